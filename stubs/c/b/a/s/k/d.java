// Stand-in for the image library's state verifier under the shrunk name the app calls: the real
// one keeps its flag setter package-private, so app.cache's pools set the flag a of b_2 directly
// (see README.md, "Stand-ins").
package c.b.a.s.k;

public abstract class d {
    /** Records whether its object has been released to a pool. */
    public static final class b_2 extends d {
        public volatile boolean a;
    }
}
