/*
 * Common base type for the outcome of checking one production; Correct and Error extend it.
 */
package app.grammar;

public abstract class CheckResult {
}
