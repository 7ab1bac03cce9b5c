// Stand-in for the renamed Scala library (see README): ArrowAssoc (k -> v).
package scala;

public final class G {
    public static final G a = new G();

    public aq a(Object k, Object v) { return new aq(k, v); }
}
