// Stand-in for the renamed Scala library (see README): Symbol, interned by name.
package scala;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Symbol {
    private static final Map<String, Symbol> INTERNED = new ConcurrentHashMap<>();
    private final String name;

    private Symbol(String name) {
        this.name = name;
    }

    static Symbol intern(String name) { return INTERNED.computeIfAbsent(name, Symbol::new); }

    public String name() { return name; }

    @Override
    public int hashCode() { return name.hashCode(); }

    @Override
    public String toString() { return "'" + name; }
}
