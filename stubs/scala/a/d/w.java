// Stand-in for the renamed Scala library (see README): IndexedSeq (lists implement it).
package scala.a.d;

public interface w {
    C e_();
}
