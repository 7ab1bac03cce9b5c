// Stand-in for the renamed Scala library (see README): the immutable Map companion.
package scala.a.d;

import scala.a.CanBuildFrom;

public final class O {
    public static final O a = new O();

    public CanBuildFrom a() { return CanBuildFrom.MAP; }
    public N a(C pairs) { return N.of(pairs); }
}
