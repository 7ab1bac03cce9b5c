package amyc.ast;

/**
 * The tree after name analysis: its names are Identifiers.
 */
public final class Types extends TreeModule {
    public static final Types instance = new Types();

    /**
     * The return type given to the function that wraps a module's expression.
     */
    public Type mainType() {
        return PrimitiveTypes.INSTANCE.unitType();
    }
}
