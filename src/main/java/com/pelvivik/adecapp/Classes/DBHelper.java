/*
 * SQLite helper for a local "product.db" holding one productinfo table. Reads return rows as maps
 * keyed by the columns array: matches on a name substring, a count by category substring, one
 * product by id, and all ids in a chosen order. A schema version change drops the table with all
 * its rows and recreates it empty.
 */
package com.pelvivik.adecapp.Classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

        /**
         * Order matches the CREATE TABLE statement; each name must exist in the table, or
         * getColumnIndex returns -1 and the read fails.
         */
        public String[] columns = new String[]{
                "id", "prodName", "permalink", "prodPrice", "description", "total_sales",
                "created_at", "updated_at", "price_html", "rating_count", "related_ids", "image", "categories"
        };

        public DBHelper(Context context) {
            super(context, "product.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS productinfo(id INTEGER, prodName TEXT,permalink TEXT,prodPrice TEXT,description TEXT,total_sales TEXT,created_at TEXT,updated_at TEXT,price_html TEXT,rating_count TEXT, related_ids TEXT, image TEXT, categories TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS productinfo");
            onCreate(db);
        }


        // searching products by title from products table
        public final ArrayList<HashMap<String, String>> searchProducts(String query) {
            ArrayList<HashMap<String, String>> results = new ArrayList<>();

            // Spaces are removed from the stored name before matching, so stored "Red Shirt"
            // becomes "redshirt", which the query "redsh" matches but "red sh" does not. No match
            // gives an empty list.
            Cursor cursor = getReadableDatabase()
                    .rawQuery("Select * from productinfo where LOWER(replace(prodName,' ','')) LIKE ?", new String[]{"%" + query + "%"});

            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < columns.length; i++) {
                        map.put(columns[i], cursor.getString(cursor.getColumnIndex(columns[i])));
                    }
                    results.add(map);

                } while (cursor.moveToNext());
            }
            cursor.close();

            return results;
        }


        // getting number of products for a category
        public final int countByCategory(String cat) {

            int total = 0;
            SQLiteDatabase db = getReadableDatabase();
            // A substring match on the categories text, so "shoe" also counts rows whose
            // categories contain "shoes"; count(id) always yields exactly one row.
            Cursor cursor = db.rawQuery("Select count(id) from productinfo where categories LIKE ?", new String[]{"%" + cat + "%"});

            if (cursor.moveToFirst()) {
                db.close();
                total = cursor.getInt(0);
            }
            cursor.close();

            return total;
        }

        // getting single product by supplied id
        public final HashMap<String, String> getProductById(String id) {
            String query = "Select * from productinfo where id=?";

            // An unknown id leaves the map empty rather than returning null.
            Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(id)});
            HashMap<String, String> product = new HashMap<>();

            if (cursor.moveToFirst()) {
                for (int i = 0; i < columns.length; i++) {
                    product.put(columns[i], cursor.getString(cursor.getColumnIndex(columns[i])));
                }
            }
            cursor.close();
            return product;
        }

        // getting products ids ordered by supplied column name and direction
        public final ArrayList<String> getProductIds(String orderby, String by) {
            // Creation times are compared by calendar date only; ("created_at", "DESC") builds
            // "ORDER BY date(created_at) DESC", leaving same-day products in no defined order.
            String column = orderby.equals("created_at") ? "date(" + orderby + ")" : orderby;

            // The column and direction are joined into the SQL text rather than bound, so orderby
            // must be a column name and by either ASC or DESC.
            String query = "Select id from productinfo ORDER BY " + column + " " + by;

            Cursor cursor = getReadableDatabase().rawQuery(query, null);

            ArrayList<String> ids = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return ids;
        }
    }
