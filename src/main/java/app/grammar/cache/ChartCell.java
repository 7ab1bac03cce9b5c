package app.grammar.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import app.grammar.Nonterminal;
import scala.a.d.as;
import scala.ak;
import scala.aq;

/**
 * The items of one chart span: for each head, the set of (rule, split offset) pairs found for it.
 */
public class ChartCell {
    private final Map<Nonterminal, as> items = new LinkedHashMap<>();

    public ChartCell a(Nonterminal head, aq item) {
        this.items.put(head, this.items.containsKey(head) ? this.items.get(head).d(item) : scala.A.a.c().a(scala.A.a.a(new Object[]{item})));
        return this;
    }

    public boolean b(Nonterminal head) {
        return this.items.containsKey(head);
    }

    public scala.s e(Nonterminal head) {
        return this.items.containsKey(head) ? new ak(this.items.get(head)) : scala.q.a;
    }

    public as z() {
        return scala.A.a.c().a(scala.A.a.a(this.items.keySet().toArray()));
    }
}
