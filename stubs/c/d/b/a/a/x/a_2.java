// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.a.x;

import android.app.Activity;
import android.content.Context;

import c.d.b.a.a.e;
import c.d.b.a.a.k;
import c.d.b.a.a.l;

/** An interstitial ad. No load ever succeeds, so no instance is ever handed out. */
public class a_2 {
    public static void a(Context context, String adUnitId, e request, b_2 callback) {
        callback.a(new l("No fill: no ad is served here"));
    }

    public void b(k callback) {
    }

    public void d(Activity activity) {
    }
}
