package com.veltalia.mincraftskin.topskins.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the skins database; DaoMaster creates its table on first use.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
