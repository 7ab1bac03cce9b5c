package amyc.ast;

/**
 * A type. Types compare by value, and print as they are written in the source.
 */
public abstract class Type {
}
