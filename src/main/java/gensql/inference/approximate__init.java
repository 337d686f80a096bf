/*
 * This class loads namespace gensql.inference.approximate during class initialization and defines
 * its one var, mutual-info. The static block runs __init0 to fill the constants, then runs load
 * while namespace and loader bindings are pushed, and pops them in a finally. load enters the
 * namespace, runs its loading function and then a transaction, because the namespace symbol
 * differs from clojure.core. Finally it attaches metadata to the var and binds its root to a
 * function object.
 */
package gensql.inference;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class approximate__init
{

    public static Var const__0;


    public static AFn const__1;


    public static AFn const__2;


    public static Var const__3;


    public static AFn const__12;

    /**
     * Depends on __init0 having run first, which the static block guarantees.
     */
    public static void load()
    {
        try
        {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            (new approximate$loading__6814__auto____8458()).invoke();

            if(!const__1.equals(const__2))
            {
                LockingTransaction.runInTransaction(new approximate$fn__8460());
            }

            Var mutualInfoVar = const__3;
            // Metadata is attached before the root binding, so the var carries its arglists and
            // doc as soon as it holds a function.
            mutualInfoVar.setMeta((IPersistentMap)const__12);
            mutualInfoVar.bindRoot(new approximate$mutual_info());
        }
        catch(Throwable t)
        {
            throw Util.sneakyThrow(t);
        }
    }

    public static void __init0()
    {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "gensql.inference.approximate");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("gensql.inference.approximate", "mutual-info");
        const__12 = (AFn)RT.map(new Object[]{RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"), Symbol.intern(null, "target-a"), Symbol.intern(null, "target-b"), Symbol.intern(null, "constraints"), Symbol.intern(null, "n-samples"))})), RT.keyword(null, "doc"), "Given a GPM, estimates the mutual-information of `target-a` and `target-b`\n  given `constraints` with `n-samples`.", RT.keyword(null, "line"), 5, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "gensql/inference/approximate.cljc"});
    }

    static
    {
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("gensql.inference.approximate__init").getClassLoader());

        try
        {
            load();
        }
        finally
        {
            // Runs whether load succeeds or throws, undoing the bindings pushed at 262.
            Var.popThreadBindings();
        }

    }
}
