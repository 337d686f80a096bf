/*
 * Runs the namespace setup for gensql.inference.approximate. It refers clojure.core and requires
 * gensql.inference.gpm, whose simulate and logpdf vars mutual-info looks up on every call.
 * Compiler/LOADER is bound to this class's loader during the call, so classes loaded by that
 * require resolve through it.
 */
package gensql.inference;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The body of the namespace's ns form: refers clojure.core and requires gensql.inference.gpm,
 * with Compiler/LOADER bound to this class's loader.
 */
public final class approximate$loading__6814__auto____8458 extends AFunction
{
    public static final Var const__0 = RT.var("clojure.core", "refer");
    public static final AFn const__1 = Symbol.intern(null, "clojure.core");
    public static final Var const__2 = RT.var("clojure.core", "require");
    public static final AFn const__3 = Symbol.intern(null, "gensql.inference.gpm");

    public static Object invokeStatic()
    {
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER,
                approximate$loading__6814__auto____8458.class.getClassLoader()));
        try
        {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            return ((IFn)const__2.getRawRoot()).invoke(const__3);
        }
        finally
        {
            // Popping in finally restores the earlier LOADER binding even if refer or require
            // throws.
            Var.popThreadBindings();
        }
    }

    public Object invoke()
    {
        return invokeStatic();
    }
}
