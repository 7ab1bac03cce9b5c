package amyc.ast;

/**
 * error(message): stops the program with the message.
 */
public class ErrorExpr extends Expr {
    private final Expr message;

    public ErrorExpr(TreeModule module, Expr message) {
        this.message = message;
    }

    public Expr message() {
        return this.message;
    }
}
