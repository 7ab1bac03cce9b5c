package amyc.ast;

import amyc.utils.Positioned;

/**
 * A node of the program tree. Names in the tree are Objects: Strings and QualifiedNames from the
 * parser, Identifiers after name analysis.
 */
public abstract class Tree extends Positioned {
}
