// Stand-in for the renamed Scala library (see README): GenericTraversableTemplate (unzip).
package scala.a.c;

public interface y {
    scala.aq i(scala.j asPair);
}
