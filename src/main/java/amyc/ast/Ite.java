/*
 * A conditional whose three parts are all required. Name analysis resolves each part in the same
 * scope, so neither branch sees names bound in the other.
 */
package amyc.ast;

/**
 * if (cond) { thenBranch } else { elseBranch }
 */
public class Ite extends Expr {
    private final Expr cond;
    private final Expr thenBranch;
    private final Expr elseBranch;

    public Ite(TreeModule module, Expr cond, Expr thenBranch, Expr elseBranch) {
        this.cond = cond;
        this.thenBranch = thenBranch;
        this.elseBranch = elseBranch;
    }

    public Expr cond() {
        return this.cond;
    }

    public Expr thenBranch() {
        return this.thenBranch;
    }

    public Expr elseBranch() {
        return this.elseBranch;
    }
}
