/*
 * Opens the local database at version 1 and creates its single entry table, where SentenceFetcher
 * keeps each day's sentence with its date and update time.
 */
package com.ralrerel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RalreRelDbHelper extends SQLiteOpenHelper{

	public RalreRelDbHelper(Context context) {
		super(context, "RalreRel.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS entry (_id INTEGER PRIMARY KEY,date TEXT,english TEXT,chinese TEXT,note TEXT,tts TEXT,updatetime TEXT );";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase p1, int p2, int p3) {

	}
}
