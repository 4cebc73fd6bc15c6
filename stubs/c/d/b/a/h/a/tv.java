// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.h.a;

/** A feature flag with its value. */
public class tv<T> {
    final T value;

    tv(T value) {
        this.value = value;
    }
}
