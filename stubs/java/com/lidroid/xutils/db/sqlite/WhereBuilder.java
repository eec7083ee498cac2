// Stand-in for xUtils' WhereBuilder (com.lidroid.xutils.db.sqlite), which builds the WHERE part of
// its database calls. xUtils is not served; this keeps the calls the app makes (b(), and(...)) and
// hands the condition to the app's DatabaseManager as SQL with ? placeholders plus the values.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    /** An empty condition. */
    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    /**
     * Adds "column op ?" with AND. op is one of =, !=, <>, <, <=, >, >=, LIKE.
     */
    public WhereBuilder and(String columnName, String op, Object value) {
        if (!columnName.matches("[A-Za-z_][A-Za-z0-9_]*")
                || !op.trim().toUpperCase().matches("=|!=|<>|<|<=|>|>=|LIKE")) {
            throw new IllegalArgumentException("bad condition: " + columnName + " " + op);
        }
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append("\" ").append(op.trim()).append(" ?");
        args.add(value);
        return this;
    }

    /** The values for the placeholders, in order, as text. */
    public String[] getArgs() {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object v = args.get(i);
            values[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
        }
        return values;
    }

    /** The condition with ? placeholders, e.g. "sq_id" < ?. */
    @Override
    public String toString() {
        return sql.toString();
    }
}
