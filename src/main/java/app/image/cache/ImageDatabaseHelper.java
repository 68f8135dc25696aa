/*
 * Opens the CF_IMAGES SQLite database at version 1 and creates a single IMAGES table holding a
 * url, creation and access timestamps and an image blob per row.
 */
package app.image.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class to create and manage database tables.
 */
public final class ImageDatabaseHelper extends SQLiteOpenHelper {

    public ImageDatabaseHelper(final Context context) {
        super(context, "CF_IMAGES", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("create table IMAGES(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, up or down, drops the table and recreates it empty, so stored images
        // are discarded rather than migrated.
        db.execSQL(dropTableSql("IMAGES"));
        db.execSQL("create table IMAGES(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(dropTableSql("IMAGES"));
        db.execSQL("create table IMAGES(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }

    /**
     * IF EXISTS keeps the drop from failing when the table was never created.
     */
    public final String dropTableSql(final String tableName) {
        return "DROP TABLE IF EXISTS " + tableName + ";";
    }
}
