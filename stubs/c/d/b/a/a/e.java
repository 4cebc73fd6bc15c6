// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.a;

/** An ad request, made from its builder a_2. */
public class e {
    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
