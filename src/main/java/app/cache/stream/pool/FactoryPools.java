package app.cache.stream.pool;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * A number of functions for creating pools that build new objects with a {@link Factory}.
 */
public final class FactoryPools {
    /**
     * A single shared instance serves every type because reset ignores its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Returns a pool of the given size that creates
     * new objects using the given {@link Factory} when the pool is empty.
     *
     * @param size the size of the underlying pool.
     * @param factory the {@link Factory} to use to create new objects when the
     * pool is empty.
     * @param <T> the type of {@link Poolable} that the pool will hold.
     */
    public static <T extends Poolable>
    Pools.Pool<T> create(int size, Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
        @SuppressWarnings("unchecked")
        Resetter<T> noOpResetter = ((Resetter<T>) ((Resetter<?>) (NO_OP_RESETTER)));
        return new FactoryPool<>(pool, factory, noOpResetter);
    }

    /**
     * A pool implementation that wraps an already constructed
     * pool and uses a {@link Factory} when it is empty.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;

        public final Resetter<T> resetter;

        public final Pools.Pool<T> delegate;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Takes an idle object from the delegate, or builds one with the factory when the delegate
         * returns null, so this returns null only if the factory does.
         */
        @Override
        public T acquire() {
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                // A verbose log line here means the delegate had no idle object to give.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + (result.getClass()));
                }
            }
            // Objects that are not Poolable are returned without touching any flag.
            if (result instanceof Poolable) {
                // Clear the released flag on acquire.
                ((c.b.a.s.k.d.b_2) ((Poolable) (result)).getStateVerifier()).a = false;
            }
            return result;
        }

        /**
         * Flags, resets and then offers the object; the result is the delegate's answer, and a
         * refused object has still been flagged and reset.
         */
        @Override
        public boolean release(T resource) {
            if (resource instanceof Poolable) {
                // Set the released flag before handing the object back.
                ((c.b.a.s.k.d.b_2) ((Poolable) (resource)).getStateVerifier()).a = true;
            }
            // Resetting before the hand-back means the object is reset before anyone can take it
            // again.
            resetter.reset(resource);
            return delegate.release(resource);
        }
    }

    /**
     * An interface that can be used to create objects for a pool.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        /**
         * Called only when the delegate is empty. It must not return null, because verbose logging
         * calls getClass on the result.
         */
        T create();
    }

    /**
     * An object whose state verifier is flagged when it is taken from or returned to a pool.
     */
    public interface Poolable {
        c.b.a.s.k.d getStateVerifier();
    }

    /**
     * Allows resetting objects in a {@link FactoryPool} before returning them to the pool.
     *
     * @param <T> The type of object that will be reset.
     * @see FactoryPools
     */
    public interface Resetter<T> {
        /**
         * Resets the given object.
         */
        void reset(T object);
    }
}
