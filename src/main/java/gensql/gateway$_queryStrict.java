/*
 * Backs Gateway.queryStrict by passing the text and database to the current root of
 * gensql.query/query with strict? true. The strict dialect's checks can then reject a query by
 * throwing ExceptionInfo.
 */
package gensql;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * The strict dialect: gensql.query/query with strict? true.
 */
public final class gateway$_queryStrict extends AFunction {
    public static final Var const__0 = RT.var("gensql.query", "query");

    public static Object invokeStatic(Object text, Object db) {
        return ((IFn) const__0.getRawRoot()).invoke(text, db, Boolean.TRUE);
    }

    @Override
    public Object invoke(Object text, Object db) {
        return invokeStatic(text, db);
    }
}
