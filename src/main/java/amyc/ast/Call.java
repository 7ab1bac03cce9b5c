package amyc.ast;

/**
 * A call of a function or of a case class constructor.
 */
public class Call extends Expr {
    private final Object qname;
    private final scala.a.d.C args;

    public Call(TreeModule module, Object qname, scala.a.d.C args) {
        this.qname = qname;
        this.args = args;
    }

    public Object qname() {
        return this.qname;
    }

    public scala.a.d.C args() {
        return this.args;
    }
}
