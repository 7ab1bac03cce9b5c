/*
 * Hands out increasing long values through one shared instance, which is created when the class
 * loads.
 */
package app.grammar;

public class Counter {

    public static Counter instance;
    private long count;

    static {
        new Counter();
    }

    public long getCount() {
        return this.count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Returns the current value and then increments it, so a new instance first yields 0.
     */
    public synchronized long nextValue() {
        long val = this.getCount();
        this.setCount(this.getCount() + 1L);
        return val;
    }

    public Counter() {
        instance = this;
        this.count = 0L;
    }
}
