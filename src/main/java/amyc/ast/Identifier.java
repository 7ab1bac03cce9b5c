package amyc.ast;

/**
 * A unique name given by name analysis. Two identifiers are equal only when they are the same
 * object, so two definitions with one name stay apart.
 */
public final class Identifier {
    public static final Fresh instance = new Fresh();

    private final String name;

    private Identifier(String name) {
        this.name = name;
    }

    public String name() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public static final class Fresh {
        public Identifier fresh(String name) {
            return new Identifier(name);
        }
    }
}
