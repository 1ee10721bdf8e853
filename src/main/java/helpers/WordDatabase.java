/*
 * Wraps one SQLite table of (item, category) pairs behind SQLiteOpenHelper. The constructor
 * ignores its name argument and always opens favorites.db, so every instance sees the same rows.
 * onCreate builds the table on the first open. Add and remove take an item index and a category,
 * and the Word variants fill in "word".
 */
package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps favorites as item indexes by category: "word" for words, "sent" for sentences. The
 * indexes come back in column 0 of each row. Every screen opens the same named file, whatever name
 * it passes, so favorites are shared between screens and kept across restarts.
 */
public class WordDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favorites.db";
    private static final String WORD = "word";

    public WordDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE pair lets an item be a favorite once per category, so word 3 and sentence 3
        // are separate rows.
        db.execSQL("CREATE TABLE favorites (item INTEGER NOT NULL, category TEXT NOT NULL, UNIQUE (item, category))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor queryWordFavorites() {
        return queryFavorites(WORD);
    }

    public Cursor queryFavorites(String category) {
        // Ordered by item, so favorites come back in array order; the caller owns the cursor and
        // closes it.
        return getReadableDatabase().rawQuery("SELECT item FROM favorites WHERE category = ? ORDER BY item", new String[]{category});
    }

    public void addWordFavorite(int item) {
        addFavorite(item, WORD);
    }

    public void addFavorite(int item, String category) {
        ContentValues values = new ContentValues();
        values.put("item", item);
        values.put("category", category);
        // CONFLICT_IGNORE makes a repeated add a no-op instead of an error under the UNIQUE
        // constraint.
        getWritableDatabase().insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeWordFavorite(int item) {
        removeFavorite(item, WORD);
    }

    public void removeFavorite(int item, String category) {
        // Removing a pair that is not there deletes nothing and raises no error.
        getWritableDatabase().delete("favorites", "item = ? AND category = ?", new String[]{String.valueOf(item), category});
    }
}
