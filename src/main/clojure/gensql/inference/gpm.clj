(ns gensql.inference.gpm
  "Generative population models, and the mixture model that database files hold.")

(defprotocol GPM
  (simulate [gpm targets constraints]
    "Samples a map of each column in `targets` given `constraints`, a map of column to value.")
  (logpdf [gpm targets constraints]
    "Log density (log mass for a categorical column) of the `targets` map given `constraints`."))

(defn- log-likelihood
  "Log likelihood of `values`, a map of column to value, in one cluster."
  [cluster values]
  (reduce-kv (fn [acc col v]
               (let [[kind a sd] (get cluster col)]
                 (+ acc (case kind
                          :gaussian (let [z (/ (- v a) sd)]
                                      (- (* -0.5 z z) (Math/log (* sd (Math/sqrt (* 2 Math/PI))))))
                          :categorical (Math/log (get a v 0.0))))))
             0.0
             values))

(defn- log-weights
  "Log of each cluster's weight times the likelihood of `values`, unnormalised."
  [{:keys [weights clusters]} values]
  (map #(+ (Math/log %1) (log-likelihood %2 values)) weights clusters))

(defn- log-sum-exp [xs]
  (let [m (apply max xs)]
    (if (Double/isInfinite m)
      m
      (+ m (Math/log (reduce + (map #(Math/exp (- % m)) xs)))))))

(defn- pick
  "Draws the key of one of the [key weight] pairs, in proportion to the weights."
  [pairs]
  (loop [u (rand (reduce + (map second pairs)))
         [[k w] & more] pairs]
    (if (or (< u w) (empty? more)) k (recur (- u w) more))))

(defrecord Mixture [weights clusters]
  GPM
  (simulate [this targets constraints]
    (let [lws (log-weights this constraints)
          m (apply max lws)
          cluster (pick (map #(vector %1 (Math/exp (- %2 m))) clusters lws))]
      (into {} (for [col targets]
                 [col (if (contains? constraints col)
                        (get constraints col)
                        (let [[kind a sd] (get cluster col)]
                          (case kind
                            :gaussian (+ a (* sd (.nextGaussian (java.util.concurrent.ThreadLocalRandom/current))))
                            :categorical (pick (seq a)))))]))))
  (logpdf [this targets constraints]
    (- (log-sum-exp (log-weights this (merge constraints targets)))
       (log-sum-exp (log-weights this constraints)))))
