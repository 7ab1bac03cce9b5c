/*
 * An abstract class definition holding only its name: a String from the parser, an Identifier
 * after name analysis.
 */
package amyc.ast;

public class AbstractClassDef extends Definition {
    private final Object name;

    public AbstractClassDef(TreeModule module, Object name) {
        this.name = name;
    }

    public Object name() {
        return this.name;
    }
}
