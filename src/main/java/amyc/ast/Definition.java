package amyc.ast;

/**
 * What a module holds: functions and class definitions.
 */
public abstract class Definition extends Tree {
}
