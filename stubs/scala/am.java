// Stand-in for the renamed Scala library (see README): StringContext (the s interpolator).
package scala;

import java.util.Iterator;

public final class am {
    private final scala.a.d.C parts;

    public am(scala.a.d.C parts) {
        this.parts = parts;
    }

    public String b(scala.a.d.C args) {
        StringBuilder sb = new StringBuilder();
        Iterator<Object> rest = args.iterator();
        for (Object part : parts) {
            sb.append(part);
            if (rest.hasNext()) sb.append(String.valueOf(rest.next()));
        }
        return sb.toString();
    }
}
