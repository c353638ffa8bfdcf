/*
 * Small working replacement for LitePal's FluentQuery (org.litepal), written for this project:
 * a where clause with bound arguments. Only the members this project calls.
 */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String[] conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T extends LitePalSupport> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    private <T extends LitePalSupport> List<T> query(Class<T> modelClass, String limit) {
        // Unlike LitePal, which creates its tables from the mappings listed in litepal.xml, this
        // query creates the model's table on first use.
        String table = LitePalSupport.ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table, null, where, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                result.add(LitePalSupport.fromCursor(modelClass, cursor));
            }
        }
        return result;
    }
}
