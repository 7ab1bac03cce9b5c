// Stand-in for the renamed Scala library (see README): the IndexedSeq companion.
package scala.a.d;

import scala.a.CanBuildFrom;

public final class x {
    public static final x a = new x();

    public CanBuildFrom d() { return CanBuildFrom.LIST; }
}
