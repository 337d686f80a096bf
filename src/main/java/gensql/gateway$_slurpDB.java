/*
 * Backs Gateway.slurpDB by passing the path unchanged to the current root of
 * gensql.query/slurp-db. It returns whatever database value that produces, which the query
 * functions then take as db.
 */
package gensql;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Reads a database file through gensql.query/slurp-db.
 */
public final class gateway$_slurpDB extends AFunction {
    public static final Var const__0 = RT.var("gensql.query", "slurp-db");

    public static Object invokeStatic(Object path) {
        return ((IFn) const__0.getRawRoot()).invoke(path);
    }

    @Override
    public Object invoke(Object path) {
        return invokeStatic(path);
    }
}
