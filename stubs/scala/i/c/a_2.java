// Stand-in for the renamed Scala library (see README): Regex.
package scala.i.c;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class a_2 {
    private final Pattern pattern;

    public a_2(String re) {
        this.pattern = Pattern.compile(re);
    }

    public scala.s a(CharSequence cs) {
        Matcher m = pattern.matcher(cs);
        return m.find() ? new scala.ak(m.group()) : scala.q.a;
    }
}
