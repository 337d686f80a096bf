/*
 * Each of n iterations draws the joint columns of both targets under the constraints, then scores
 * that draw three times with logpdf: whole, cut to a's columns and cut to b's. The log ratio is
 * summed and the average is returned. The var roots are read once per call, before the loop, so a
 * rebinding during the loop is not seen.
 */
package gensql.inference;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Monte Carlo estimate, in nats, of the mutual information of target-a and target-b given
 * constraints: the mean over simulated draws of log p(a, b | c) - log p(a | c) - log p(b | c).
 */
public final class approximate$mutual_info extends AFunction
{
    public static final Var const__0 = RT.var("gensql.inference.gpm", "simulate");
    public static final Var const__1 = RT.var("gensql.inference.gpm", "logpdf");
    public static final Var const__2 = RT.var("clojure.core", "concat");
    public static final Var const__3 = RT.var("clojure.core", "select-keys");

    public static Object invokeStatic(Object gpm, Object targetA, Object targetB, Object constraints, Object nSamples)
    {
        IFn simulate = (IFn)const__0.getRawRoot();
        IFn logpdf = (IFn)const__1.getRawRoot();
        IFn selectKeys = (IFn)const__3.getRawRoot();
        // concat yields a's columns followed by b's, so [:x] and [:color] give (:x :color). A
        // column named in both targets appears twice.
        Object targets = ((IFn)const__2.getRawRoot()).invoke(targetA, targetB);
        // nSamples is coerced with RT.longCast, so 1000 and 1000.0 both give 1000. With n equal to
        // zero the loop is skipped and 0.0 / 0 yields NaN.
        long n = RT.longCast(nSamples);
        double sum = 0.0;
        for(long i = 0; i < n; i++)
        {
            // The draw holds exactly the columns of a and b, so it is the joint target.
            Object ab = simulate.invoke(gpm, targets, constraints);
            // select-keys cuts the joint draw down to one target's columns, giving the value
            // scored by that target's marginal logpdf.
            sum += RT.doubleCast(logpdf.invoke(gpm, ab, constraints))
                    - RT.doubleCast(logpdf.invoke(gpm, selectKeys.invoke(ab, targetA), constraints))
                    - RT.doubleCast(logpdf.invoke(gpm, selectKeys.invoke(ab, targetB), constraints));
        }
        return sum / n;
    }

    public Object invoke(Object gpm, Object targetA, Object targetB, Object constraints, Object nSamples)
    {
        return invokeStatic(gpm, targetA, targetB, constraints, nSamples);
    }
}
