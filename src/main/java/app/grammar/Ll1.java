/*
 * Declares Ll1, an empty final class with no fields or methods.
 */
package app.grammar;

public final class Ll1 {}
