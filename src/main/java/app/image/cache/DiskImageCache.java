/*
 * Keeps downloaded images as rows of url, image blob and two timestamps in seconds in the IMAGES
 * table. saveImage and loadImage queue their work on the one executor, and each opens and closes
 * its own database handle. loadImage returns its result through a ResultCallback on the executor's
 * thread and stamps the access time of a hit. trimCache, also queued, removes rows created more
 * than 30 days ago and then keeps at most the 50 most recently accessed.
 */
package app.image.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.core.ResultCallback;
import app.core.logging.AppLogger;

import java.util.concurrent.ExecutorService;

/**
 * Caching implementation using an SQLite database.
 */
public final class DiskImageCache {

    /**
     * Holds the open helper; the database file is opened only when a readable or writable handle
     * is first requested.
     */
    public final ImageDatabaseHelper database;
    public final ExecutorService executor;

    public DiskImageCache(final Context context, final ExecutorService executorService) {
        database = new ImageDatabaseHelper(context);
        executor = executorService;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Remove expired and old items from the cache asynchronously
     */
    public void trimCache() {
        // All database work runs on the supplied executor, so the order of saves, loads and trims
        // follows that executor's scheduling.
        executor.execute(() -> {
            try {

                final SQLiteDatabase db = database.getWritableDatabase();

                // Expired rows are removed first so the count below covers only live entries.
                deleteExpired(db);

                final SQLiteDatabase readableDatabase = database.getReadableDatabase();
                final long numRows = DatabaseUtils.queryNumEntries(readableDatabase, "IMAGES");

                // Eviction runs only when more than 50 rows remain; at exactly 50 nothing is
                // removed.
                if (numRows > 50L) {
                    // With 62 live rows, eviction deletes the 12 least recently accessed ones.
                    evictOldest(db);
                }
                db.close();
            } catch (Exception e) {
                // Any failure, from opening the database to the delete statements, is only logged;
                // nothing is retried and no caller is told.
                AppLogger.getInstance().error("ImageCachingDatabase", e.getMessage());
            }
        });
    }

    /**
     * Save an image to the database asynchronously.
     */
    public void saveImage(final String url, final byte[] image, final long accessTime) {

        // accessTime should be in seconds, because deleteExpired compares created_timestamp with a
        // cutoff in seconds.
        executor.execute(() -> {

            final SQLiteDatabase database = this.database.getWritableDatabase();

            final ContentValues contentValues = new ContentValues();
            contentValues.put("url", url);
            contentValues.put("image", image);
            // A new row starts with both timestamps equal, so for expiry and eviction it counts as
            // both just created and just accessed.
            contentValues.put("created_timestamp", accessTime);
            contentValues.put("accessed_timestamp", accessTime);

            // Each call inserts a new row, even if the URL is already cached, because url has no
            // unique constraint.
            database.insert("IMAGES", null, contentValues);
            database.close();
        });
    }

    /**
     * Load an image from the database for a given URL asynchronously.
     */
    public void loadImage(final String url, final ResultCallback<byte[]> resultCallback) {

        executor.execute(() -> {

            // A writable handle is used because a hit also updates the access time through this
            // same handle.
            final SQLiteDatabase database = this.database.getWritableDatabase();

            // Null columns select every column, and the url is bound as an argument rather than
            // pasted into the SQL.
            final Cursor cursor = database.query("IMAGES", // a. table
                    null,
                    "url = ?", // c. selections
                    new String[]{url}, // d. selections args
                    null, // e. group by
                    null, // f. having
                    null);

            byte[] data = null;
            try {

                // If several rows share the URL, the loop keeps the blob of the last row the
                // cursor returns.
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow raises IllegalArgumentException when the image column
                    // is missing; the catch below turns that into a log line and a null result.
                    final int imageColIndex = cursor.getColumnIndexOrThrow("image");
                    data = cursor.getBlob(imageColIndex);
                }

            } catch (final IllegalArgumentException illegalArgumentException) {
                // Handle gracefully
                AppLogger.getInstance().error("CFAnalyticsDatabase", "Handled Gracefully, " +
                        "message: " + illegalArgumentException.getMessage());
            } finally {
                cursor.close();
            }

            // Only a hit refreshes accessed_timestamp, which is the value evictOldest sorts by.
            if (data != null) {
                // Milliseconds divided by 1000 give seconds, the same unit used by deleteExpired.
                updateAccessTime(url, System.currentTimeMillis() / 1_000L, database);
            }

            database.close();
            // Runs on the executor thread, and passes null when no row matched or the image column
            // lookup failed.
            resultCallback.onResult(data);
        });
    }

    /**
     * Update the access time for a specific URL's entry.
     */
    public void updateAccessTime(final String url, final long accessTime, final SQLiteDatabase database) {

        final String[] urlArgs = {url};
        final ContentValues contentValues = new ContentValues();
        contentValues.put("accessed_timestamp", accessTime);

        // Every row with this url is updated, so duplicates from repeated saves all get the new
        // time.
        database.update("IMAGES", contentValues, "url = ?", urlArgs);
        database.close();
    }

    /**
     * Trim cache to 50 rows, evicting the least recently accessed entries.
     */
    public void evictOldest(final SQLiteDatabase database) {

        // On a closed handle the call does nothing.
        if (database.isOpen()) {
            // Keeps the 50 rows with the newest accessed_timestamp and deletes every other row.
            final String sql = "DELETE FROM IMAGES"
                    + " WHERE _id NOT IN ( SELECT _id FROM IMAGES"
                    + " ORDER BY accessed_timestamp DESC"
                    + " LIMIT 50)";
            // Rows tied on accessed_timestamp at the 50th place are kept or dropped in whatever
            // order the subquery returns them.
            database.execSQL(sql);
        }
    }

    /**
     * Delete all entries created more than 30 days ago.
     */
    public void deleteExpired(final SQLiteDatabase database) {

        // On a closed handle nothing is deleted.
        if (database.isOpen()) {
            // 2592000 is 30 days in seconds (30 × 86400). The cutoff is fixed when this statement
            // is built.
            final String sql = "DELETE FROM IMAGES"
                    + " WHERE created_timestamp <= "
                    + ((System.currentTimeMillis() / 1_000L) - 2592000L);

            try {
                // With the clock at 3,000,000 s the cutoff is 408,000, and a row created exactly
                // at 408,000 is also deleted. A failed delete is printed and swallowed, so
                // trimCache still goes on to count and evict.
                database.execSQL(sql);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
