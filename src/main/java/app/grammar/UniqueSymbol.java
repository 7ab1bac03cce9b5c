/*
 * Terminal symbol identified by a numeric id rather than its name: equality compares only ids,
 * hashCode is the id narrowed to int, and toString shows the name.
 */
package app.grammar;

public class UniqueSymbol extends Symbol2 {

    private final long id;

    public long getId() {
        return this.id;
    }

    public String getName() {
        return (String)super.getValue();
    }

    public int hashCode() {
        // Ids beyond the int range wrap, so distinct ids may share a hash.
        return (int)this.getId();
    }

    public boolean equals(Object other) {
        boolean result;
        if(other instanceof UniqueSymbol) {
            UniqueSymbol that = (UniqueSymbol)other;
            result = this.getId() == that.getId();
        } else {
            result = false;
        }

        return result;
    }

    public String toString() {
        return this.getName();
    }

    public UniqueSymbol(long id, String name) {
        super((Object)name);
        this.id = id;
    }
}
