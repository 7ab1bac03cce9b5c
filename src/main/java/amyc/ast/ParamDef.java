/*
 * A named, typed binding, used for function parameters, case class fields and let bindings. Its
 * name is a String before name analysis and an Identifier after it.
 */
package amyc.ast;

public class ParamDef extends Tree {
    private final Object name;
    private final TypeTree typeTree;

    public ParamDef(TreeModule module, Object name, TypeTree typeTree) {
        this.name = name;
        this.typeTree = typeTree;
    }

    public Object name() {
        return this.name;
    }

    public TypeTree typeTree() {
        return this.typeTree;
    }
}
