package amyc.ast;

/**
 * A call of a function or of a case class constructor.
 */
public class Call extends Expr {
    private final Object qname;
    private final scala.collection.immutable.List args;

    public Call(TreeModule module, Object qname, scala.collection.immutable.List args) {
        this.qname = qname;
        this.args = args;
    }

    public Object qname() {
        return this.qname;
    }

    public scala.collection.immutable.List args() {
        return this.args;
    }
}
