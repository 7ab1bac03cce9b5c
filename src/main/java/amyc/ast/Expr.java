/*
 * The base of every expression node; patterns and definitions are separate trees.
 */
package amyc.ast;

public abstract class Expr extends Tree {
}
