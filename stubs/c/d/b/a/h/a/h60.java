// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.h.a;

import android.content.Context;

/** The adapter registry; a holds the one instance. */
public class h60 {
    public static h60 a;

    public void a(Context context, String settings) {
    }
}
