// Stand-in for the renamed Scala library (see README): CanBuildFrom, reduced to the kind of collection to build.
package scala.a;

public final class CanBuildFrom {
    public static final CanBuildFrom LIST = new CanBuildFrom();
    public static final CanBuildFrom SET = new CanBuildFrom();
    public static final CanBuildFrom MAP = new CanBuildFrom();

    private CanBuildFrom() {}
}
