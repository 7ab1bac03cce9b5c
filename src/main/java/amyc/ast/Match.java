package amyc.ast;

public class Match extends Expr {
    private final Expr scrutinee;
    private final scala.a.d.C cases;

    public Match(TreeModule module, Expr scrutinee, scala.a.d.C cases) {
        this.scrutinee = scrutinee;
        this.cases = cases;
    }

    public Expr scrutinee() {
        return this.scrutinee;
    }

    public scala.a.d.C cases() {
        return this.cases;
    }
}
