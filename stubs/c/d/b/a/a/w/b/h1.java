// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.a.w.b;

import android.util.Log;

/** The client's log. */
public final class h1 {
    private h1() {
    }

    public static void g(String message) {
        Log.i("Ads", message);
    }

    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
