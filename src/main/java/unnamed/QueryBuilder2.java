package unnamed;

import java.util.ArrayList;

/**
 * Collects where-tokens and orderings in call order. toString renders them as JSON text.
 */
public class QueryBuilder2 {
    public final ArrayList conditions = new ArrayList();
    public final ArrayList orders = new ArrayList();
    public Integer limit;

    public QueryBuilder2() {
        new ArrayList();
    }

    /**
     * Connectors and parentheses are plain list entries. Callers must place them in order, because
     * nothing checks grouping or balance.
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

    public final void openGroup() {
        this.conditions.add(new WhereClause("("));
    }

    public final void addCondition(String str, String str2, String str3) {
        this.conditions.add(new WhereCondition(str, str2, str3));
    }

    public final void whereIntEquals(int i, String str) {
        addCondition(str, "=", Integer.toString(i));
    }

    public final void whereLongEquals(long j, String str) {
        addCondition(str, "=", Long.toString(j));
    }

    /**
     * The value is wrapped in single quotes, e.g. abc becomes 'abc'.
     */
    public final void whereStringEquals(String str, String str2) {
        this.conditions.add(new WhereCondition(str, "=", StringConcat.join("'", str2, "'")));
    }

    /**
     * Booleans are compared as quoted text, 'true' or 'false'.
     */
    public final void whereBoolEquals(String str, boolean z) {
        addCondition(str, "=", "'" + Boolean.toString(z) + "'");
    }

    public final void whereValueAtLeast(double d) {
        addCondition("value", ">=", Double.toString(d));
    }

    public final void whereIntGreater(int i, String str) {
        addCondition(str, ">", Integer.toString(i));
    }

    public final void whereLongGreater(long j, String str) {
        addCondition(str, ">", Long.toString(j));
    }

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
     * Compares with <> 'true', so 'false' and any other stored text match.
     */
    public final void whereNotTrue(String str) {
        addCondition(str, "<>", "'" + Boolean.toString(true) + "'");
    }

    @Override
    public final String toString() {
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
                sb3.append(",\"offset\":null,\"order\":[");
                sb3.append(string);
                sb3.append("],\"where\":[");
                return QueryFactory.appendToString(sb3, string2, "]}");
            }
            sb2.append(((OrderClause) arrayList2.get(i)).toString());
            if (i < arrayList2.size() - 1) {
                sb2.append(",");
            }
            i++;
        }
    }
}
