package amyc.wasm;

/**
 * Gives a function's locals, one new index per call, after its parameters.
 */
public final class LocalAllocator {
    private final int nParams;
    private int next;

    LocalAllocator(int nParams) {
        this.nParams = nParams;
        this.next = nParams;
    }

    public int allocate() {
        return this.next++;
    }

    int allocated() {
        return this.next - this.nParams;
    }
}
