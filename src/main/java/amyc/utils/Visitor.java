package amyc.utils;

/**
 * A stage of the compiler: it takes the previous stage's output and gives its own.
 */
public abstract class Visitor {
    public abstract Object run(Context ctx, Object input) throws scala.runtime.NonLocalReturnControl;
}
