// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.h.a;

/** Kept by the settings manager when the client's initialization is unavailable. */
public class ou {
    public ou(pu manager) {
    }
}
