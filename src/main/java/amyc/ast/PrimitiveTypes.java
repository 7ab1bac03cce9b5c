/*
 * Gives one shared Type object per primitive, reached through INSTANCE. Primitive is private and
 * defines no equals, so a primitive type equals only itself. These getters are the only source of
 * such types.
 */
package amyc.ast;

/**
 * The four primitive types, one object each.
 */
public final class PrimitiveTypes {
    public static final PrimitiveTypes INSTANCE = new PrimitiveTypes();

    private final Type intType = new Primitive("Int");
    private final Type booleanType = new Primitive("Boolean");
    private final Type stringType = new Primitive("String");
    private final Type unitType = new Primitive("Unit");

    public Type intType() {
        return this.intType;
    }

    public Type booleanType() {
        return this.booleanType;
    }

    public Type stringType() {
        return this.stringType;
    }

    public Type unitType() {
        return this.unitType;
    }

    /**
     * Nested and private, so no other class can make a new primitive type.
     */
    private static final class Primitive extends Type {
        private final String name;

        Primitive(String name) {
            this.name = name;
        }

        /**
         * Gives the name as written in the source, for example Int.
         */
        @Override
        public String toString() {
            return this.name;
        }
    }
}
