package com.velveza.dianbo.db.manager;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a table to the schema of its DAO and keeps its rows: the old table is renamed, the new one
 * created, the columns both have copied over (new number columns get 0) and the old one dropped.
 */
public class DbUpgradeManager {

    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = "\"" + config.tablename + "\"";
        String temp = "\"" + config.tablename + "_TEMP\"";
        List<String> oldColumns = columns(db, config.tablename);
        if (!oldColumns.isEmpty()) {
            // Removes a leftover temp table so the rename cannot collide with it.
            db.execSQL("DROP TABLE IF EXISTS " + temp);
            db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
        }
        try {
            // false is fine here because the old table was renamed away or never existed.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("createTable of " + daoClass.getSimpleName(), e);
        }
        if (oldColumns.isEmpty()) {
            return;
        }
        StringBuilder into = new StringBuilder(), select = new StringBuilder();
        for (Property property : config.properties) {
            String name = "\"" + property.columnName + "\"";
            boolean kept = oldColumns.contains(property.columnName);
            // A new object column is left out and starts NULL; a new primitive, NOT NULL column
            // gets 0, so a new boolean starts false.
            if (!kept && !property.type.isPrimitive()) {
                continue;
            }
            into.append(into.length() > 0 ? "," : "").append(name);
            // Old columns ID, TYPE with new TITLE (String) and GENDER (int) give INSERT INTO
            // ("ID","TYPE","GENDER") SELECT "ID","TYPE",0; old columns the DAO lacks are not
            // copied.
            select.append(select.length() > 0 ? "," : "").append(kept ? name : "0");
        }
        if (into.length() > 0) {
            db.execSQL("INSERT INTO " + table + " (" + into + ") SELECT " + select + " FROM " + temp);
        }
        db.execSQL("DROP TABLE " + temp);
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                // Column 1 of table_info is the column name; a missing table yields no rows and so
                // an empty list.
                columns.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
