/*
 * Common base type for conflict reports; IntersectingFirst, IntersectingFirstFollow and
 * ManyNullables extend it.
 */
package app.grammar;

public abstract class Conflict {
}
