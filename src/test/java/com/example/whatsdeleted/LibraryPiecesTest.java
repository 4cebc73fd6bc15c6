/*
 * Unit tests for the loading spinner and for small app.cache pieces: key equality and digests, a
 * pool that flags what it hands out and takes back, a stream that keeps its read error, and an
 * ImageView target. The spinner tests run in native graphics mode so that drawing into a Bitmap
 * yields real pixels. They also drive the main looper's clock so that the spinner's animations
 * advance.
 */
package com.example.whatsdeleted;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.util.Pools;

import app.cache.key.ObjectKey;
import app.cache.stream.ExceptionCatchingInputStream;
import app.cache.stream.pool.FactoryPools;
import app.cache.target.DrawableImageViewTarget;

import c.b.a.s.k.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import spinner.SpinnerView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

/** The loading spinner and app.cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {

    @Test
    public void loadingViewDrawsTheSpinnerOnceLaidOut() {
        // Null attributes are enough, because the constructor only links the spinner and reads the
        // accent colour.
        SpinnerView loading = new SpinnerView(RuntimeEnvironment.getApplication(), null);
        // Measuring and laying out at 200 by 200 triggers onSizeChanged, which starts the spinner;
        // until the view has a size, startOnceSized does nothing.
        loading.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        loading.layout(0, 0, 200, 200);
        // Advancing the main looper's clock by 100 ms lets the started animations run; dotX is
        // then expected past 100, half the 200-pixel width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(loading.spinner.dotX > 100);

        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        loading.draw(new Canvas(frame));
        // A wedge covers the centre's lower right; the corners stay empty.
        assertEquals(loading.paint.getColor() | 0xFF000000, frame.getPixel(110, 110));
        // 0 is the transparent value that a new ARGB_8888 bitmap starts with, so nothing was
        // painted near the corner.
        assertEquals(0, frame.getPixel(2, 2));
    }

    @Test
    public void spinnerStopsOnceTakenOffTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is added inside a real activity window so that removeView calls
        // onDetachedFromWindow, which stops the spinner and clears started.
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        SpinnerView loading = new SpinnerView(activity, null);
        box.addView(loading, 200, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The spinner must be running before removal; otherwise the frozen check below would prove
        // nothing.
        assertTrue(loading.spinner.dotX > 100);

        box.removeView(loading);
        // dotX is read right after the detach and must stay exactly equal, with a delta of 0,
        // across another 200 ms of looper time.
        float stoppedAt = loading.spinner.dotX;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(stoppedAt, loading.spinner.dotX, 0f);
    }

    @Test
    public void objectKeysFollowTheirObject() throws Exception {
        // Keys with equal wrapped objects must be equal and hash alike, and keys with different
        // objects must differ.
        assertEquals(new ObjectKey("a"), new ObjectKey("a"));
        assertEquals(new ObjectKey("a").hashCode(), new ObjectKey("a").hashCode());
        assertNotEquals(new ObjectKey("a"), new ObjectKey("b"));

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The key feeds its object's string form as UTF-8 into the digest, so 12 gives the same
        // SHA-256 as the text "12".
        new ObjectKey(12).updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("12".getBytes(StandardCharsets.UTF_8)), digest.digest());
    }

    /**
     * A minimal pool entry whose state verifier is the d.b_2 instance that the test inspects
     * through its field a.
     */
    static class Pooled implements FactoryPools.Poolable {
        final d.b_2 verifier = new d.b_2();

        @Override
        public d getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolsFlagWhatTheyHandOutAndTakeBack() {
        // A pool with room for one entry; acquiring from the empty pool builds a new Pooled
        // through the factory.
        Pools.Pool<Pooled> pool = FactoryPools.create(1, Pooled::new);
        Pooled first = pool.acquire();
        assertFalse(first.verifier.a);
        // The first release fills the single slot and returns true; releasing a second object then
        // returns false because the pool is full.
        assertTrue(pool.release(first));
        assertTrue(first.verifier.a);
        assertFalse(pool.release(new Pooled()));

        // acquire hands back the stored instance before building a new one, and the test expects a
        // to be false again afterwards.
        assertSame(first, pool.acquire());
        assertFalse(first.verifier.a);
    }

    @Test
    public void streamKeepsTheReadError() {
        IOException broken = new IOException("broken");
        ExceptionCatchingInputStream stream = new ExceptionCatchingInputStream();
        // The wrapped stream is set directly, and its single-byte read always throws the same
        // exception instance.
        stream.wrapped = new InputStream() {
            @Override
            public int read() throws IOException {
                throw broken;
            }
        };
        try {
            // The array read goes through the wrapper to the throwing stream; the same exception
            // must surface and also stay in the exception field.
            stream.read(new byte[4]);
            fail();
        } catch (IOException e) {
            assertSame(broken, e);
        }
        assertSame(broken, stream.exception);
        // recycle() must clear the kept exception so that a reused wrapper does not report an
        // earlier failure.
        stream.recycle();
        assertEquals(null, stream.exception);
    }

    @Test
    public void targetShowsTheDrawable() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        // setResource must put the given drawable instance on the view.
        new DrawableImageViewTarget(view).setResource(drawable);
        assertSame(drawable, view.getDrawable());
    }
}
