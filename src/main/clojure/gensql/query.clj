(ns gensql.query
  "Reads database files, and parses and runs queries on them."
  (:require [clojure.edn :as edn]
            [gensql.inference.gpm :as gpm]))

(defn slurp-db
  "Reads the EDN database at `path`, each of its models as a mixture GPM."
  [path]
  (update (edn/read-string (slurp path)) :models update-vals gpm/map->Mixture))

(defn- fail [expected found]
  (throw (ex-info (str "Expected " expected ", found " (or found "the end of the query"))
                  {:expected expected :found found})))

(defn- accept
  "Takes the next of `tokens`, an atom, if it is the keyword `word`."
  [tokens word]
  (when (some-> (first @tokens) (.equalsIgnoreCase word))
    (swap! tokens rest)))

(defn- expect [tokens word]
  (or (accept tokens word) (fail word (first @tokens))))

(defn- token [tokens re expected]
  (let [t (first @tokens)]
    (if (and t (re-matches re t))
      (do (swap! tokens rest) t)
      (fail expected t))))

(defn- name! [tokens]
  (keyword (token tokens #"[A-Za-z_][\w-]*" "a name")))

(defn- value! [tokens]
  (let [t (token tokens #"'[^']*'|-?\d+(\.\d+)?" "a value")]
    (if (= \' (first t)) (subs t 1 (dec (count t))) (edn/read-string t))))

(defn- several [tokens parse separator]
  (loop [xs [(parse tokens)]]
    (if (accept tokens separator) (recur (conj xs (parse tokens))) xs)))

(defn- conditions [tokens]
  (into {} (several tokens #(vector (name! %) (do (expect % "=") (value! %))) "AND")))

(defn- item [tokens]
  (if (accept tokens "PROBABILITY")
    (let [density? (boolean (accept tokens "DENSITY"))
          col (do (expect tokens "OF") (name! tokens))]
      (expect tokens "UNDER")
      {:column col :density? density? :model (name! tokens)})
    (name! tokens)))

(defn- parse [text]
  (let [tokens (atom (re-seq #"'[^']*'|[\w.-]+|\S" text))
        _ (expect tokens "SELECT")
        items (if (accept tokens "*") :all (several tokens item ","))
        _ (expect tokens "FROM")
        source (if (accept tokens "GENERATE")
                 (let [cols (several tokens name! ",")]
                   (expect tokens "UNDER")
                   {:generate cols
                    :model (name! tokens)
                    :given (if (accept tokens "GIVEN") (conditions tokens) {})})
                 {:table (name! tokens)})
        where (if (accept tokens "WHERE") (conditions tokens) {})
        limit (when (accept tokens "LIMIT") (parse-long (token tokens #"\d+" "a whole number")))]
    (cond (and (:generate source) (not limit)) (fail "LIMIT after GENERATE" (first @tokens))
          (seq @tokens) (fail "the end of the query" (first @tokens)))
    {:items items :source source :where where :limit limit}))

(defn- probability [db strict? row {:keys [column density? model]}]
  (let [v (get row column)]
    (when (and strict? (not= density? (number? v)))
      (throw (ex-info (str "Column " (name column) " needs PROBABILITY "
                           (if (number? v) "DENSITY OF" "OF") " in the strict dialect")
                      {:column column})))
    (Math/exp (gpm/logpdf (get-in db [:models model]) {column v} {}))))

(defn query
  "Runs the query `text` on `db`, in the strict dialect when `strict?`."
  [text db strict?]
  (let [{:keys [items source where limit]} (parse text)
        rows (if-let [cols (:generate source)]
               (repeatedly limit #(gpm/simulate (get-in db [:models (:model source)]) cols (:given source)))
               (get-in db [:tables (:table source)]))
        matches? (fn [row] (every? (fn [[k v]] (let [x (get row k)]
                                                 (if (and (number? x) (number? v)) (== x v) (= x v))))
                                   where))]
    (mapv (fn [row]
            (if (= :all items)
              row
              (into {} (for [i items]
                         (if (keyword? i) [i (get row i)] [:probability (probability db strict? row i)])))))
          (cond->> (filter matches? rows) limit (take limit)))))
