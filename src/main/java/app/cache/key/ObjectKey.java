package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * An {@link Key} implementation that delegates to the object in
 * question's {@link Object#equals(Object)} and
 * {@link Object#hashCode()} methods and produces a key from
 * that object's {@link Object#toString()} method.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // A null object would make equals, hashCode and the digest fail later, so it is rejected
        // here instead.
        Objects.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Objects with equal toString output give identical digest bytes, even when equals says
        // they differ.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey other = ((ObjectKey) (obj));
            return (object.equals(other.object));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return ("ObjectKey{" + "object=") + (object) + '}';
    }
}
