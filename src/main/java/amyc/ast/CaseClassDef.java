/*
 * A case class definition as the parser or name analysis builds it. After name analysis the fields
 * are ParamDefs with fresh Identifiers.
 */
package amyc.ast;

/**
 * A case class: its fields (ParamDefs) and the abstract class it extends.
 */
public class CaseClassDef extends Definition {
    private final Object name;
    private final scala.collection.immutable.List fields;
    /**
     * A QualifiedName from the parser; after name analysis, the Identifier of the abstract class
     * it extends.
     */
    private final Object parent;

    public CaseClassDef(TreeModule module, Object name, scala.collection.immutable.List fields, Object parent) {
        this.name = name;
        this.fields = fields;
        this.parent = parent;
    }

    public Object name() {
        return this.name;
    }

    public scala.collection.immutable.List fields() {
        return this.fields;
    }

    public Object parent() {
        return this.parent;
    }
}
