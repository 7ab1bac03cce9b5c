package amyc.ast;

/**
 * Names the tree a node belongs to; every node's constructor takes it first. INSTANCE is the tree
 * the parser builds, whose names are Strings and QualifiedNames; Types.instance is the tree after
 * name analysis, whose names are Identifiers.
 */
public class TreeModule {
    public static final TreeModule INSTANCE = new TreeModule();
}
