// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.h.a;

import android.content.Context;

import c.d.b.a.f.b_2;

/**
 * The client's settings manager, one per process (a()): c_4 is its lock, e and f say whether
 * initialization has started or finished, d is the channel to the client, h what is kept when
 * initialization is unavailable.
 */
public class pu {
    private static final pu INSTANCE = new pu();

    public final Object c_4 = new Object();
    public boolean e;
    public boolean f;
    public final Channel d = new Channel();
    public final Object g = new Object();
    public ou h;

    public static pu a() {
        return INSTANCE;
    }

    public void c(Context context) {
    }

    /** The client's version; none here. */
    public String b() {
        return "0";
    }

    public static final class Channel {
        public void I2(l60 creator) {
        }

        public void i() {
        }

        public void i1(String settings, b_2<?> wrapper) {
        }
    }
}
