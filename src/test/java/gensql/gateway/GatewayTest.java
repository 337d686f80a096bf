/*
 * JUnit tests of the Gateway facade against example/db.edn. They check that toString follows a
 * rebindable var and that table and generate queries return the expected rows. They also check
 * that the strict dialect asks for PROBABILITY DENSITY OF on x, that parse errors name the
 * expected token, and that mutual-info reacts to a constraint.
 */
package gensql.gateway;

import static org.junit.Assert.*;

import clojure.java.api.Clojure;
import clojure.lang.AFn;
import clojure.lang.ExceptionInfo;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import org.junit.Test;

public class GatewayTest {
    /**
     * JUnit makes a fresh instance for each test method, so the database file is read again for
     * every test.
     */
    private final Object db = Gateway.slurpDB("example/db.edn");

    private static Object read(String edn) {
        return Clojure.read(edn);
    }

    @Test
    public void toStringFollowsItsVar() {
        Var toString = RT.var("gensql.gateway", "-toString");
        // Gateway.toString looks this var up on each call, so binding its root changes the result
        // at once. Unbinding in finally leaves it empty again, and the default Object form is
        // asserted just after that.
        toString.bindRoot(new AFn() {
            public Object invoke(Object gateway) {
                return "a gateway";
            }
        });
        try {
            assertEquals("a gateway", new Gateway().toString());
        } finally {
            toString.unbindRoot();
        }
        assertTrue(new Gateway().toString().startsWith("gensql.gateway.Gateway@"));
    }

    @Test
    public void queriesTablesAndModels() {
        assertEquals(read("[{:x 9.0}]"), Gateway.query("select x from data where x = 9 and color = 'blue' limit 1", db));
        // Every generated row is conditioned on color being blue, so the five rows collapse to a
        // one-element set.
        Object drawn = Gateway.query("SELECT color FROM GENERATE x, color UNDER m GIVEN color = 'blue' LIMIT 5", db);
        assertEquals(5, RT.count(drawn));
        assertEquals(read("#{{:color \"blue\"}}"), Clojure.var("clojure.core", "set").invoke(drawn));
    }

    @Test
    public void strictDialectAsksForTheFormThatFitsTheValue() {
        String text = "SELECT PROBABILITY OF x UNDER m FROM data LIMIT 1";
        assertEquals("Column x needs PROBABILITY DENSITY OF in the strict dialect",
                assertThrows(ExceptionInfo.class, () -> Gateway.queryStrict(text, db)).getMessage());
        // The permissive PROBABILITY OF on x must give the same rows as the strict PROBABILITY
        // DENSITY OF form.
        assertEquals(Gateway.query(text, db), Gateway.queryStrict("SELECT PROBABILITY DENSITY OF x UNDER m FROM data LIMIT 1", db));
        Object red = RT.first(Gateway.queryStrict("SELECT PROBABILITY OF color UNDER m FROM data LIMIT 1", db));
        assertEquals(0.5, (Double) RT.get(red, read(":probability")), 1e-9);
    }

    @Test
    public void parseErrorsSayWhatWasExpected() {
        assertEquals("Expected FROM, found y", assertThrows(ExceptionInfo.class,
                () -> Gateway.query("SELECT x y FROM data", db)).getMessage());
        assertEquals("Expected LIMIT after GENERATE, found the end of the query", assertThrows(ExceptionInfo.class,
                () -> Gateway.query("SELECT * FROM GENERATE x UNDER m", db)).getMessage());
    }

    @Test
    public void mutualInfoOfColumnsThatShareClusters() {
        Clojure.var("clojure.core", "require").invoke(read("gensql.inference.approximate"));
        IFn mutualInfo = Clojure.var("gensql.inference.approximate", "mutual-info");
        Object model = Clojure.var("clojure.core", "get-in").invoke(db, read("[:models :m]"));
        assertTrue((Double) mutualInfo.invoke(model, read("[:x]"), read("[:color]"), read("{}"), 500) > 0.2);
        // With color fixed by the constraint, the test expects the three log terms of every draw
        // to cancel. It therefore asserts 0 to within 1e-9 after only 100 draws, where the
        // unconstrained case needs 500 draws to clear 0.2 nats.
        assertEquals(0.0, (Double) mutualInfo.invoke(model, read("[:x]"), read("[:color]"), read("{:color \"red\"}"), 100), 1e-9);
    }
}
