/*
 * The base of the patterns that a MatchCase tests its scrutinee against.
 */
package amyc.ast;

public abstract class Pattern extends Tree {
}
