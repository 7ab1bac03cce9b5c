// Stand-in for the renamed Scala library (see README): ScalaRunTime (case-class toString, hashCode, productIterator).
package scala.g;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.StringJoiner;

public final class y {
    public static final y a = new y();

    public String a(scala.I p) {
        StringJoiner sj = new StringJoiner(",", p.e() + "(", ")");
        for (int i = 0; i < p.r_(); i++) sj.add(String.valueOf(p.a(i)));
        return sj.toString();
    }

    public int b(scala.I p) {
        int hash = p.e().hashCode();
        for (int i = 0; i < p.r_(); i++) hash = B.a(hash, Objects.hashCode(p.a(i)));
        return B.c(hash, p.r_());
    }

    public scala.a.ak c(scala.I p) {
        return new scala.a.ak() {
            private int next;
            public boolean hasNext() { return next < p.r_(); }
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                return p.a(next++);
            }
        };
    }
}
