/*
 * Default builders combine any grammar expression with others into Sequence and Alternatives
 * values, placing this first in each; init is an empty hook that Symbol2's constructor calls.
 */
package app.grammar;

public interface Expression {

    /**
     * The body is the two-element list [this, x], built by consing this onto List(x).
     */
    default Sequence sequence(Expression x) {
        return new Sequence(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Expression[]{x})).$colon$colon(this));
    }

    /**
     * Gives two alternatives: a one-element Sequence holding this, then y unchanged.
     */
    default Alternatives prefixWith(Sequence y) {
        Sequence lhs = new Sequence(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Expression[]{this})));
        return new Alternatives(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Sequence[]{y})).$colon$colon(lhs));
    }

    default Alternatives orWith(Expression other) {
        // Each side gets its own one-element Sequence, so the result always has two entries: this
        // first, then other.
        return new Alternatives(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Sequence[]{new Sequence(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Expression[]{this}))), new Sequence(scala.collection.immutable.List$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray((Object[])new Expression[]{other})))})));
    }

    /**
     * Does nothing, so calling it has no effect on the new object.
     */
    static void init(Expression expression) {
    }
}
