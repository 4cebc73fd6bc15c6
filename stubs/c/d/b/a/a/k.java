// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.a;

/** Callbacks of a shown full-screen ad: b failed to show, c shown, a dismissed. */
public abstract class k {
    public void b(a_2 error) {
    }

    public void c() {
    }

    public void a() {
    }
}
