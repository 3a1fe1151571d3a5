package com.valrono.status.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrono.status.category.model.VideoResponse;

/**
 * The watch history and the downloaded videos, kept on the device. Both tables hold a video's
 * fields as text; the downloads table also holds the file's name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "video_status.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_DOWNLOAD = "download";
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, v_id TEXT, v_thumbnail TEXT, v_path TEXT, "
            + "v_size TEXT, v_view TEXT, v_category TEXT, v_title TEXT, v_language TEXT, v_language_id TEXT, v_video_of_day TEXT";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (" + COLUMNS + ", v_file_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        onCreate(db);
    }

    /**
     * Puts the video at the top of the history; a video already there moves instead of standing
     * twice.
     */
    public void insertHistoryVideo(VideoResponse.VideoModel video) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_HISTORY, "v_id = ?", new String[]{String.valueOf(video.getVId())});
        db.insert(TABLE_HISTORY, null, toValues(video));
    }

    /**
     * The watched videos, newest first.
     */
    public Cursor getAllVideo() {
        return getReadableDatabase().query(TABLE_HISTORY, null, null, null, null, null, "_id DESC");
    }

    public void deleteHistoryVideo(String id, String category, String title) {
        getWritableDatabase().delete(TABLE_HISTORY, "v_id = ? AND v_category = ? AND v_title = ?",
                new String[]{id, category, title});
    }

    public void insertDownloadVideo(VideoResponse.VideoModel video, String fileName) {
        ContentValues values = toValues(video);
        values.put("v_file_name", fileName);
        getWritableDatabase().insert(TABLE_DOWNLOAD, null, values);
    }

    /**
     * The downloaded videos, newest first.
     */
    public Cursor getAllDownloads() {
        return getReadableDatabase().query(TABLE_DOWNLOAD, null, null, null, null, null, "_id DESC");
    }

    public void deleteDownloadVideo(String fileName) {
        getWritableDatabase().delete(TABLE_DOWNLOAD, "v_file_name = ?", new String[]{fileName});
    }

    /**
     * The video at the cursor's row.
     */
    public static VideoResponse.VideoModel readVideo(Cursor cursor) {
        VideoResponse.VideoModel video = new VideoResponse.VideoModel();
        // v_id, v_language_id and v_video_of_day must hold integer text. Integer.parseInt
        // throws NumberFormatException otherwise, null included.
        video.setVId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_id"))));
        video.setVThumbnail(cursor.getString(cursor.getColumnIndex("v_thumbnail")));
        video.setVPath(cursor.getString(cursor.getColumnIndex("v_path")));
        video.setVSize(cursor.getString(cursor.getColumnIndex("v_size")));
        video.setVView(cursor.getString(cursor.getColumnIndex("v_view")));
        video.setVCategory(cursor.getString(cursor.getColumnIndex("v_category")));
        video.setVTitle(cursor.getString(cursor.getColumnIndex("v_title")));
        video.setVLanguage(cursor.getString(cursor.getColumnIndex("v_language")));
        video.setVLanguageId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_language_id"))));
        video.setVVideoOfDay(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_video_of_day"))));

        return video;
    }

    private static ContentValues toValues(VideoResponse.VideoModel video) {
        ContentValues values = new ContentValues();
        values.put("v_id", String.valueOf(video.getVId()));
        values.put("v_thumbnail", video.getVThumbnail());
        values.put("v_path", video.getVPath());
        values.put("v_size", video.getVSize());
        values.put("v_view", video.getVView());
        values.put("v_category", video.getVCategory());
        values.put("v_title", video.getVTitle());
        values.put("v_language", video.getVLanguage());
        values.put("v_language_id", String.valueOf(video.getVLanguageId()));
        values.put("v_video_of_day", String.valueOf(video.getVVideoOfDay()));
        return values;
    }
}
