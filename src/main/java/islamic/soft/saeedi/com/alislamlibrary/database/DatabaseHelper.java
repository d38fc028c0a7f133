/*
 * Creates and versions the SQLite file "books_data", which holds the bookmarks and book_data
 * tables.
 */
package islamic.soft.saeedi.com.alislamlibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes existing installs run onUpgrade, which throws away every stored
     * row.
     */
    public static final Integer DB_VERSION = 3;


    public DatabaseHelper(Context ctx) {
        super(ctx, "books_data", null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            // Failures here are only logged, so "tables created" is logged even when creation
            // failed.
            db.execSQL("CREATE TABLE bookmarks ( _id INTEGER PRIMARY KEY AUTOINCREMENT, b_word TEXT, page TEXT, book_id INTEGER )");
            db.execSQL("CREATE TABLE book_data ( book_id INTEGER PRIMARY KEY , name TEXT, page TEXT , text TEXT, book_author TEXT, book_category TEXT )");
        }catch (Exception e){
            Log.i("dbinfo", e.toString());
        }
        Log.i("dbinfo","tables created");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table, searches included, is dropped and then rebuilt, so an upgrade keeps no
        // data.
        db.execSQL("DROP TABLE IF EXISTS bookmarks");
        db.execSQL("DROP TABLE IF EXISTS book_data");
        db.execSQL("DROP TABLE IF EXISTS searches");
        onCreate(db);


    }

}
