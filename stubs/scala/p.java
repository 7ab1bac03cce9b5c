// Stand-in for the renamed Scala library (see README): MatchError.
package scala;

public class p extends RuntimeException {
    private final Object obj;
    private String message;

    public p(Object obj) {
        this.obj = obj;
    }

    @Override
    public String getMessage() {
        if (message == null) message = obj == null ? "null" : obj + " (of class " + obj.getClass().getName() + ")";
        return message;
    }
}
