// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.h.a;

/** Holds the flag reader d. */
public final class as {
    public static final as a = new as();
    public final Flags d = new Flags();

    public static final class Flags {
        public <T> T a(tv<T> flag) {
            return flag.value;
        }
    }
}
