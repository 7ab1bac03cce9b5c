// Stand-in for the renamed Scala library (see README): the Symbol-literal bootstrap method.
package scala.g;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class C {
    public static CallSite a(MethodHandles.Lookup l, String n, MethodType t, String name) {
        return new ConstantCallSite(MethodHandles.constant(scala.Symbol.class, scala.ap.a.a(name)));
    }
}
