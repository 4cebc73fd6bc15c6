// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.h.a;

import android.content.Context;

/** The client's feature flags. */
public final class bw {
    public static final tv<Boolean> n3 = new tv<>(Boolean.FALSE);

    private bw() {
    }

    public static void c(Context context) {
    }
}
