package app.grammar;

public interface Expression {

    default Sequence sequence(Expression x) {
        return new Sequence(scala.a.d.D.a.c(scala.A.a.a((Object[])new Expression[]{x})).d(this));
    }

    default Alternatives prefixWith(Sequence y) {
        Sequence lhs = new Sequence(scala.a.d.D.a.c(scala.A.a.a((Object[])new Expression[]{this})));
        return new Alternatives(scala.a.d.D.a.c(scala.A.a.a((Object[])new Sequence[]{y})).d(lhs));
    }

    default Alternatives orWith(Expression x2) {
        // Each side gets its own one-element Sequence, so the result always has two entries: this
        // first, then x2.
        return new Alternatives(scala.a.d.D.a.c(scala.A.a.a((Object[])new Sequence[]{new Sequence(scala.a.d.D.a.c(scala.A.a.a((Object[])new Expression[]{this}))), new Sequence(scala.a.d.D.a.c(scala.A.a.a((Object[])new Expression[]{x2})))})));
    }

    /**
     * Called from Symbol2's constructor. It has no effect.
     */
    static void init(Expression expression) {
    }
}
