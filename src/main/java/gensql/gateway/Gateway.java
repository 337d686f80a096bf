/*
 * Each public method of this class forwards to a Clojure function held in a var of the
 * gensql.gateway namespace, so Java callers reach that namespace's code through ordinary methods.
 * The static initializer loads the namespace first, and that load is what binds the vars. Each
 * method reads its var at call time and calls it only when the var is bound and non-null.
 * Otherwise equals, toString, hashCode and clone fall back to Object's own behaviour, and slurpDB,
 * query and queryStrict throw UnsupportedOperationException.
 */
package gensql.gateway;

import clojure.lang.IFn;
import clojure.lang.Util;
import clojure.lang.Var;

public class Gateway {
    /**
     * Interning only creates or finds each var; a var the namespace never defines stays unbound,
     * and no error appears until its method is called.
     */
    private static final Var equalsVar = Var.internPrivate("gensql.gateway", "-equals");
    private static final Var toStringVar = Var.internPrivate("gensql.gateway", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("gensql.gateway", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("gensql.gateway", "-clone");
    private static final Var slurpDBVar = Var.internPrivate("gensql.gateway", "-slurpDB");
    private static final Var queryVar = Var.internPrivate("gensql.gateway", "-query");
    private static final Var queryStrictVar = Var.internPrivate("gensql.gateway", "-queryStrict");

    static {
        try {
            // Loads gensql/gateway through this class's loader before any method can run; any
            // failure is rethrown unchecked, so class initialization fails.
            Util.loadWithClass("/gensql/gateway", Gateway.class);
        } catch(Throwable t) {
            throw Util.sneakyThrow(t);
        }
    }

    @Override
    public boolean equals(Object other) {
        // An unbound or null var gives Object's identity equality.
        Object ret = equalsVar.isBound() ? equalsVar.get() : null;
        if(ret != null)
            return (boolean)((IFn) ret).invoke(this, other);
        else
            return super.equals(other);
    }

    @Override
    public String toString() {
        Object ret = toStringVar.isBound() ? toStringVar.get() : null;
        if(ret != null)
            return (String)((IFn) ret).invoke(this);
        else
            return super.toString();
    }

    @Override
    public int hashCode() {
        Object ret = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        // The function may return any Number, such as a Long; intValue keeps only its low 32 bits.
        if(ret != null)
            return ((Number)((IFn) ret).invoke(this)).intValue();
        else
            return super.hashCode();
    }

    @Override
    public Object clone() {
        try {
            // The catch also covers a CloneNotSupportedException from Object.clone, which
            // sneakyThrow rethrows without it being declared.
            Object ret = cloneVar.isBound() ? cloneVar.get() : null;
            if (ret != null)
                return ((IFn) ret).invoke(this);
            else
                return super.clone();
        }catch (Throwable t) {
            throw Util.sneakyThrow(t);
        }
    }

    public static  Object slurpDB(String path){
        Object ret = slurpDBVar.isBound() ? slurpDBVar.get() : null;
        // The path is passed to the function unchanged, and its result is returned as an untyped
        // Object.
        if(ret != null)
            return ((IFn) ret).invoke(path);
        else
            throw new UnsupportedOperationException("slurpDB (gensql.gateway/-slurpDB not defined?)");
    }

    public static Object query (String text, Object db){
        Object ret = queryVar.isBound() ? queryVar.get() : null;
        // Arguments go to the function as (text, db), in that order.
        if(ret != null)
            return ((IFn) ret).invoke(text, db);
        else
            throw new UnsupportedOperationException("query (gensql.gateway/-query not defined?)");
    }

    public static Object queryStrict (String text, Object db){
        Object ret = queryStrictVar.isBound() ? queryStrictVar.get() : null;
        // Same contract as query, but delegates to -queryStrict.
        if(ret != null)
            return ((IFn) ret).invoke(text, db);
        else
            throw new UnsupportedOperationException("queryStrict (gensql.gateway/-queryStrict not defined?)");
    }
}
