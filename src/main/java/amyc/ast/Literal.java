/*
 * The base of the literal nodes, which LiteralPattern also wraps as patterns.
 */
package amyc.ast;

public abstract class Literal extends Expr {
}
