/*
 * Accumulates filter and sort entries for a database query and serializes them, with limit and
 * offset, into text shaped like {"limit":…,"offset":…,"order":[…],"where":[…]}. Comparison methods
 * add one field, operator and value statement each, while and, or, openGroup and closeGroup add
 * bare connector or bracket tokens to the same list. The where array therefore keeps exact call
 * order, and nothing inserts a connector on its own. Order methods append ASC or DESC clauses in
 * call order. The many short-named methods only forward to these builders, and find hands the
 * whole builder to the DatabaseManager singleton.
 */
package unnamed;

import java.util.ArrayList;

public class QueryBuilder2 {
    /**
     * Holds statements and connector tokens together, in the order they were added; toString emits
     * them in that order.
     */
    public final ArrayList conditions = new ArrayList();
    public final ArrayList orders = new ArrayList();
    /**
     * Maximum row count; null is written as the text null, since StringBuilder appends a null
     * Integer that way.
     */
    public Integer limit;
    /** Rows to skip before the first one returned; null skips none. */
    public Integer offset;

    public QueryBuilder2() {
        new ArrayList();
    }

    /**
     * The caller places connectors between statements, e.g. whereIntEquals(1, "a"), and(),
     * whereIntEquals(2, "b") gives three entries; skipping and() leaves two adjacent statements.
     */
    public final void and() {
        this.conditions.add(new WhereClause(" AND "));
    }

    public final void closeGroup() {
        this.conditions.add(new WhereClause(")"));
    }

    public final void or() {
        this.conditions.add(new WhereClause(" OR "));
    }

    public final void orderAscending(String str) {
        this.orders.add(new OrderClause(str, "ASC"));
    }

    public final void orderDescending(String str) {
        this.orders.add(new OrderClause(str, "DESC"));
    }

    /**
     * Each openGroup needs a later closeGroup; nothing here counts or matches them.
     */
    public final void openGroup() {
        this.conditions.add(new WhereClause("("));
    }

    /**
     * The value goes in verbatim, so text values must arrive already quoted, as the string and
     * date helpers do.
     */
    public final void addCondition(String field, String modifier, String value) {
        this.conditions.add(new WhereStatement(field, modifier, value));
    }

    /**
     * The value comes before the field name in these numeric helpers, e.g. whereIntEquals(5,
     * "type") adds type = 5.
     */
    public final void whereIntEquals(int i, String str) {
        addCondition(str, "=", Integer.toString(i));
    }

    public final void whereLongEquals(long j, String str) {
        addCondition(str, "=", Long.toString(j));
    }

    public final void whereStringEquals(String field, String value) {
        this.conditions.add(new WhereStatement(field, "=", StringConcat.join("'", value, "'")));
    }

    /**
     * Booleans are compared as quoted text, so true becomes 'true' rather than 1.
     */
    public final void whereBoolEquals(String str, boolean z) {
        addCondition(str, "=", "'" + Boolean.toString(z) + "'");
    }

    /**
     * Always filters the field named value, including d itself.
     */
    public final void whereValueAtLeast(double d) {
        addCondition("value", ">=", Double.toString(d));
    }

    public final void whereIntGreater(int i, String str) {
        addCondition(str, ">", Integer.toString(i));
    }

    public final void whereLongGreater(long j, String str) {
        addCondition(str, ">", Long.toString(j));
    }

    /**
     * Dates are compared as quoted strings on the field named date; this bound is strict.
     */
    public final void whereDateAfter(String str) {
        addCondition("date", ">", StringConcat.join("'", str, "'"));
    }

    public final void whereValueAtMost(double d) {
        addCondition("value", "<=", Double.toString(d));
    }

    public final void whereIntLess(int i, String str) {
        addCondition(str, "<", Integer.toString(i));
    }

    public final void whereLongLess(long j, String str) {
        addCondition(str, "<", Long.toString(j));
    }

    public final void whereDateBefore(String str) {
        addCondition("date", "<", StringConcat.join("'", str, "'"));
    }

    /**
     * Matches rows whose field holds anything other than the text 'true'.
     */
    public final void whereNotTrue(String str) {
        addCondition(str, "<>", "'" + Boolean.toString(true) + "'");
    }

    @Override
    public final String toString() {
        // Builds the where list first and the order list second, each with commas only between
        // entries, so an empty list becomes [] and a single entry gets no comma.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int i2 = 0;
        while (true) {
            ArrayList arrayList = this.conditions;
            if (i2 >= arrayList.size()) {
                break;
            }
            sb.append(((WhereClause) arrayList.get(i2)).toString());
            if (i2 < arrayList.size() - 1) {
                sb.append(",");
            }
            i2++;
        }
        StringBuilder sb2 = new StringBuilder();
        while (true) {
            ArrayList arrayList2 = this.orders;
            if (i >= arrayList2.size()) {
                Integer num = this.limit;
                String string = sb2.toString();
                String string2 = sb.toString();
                StringBuilder sb3 = new StringBuilder("{\"limit\":");
                sb3.append(num);
                sb3.append(",\"offset\":");
                sb3.append(this.offset);
                sb3.append(",\"order\":[");
                sb3.append(string);
                sb3.append("],\"where\":[");
                return QueryFactory.appendParts(sb3, string2, "]}");
            }
            sb2.append(((OrderClause) arrayList2.get(i)).toString());
            if (i < arrayList2.size() - 1) {
                sb2.append(",");
            }
            i++;
        }
    }

    // Call forms used across the app, each one condition (or grouping) as above.

    public final void orderBy(String str) {
        orderAscending(str);
    }

    public final void orderAsc(String str) {
        orderAscending(str);
    }

    public final void orderDesc(String str) {
        orderDescending(str);
    }

    public final void startBracket() {
        openGroup();
    }

    public final void endBracket() {
        closeGroup();
    }

    public final void beginGroup() {
        openGroup();
    }

    public final void endGroup() {
        closeGroup();
    }

    public final void where(String field, String modifier, String value) {
        addCondition(field, modifier, value);
    }

    public final void greaterThan(long j, String str) {
        whereLongGreater(j, str);
    }

    /**
     * Inclusive lower bound; since and whereAtLeast forward here.
     */
    public final void greaterOrEqual(long j, String str) {
        addCondition(str, ">=", Long.toString(j));
    }

    public final void since(long j, String str) {
        greaterOrEqual(j, str);
    }

    public final void atLeast(int i, String str) {
        addCondition(str, ">=", Integer.toString(i));
    }

    /**
     * Strict upper bound, the same as smallerThan, whereBefore and whereLessThan.
     */
    public final void lessThan(long j, String str) {
        whereLongLess(j, str);
    }

    public final void smallerThan(long j, String str) {
        whereLongLess(j, str);
    }

    public final void whereBefore(long j, String str) {
        whereLongLess(j, str);
    }

    /**
     * Inclusive upper bound, reached also through atMost, until and whereAtMost.
     */
    public final void lessOrEqual(long j, String str) {
        addCondition(str, "<=", Long.toString(j));
    }

    public final void atMost(long j, String str) {
        lessOrEqual(j, str);
    }

    public final void until(long j, String str) {
        lessOrEqual(j, str);
    }

    public final void equalTo(long j, String str) {
        whereLongEquals(j, str);
    }

    public final void equal(long j, String str) {
        whereLongEquals(j, str);
    }

    public final void equalTo(String str, boolean z) {
        whereBoolEquals(str, z);
    }

    public final void whereBooleanEquals(String str, boolean z) {
        whereBoolEquals(str, z);
    }

    public final void whereEquals(String field, String value) {
        whereStringEquals(field, value);
    }

    /**
     * Weight bounds use the fixed field value and include the given number.
     */
    public final void minWeight(double d) {
        whereValueAtLeast(d);
    }

    public final void maxWeight(double d) {
        whereValueAtMost(d);
    }

    /**
     * Strict date bound, unlike dateAtLeast below, which keeps the boundary date.
     */
    public final void greaterThan(String date) {
        whereDateAfter(date);
    }

    public final void lessThan(String date) {
        whereDateBefore(date);
    }

    public final void dateAtLeast(String date) {
        addCondition("date", ">=", "'" + date + "'");
    }

    public final void dateAtMost(String date) {
        addCondition("date", "<=", "'" + date + "'");
    }

    public final void whereEquals(long value, String field) {
        whereLongEquals(value, field);
    }

    public final void whereAtLeast(long value, String field) {
        greaterOrEqual(value, field);
    }

    public final void whereAtMost(long value, String field) {
        lessOrEqual(value, field);
    }

    public final void whereLessThan(long value, String field) {
        whereLongLess(value, field);
    }

    /** Rows before value, which leaves out rows dated in the future. */
    public final void addLongFilter(long value, String field) {
        whereLongLess(value, field);
    }

    public final void orderByDesc(String field) {
        orderDescending(field);
    }

    /** Leaves out the rows the user hid. */
    public final void defaultFilter() {
        whereNotTrue("hidden");
    }

    /** Runs the query on the local database and returns the matching records. */
    public final ArrayList find(Class recordClass) {
        // Passes the builder itself to the shared DatabaseManager, which does the lookup for
        // recordClass.
        return DatabaseManager.getInstance().find(recordClass, this);
    }

    public final ArrayList findAll(Class recordClass) {
        return find(recordClass);
    }

    /** The first matching record, or null. */
    public final <T> T findFirst(Class<T> recordClass) {
        // Forces a limit of one for this call only; the finally block restores the caller's limit
        // even if find throws, so the builder can be reused.
        Integer previousLimit = this.limit;
        this.limit = 1;
        try {
            ArrayList result = find(recordClass);
            // A null or empty result yields null rather than an exception.
            return result == null || result.isEmpty() ? null : (T) result.get(0);
        } finally {
            this.limit = previousLimit;
        }
    }

    public final Object queryFirst(Class recordClass) {
        return findFirst(recordClass);
    }
}
