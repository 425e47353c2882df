/*
 * Stores favourite statuses in a single SQLite table, where each row is identified by a status id
 * and a category id and holds a status text. The constructor only builds the SQLiteOpenHelper.
 * OpenDataBase or getReadableDatabase must run before any insert, update, query or delete, because
 * those methods all use the static db handle that the open calls assign. That handle is shared by
 * every DbHelper instance, so the most recent open replaces it and CloseDataBase closes it for all
 * of them. Each query method returns its cursor already moved onto the first row.
 */
package com.garberia.lateststatus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper {

    public static String TAG = "DbHelper";

    private Context mContext;
    private static String DATABASE_NAME = "lateststatusdb";
    private static int DATABASE_VERSION = 1;
    /**
     * Shared by all instances and null until an open call assigns it, so a data method called
     * earlier throws NullPointerException.
     */
    private static SQLiteDatabase db;

    private DataBaseHelper databasehelper;


    //Save & Get Favourite Status
    static String TABLE_NAME_FAVOURITE_STATUS = "favourite_status";
    public static String ID = "id";
    public static String STATUS_ID = "status_id";
    public static String STATUS = "status";
    public static String CATEGORY_ID = "category_id";

    /**
     * The autoincrement id is separate from status_id, and nothing makes the (status_id,
     * category_id) pair unique, so repeated inserts create duplicate rows.
     */
    public static final String CREATE_TABLE_NAME_FAVOURITE_STATUS = "CREATE TABLE " + TABLE_NAME_FAVOURITE_STATUS + "( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + STATUS_ID + " TEXT, "
            + STATUS + " TEXT, "
            + CATEGORY_ID + " TEXT)";

    public long insertIntoFavouriteStatus(String id, String status, String categoryId) {
        ContentValues cv = new ContentValues();
        cv.put(STATUS_ID, id);
        cv.put(STATUS, status);
        cv.put(CATEGORY_ID, categoryId);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return db.insert(TABLE_NAME_FAVOURITE_STATUS, null, cv);
    }

    public long updateFavouriteStatus(String id, String status, String categoryId) {
        ContentValues cv = new ContentValues();
        cv.put(STATUS_ID, id);
        cv.put(STATUS, status);
        cv.put(CATEGORY_ID, categoryId);
        // Matches on the status_id and category_id pair and writes the same two values back, so
        // only status changes; the return value is the number of rows updated.
        return db.update(TABLE_NAME_FAVOURITE_STATUS, cv, STATUS_ID + " = ? AND " + CATEGORY_ID + " = ?",
                new String[]{id, categoryId});
    }

    public Cursor getAllFavouriteStatus() {
        String query = "Select * from " + TABLE_NAME_FAVOURITE_STATUS;
        Cursor cursor = db.rawQuery(query, null);
        // On a fresh cursor, moveToNext lands on the first row, so callers read it directly, and a
        // further moveToNext would skip it. On an empty result the cursor sits past the end, so
        // check getCount or isAfterLast first.
        if (cursor != null) {
            cursor.moveToNext();
        }
        return cursor;
    }

    public Cursor getFavouriteStatus(String id, String categoryId) {
        String query = "SELECT * FROM " + TABLE_NAME_FAVOURITE_STATUS + " WHERE " + STATUS_ID + " = ? AND " + CATEGORY_ID + " = ?";
        Log.e(TAG, "getFavouriteStatus: " + query);
        Cursor cursor = db.rawQuery(query, new String[]{id, categoryId});
        if (cursor != null) {
            cursor.moveToNext();
        }
        return cursor;
    }

    public Cursor getFavouriteStatusByCategoryId(String categoryId) {
        String query = "SELECT * FROM " + TABLE_NAME_FAVOURITE_STATUS + " WHERE " + CATEGORY_ID + " = ?";
        Log.e(TAG, "getFavouriteStatus: " + query);
        Cursor cursor = db.rawQuery(query, new String[]{categoryId});
        if (cursor != null) {
            cursor.moveToNext();
        }
        return cursor;
    }

    public long deleteFavouriteStatus(String id, String categoryId) {
        // Returns the number of rows deleted, which is 0 when no row matches.
        return db.delete(TABLE_NAME_FAVOURITE_STATUS, STATUS_ID + " = ? AND " + CATEGORY_ID + " = ?", new String[]{id, categoryId});
    }

    /**
     * This overload matches the autoincrement id column, not status_id.
     */
    public long deleteFavouriteStatus(String id) {
        return db.delete(TABLE_NAME_FAVOURITE_STATUS, ID + " = ?", new String[]{id});
    }


    public DbHelper(Context cntxt) {
        this.mContext = cntxt;
        databasehelper = new DataBaseHelper(cntxt);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        db = databasehelper.getReadableDatabase();
        return db;
    }

    private SQLiteDatabase getWritableDatabase() {
        db = databasehelper.getWritableDatabase();
        return db;
    }

    /**
     * Closes the handle for every instance, and an open call is needed again before any further
     * data access.
     */
    public void CloseDataBase() {
        db.close();
    }

    static class DataBaseHelper extends SQLiteOpenHelper {

        public DataBaseHelper(Context cntxt) {
            super(cntxt, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet.
            db.execSQL(CREATE_TABLE_NAME_FAVOURITE_STATUS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping the table discards all saved favourites on any version increase before the
            // table is recreated empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVOURITE_STATUS);
            onCreate(db);
        }
    }
}
