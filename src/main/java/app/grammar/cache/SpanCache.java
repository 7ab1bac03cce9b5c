package app.grammar.cache;

import java.util.HashMap;
import java.util.Map;

import scala.Some;

/**
 * Chart cells of already parsed spans, keyed by the span's sequence of terminal matchers.
 */
public class SpanCache {
    private final Map<Object, ChartCell> cells = new HashMap<>();

    public scala.Option lookup(Object key) {
        ChartCell cell = this.cells.get(key);
        return cell == null ? scala.None$.MODULE$ : new Some(cell);
    }

    public void add(Object key, ChartCell cell) {
        this.cells.put(key, cell);
    }
}
