// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.a.x;

import c.d.b.a.a.l;

/** The result of an interstitial load: a(error) on failure, b(ad) with the loaded a_2. */
public abstract class b_2 {
    public void a(l error) {
    }

    public void b(Object ad) {
    }
}
