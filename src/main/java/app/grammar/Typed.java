/*
 * Gives implementors a getType that returns their runtime class.
 */
package app.grammar;

public interface Typed {

  default Object getType() {
    return this.getClass();
  }

  static void init(Typed t) {}
}
