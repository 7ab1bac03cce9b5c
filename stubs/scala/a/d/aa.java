// Stand-in for the renamed Scala library (see README): the empty list (Nil).
package scala.a.d;

public final class aa extends C {
    public static final aa a = new aa();

    private aa() {}
}
