// Stand-in for the renamed Scala library (see README): the non-empty list cell (::).
package scala.a.d;

public final class a_2 extends C {
    private final Object head;
    private final C tail;

    a_2(Object head, C tail) {
        this.head = head;
        this.tail = tail;
    }

    public Object j() { return head; }
    public C N() { return tail; }
}
