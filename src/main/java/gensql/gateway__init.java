/*
 * At class initialization this fills static fields with vars, symbols and metadata maps, then runs
 * load while the compiler's namespace and class-loader bindings are pushed, and pops them
 * afterward. load switches to namespace gensql.gateway and runs its loading function. Unless that
 * namespace is clojure.core, it also runs a function inside a transaction. It then gives each of
 * the vars -slurpDB, -query and -queryStrict its metadata and a function root. These are the vars
 * that Gateway looks up by the same names.
 */
package gensql;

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

public class gateway__init {
    public static Var const__0;

    public static AFn const__1;

    public static AFn const__2;

    public static Var const__3;

    public static AFn const__11;

    public static Var const__12;

    public static AFn const__15;

    public static Var const__16;

    public static AFn const__19;

    /**
     * Must run before load, because load reads every one of these fields and would fail on nulls.
     */
    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "gensql.gateway");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("gensql.gateway", "-slurpDB");
        const__11 = (AFn) RT.map(RT.keyword(null, "arglists"), 
			PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern(null, "path"))})), 
			RT.keyword(null, "line"), 
			12, 
			RT.keyword(null, "column"), 
			2, 
			RT.keyword(null, "file"), "gensql/gateway.clj");

        const__12 = RT.var("gensql.gateway", "-query");
        const__15 = (AFn) RT.map(RT.keyword(null, "arglists"), 
			PersistentList.create(Arrays.asList(new Object[]{Tuple.create(
					Symbol.intern(null, "text"),
               		Symbol.intern(null, "db"))})), 
                		RT.keyword(null, "line"),
				14,
				RT.keyword(null, "column"), 
				2, 
				RT.keyword(null, "file"), "gensql/gateway.clj");

        const__16 = RT.var("gensql.gateway", "-queryStrict");
        const__19 = (AFn) RT.map(RT.keyword(null, "arglists"),
             				PersistentList.create(Arrays.asList(new Object[]{Tuple.create(
                        Symbol.intern(null, "text"),
                        Symbol.intern(null, "db"))})),
             				RT.keyword(null, "line"), 
				16, 
				RT.keyword(null, "column"), 
				2, 
				RT.keyword(null, "file"), "gensql/gateway.clj");
    }

    static {
        __init0();
        // Pushes thread bindings for the current namespace and loader; the finally below pops them
        // even if load throws, which keeps this thread's binding stack balanced.
        clojure.lang.Compiler.pushNSandLoader
                (RT.classForName("gensql.gateway__init").getClassLoader());

        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    public static void load() {
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            (new gateway$loading__6814__auto____138()).invoke();

            // The two symbols always differ here, so the transaction runs on every load.
            if (!const__1.equals(const__2)) {
                LockingTransaction.runInTransaction(new gateway$fn__15718());
            }

            Var slurpDBVar = const__3;
            // Metadata is set before the root is bound; after bindRoot, isBound returns true, and
            // Gateway then uses this function.
            slurpDBVar.setMeta((IPersistentMap) const__11);
            slurpDBVar.bindRoot(new gateway$_slurpDB());
            Var queryVar = const__12;
            queryVar.setMeta((IPersistentMap) const__15);
            queryVar.bindRoot(new gateway$_query());
            Var queryStrictVar = const__16;
            queryStrictVar.setMeta((IPersistentMap) const__19);
            queryStrictVar.bindRoot(new gateway$_queryStrict());
        } catch (Throwable t) {
            // Any checked or unchecked failure is rethrown unchanged and aborts class
            // initialization.
            throw Util.sneakyThrow(t);
        }
    }
}
