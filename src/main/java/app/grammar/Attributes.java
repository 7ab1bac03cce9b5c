/*
 * Holds an enabled flag, a name and a description, all fixed at construction.
 */
package app.grammar;

public class Attributes {
    private final boolean enabled;

    private final String name;

    private final String description;

    public Attributes(boolean enabled, String name, String description) {
        this.enabled = enabled;
        this.name = name;
        this.description = description;
    }
}
