package amyc.constraint;

/**
 * Gives type variables with fresh ids. One factory serves one type-checking run.
 */
public class TypeVariableFactory {
    private int next;

    public TypeVariableFactory(scala.runtime.LazyRef termCache) {
    }

    public TypeVariable fresh() {
        return new TypeVariable(this.next++);
    }
}
