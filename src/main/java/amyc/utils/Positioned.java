package amyc.utils;

/**
 * Something that carries the position it was read at. setPos returns this, so it can be chained.
 */
public abstract class Positioned {
    private Position position = Position.NoPosition;

    public Positioned setPos(Position position) {
        this.position = position;
        return this;
    }

    public Positioned setPos(Positioned other) {
        return this.setPos(other.position());
    }

    public Position position() {
        return this.position;
    }
}
