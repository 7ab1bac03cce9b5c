package amyc.ast;

/**
 * A case class: its fields (ParamDefs) and the abstract class it extends.
 */
public class CaseClassDef extends Definition {
    private final Object name;
    private final scala.a.d.C fields;
    private final Object parent;

    public CaseClassDef(TreeModule module, Object name, scala.a.d.C fields, Object parent) {
        this.name = name;
        this.fields = fields;
        this.parent = parent;
    }

    public Object name() {
        return this.name;
    }

    public scala.a.d.C fields() {
        return this.fields;
    }

    public Object parent() {
        return this.parent;
    }
}
