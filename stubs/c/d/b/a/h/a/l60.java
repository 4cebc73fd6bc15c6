// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.h.a;

/** The adapter creator handed to the client. */
public class l60 {
}
