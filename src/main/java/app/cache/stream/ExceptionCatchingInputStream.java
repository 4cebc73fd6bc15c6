/*
 * Forwards every call to a wrapped InputStream, recording any IOException thrown by a read or skip
 * in exception while still rethrowing it. Instances are reused through the shared POOL, and
 * recycle clears both fields before handing the object back.
 */
package app.cache.stream;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A pooling wrapper for an {@link InputStream} that saves the last
 * {@link IOException} encountered, if any.
 */
public final class ExceptionCatchingInputStream extends InputStream {
    public static final Queue<ExceptionCatchingInputStream> POOL;

    public InputStream wrapped;

    /**
     * Holds the last IOException from read or skip; only recycle clears it.
     */
    public IOException exception;

    static {
        POOL = Util.createQueue(0);
    }

    /**
     * Both fields are cleared before the offer, so a pooled wrapper keeps no old stream or error.
     * It needs a new wrapped stream before any further call.
     */
    public void recycle() {
        exception = null;
        wrapped = null;
        synchronized(POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return wrapped.read();
        } catch (IOException e) {
            // The exception is stored first and then rethrown, so callers see the failure as usual
            // and can still check exception later.
            this.exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }
}
