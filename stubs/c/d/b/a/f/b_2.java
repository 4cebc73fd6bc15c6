// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.f;

/** Wraps one object to hand it across. */
public class b_2<T> {
    public b_2(T object) {
    }
}
