// Stand-in for the mobile ads client, which no package registry serves, under the shrunk names the
// app calls: no ad is ever served here (see README.md, "Stand-ins").
package c.d.b.a.a;

/** The error that a full-screen ad reports when it cannot be shown. */
public class a_2 {
}
