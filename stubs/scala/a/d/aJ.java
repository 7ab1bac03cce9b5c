// Stand-in for the renamed Scala library (see README): the Seq companion (its Seqs are lists).
package scala.a.d;

import scala.a.CanBuildFrom;

public final class aJ {
    public static final aJ a = new aJ();

    public CanBuildFrom d() { return CanBuildFrom.LIST; }
    public aI c(C xs) { return xs; }
    public aI e() { return aa.a; }
}
