/*
 * Runs the gateway end to end on one database read from example/db.edn. It prints a table query, a
 * model-generation query and a probability query in the permissive dialect. It then tries the same
 * probability query in the strict dialect, catching and printing its ExceptionInfo message, and
 * finally prints a mutual-information estimate called through the Clojure API.
 */
import clojure.java.api.Clojure;
import clojure.lang.ExceptionInfo;
import gensql.gateway.Gateway;

/** Loads example/db.edn and runs each kind of query on it. */
public class Example {
    public static void main(String[] args) {
        Object db = Gateway.slurpDB("example/db.edn");
        System.out.println(Gateway.query("SELECT x FROM data WHERE color = 'red' LIMIT 1", db));
        System.out.println(Gateway.query("SELECT * FROM GENERATE x, color UNDER m GIVEN color = 'blue' LIMIT 3", db));
        String text = "SELECT x, PROBABILITY OF x UNDER m FROM data";
        System.out.println(Gateway.query(text, db));
        try {
            Gateway.queryStrict(text, db);
        } catch (ExceptionInfo e) {
            System.out.println("strict: " + e.getMessage());
        }
        // The namespace must be required before Clojure.var can resolve mutual-info to a bound
        // function. The last argument, 1000, is the number of simulated draws.
        Clojure.var("clojure.core", "require").invoke(Clojure.read("gensql.inference.approximate"));
        System.out.println("mutual-info: " + Clojure.var("gensql.inference.approximate", "mutual-info").invoke(
                Clojure.var("clojure.core", "get-in").invoke(db, Clojure.read("[:models :m]")),
                Clojure.read("[:x]"), Clojure.read("[:color]"), Clojure.read("{}"), 1000));
    }
}
