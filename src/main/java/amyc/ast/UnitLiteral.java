/*
 * The literal of the Unit type; it carries no data.
 */
package amyc.ast;

public class UnitLiteral extends Literal {
    public UnitLiteral(TreeModule module) {
    }
}
