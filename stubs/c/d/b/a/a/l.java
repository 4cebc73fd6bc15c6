// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.a;

/** A failed load; b is its message. */
public class l {
    public final String b;

    public l(String message) {
        this.b = message;
    }
}
