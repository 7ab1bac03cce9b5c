/*
 * Empty final class with no members, so it carries no state or behaviour.
 */
package app.parse;

public final class Placeholder {
}
