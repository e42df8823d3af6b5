/*
 * run opens the database and, if no row holds today's date, downloads a JSON sentence; otherwise
 * it reads today's stored row. The four text fields are filled by parseResponse or
 * loadFromDatabase, and insertEntry then reads them. The database field is set only in run, so the
 * helpers work only when called from there. A network failure broadcasts empty strings, while a
 * response that fails JSON parsing sends nothing.
 */
package com.ralrerel;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started with start() so the network and database work runs off the caller's thread.
 * Fetches today's sentence, sends it to RalreRelWidget and stores it once per day.
 */
public class SentenceFetcher extends Thread {

	/**
	 * These start empty and are filled either from the response or from today's row.
	 */
	private String english = "";
	private String chinese = "";
	private String tts = "";
	private String note = "";

	private Context context;

	private RalreRelDbHelper dbHelper;
	private SQLiteDatabase database;

	public SentenceFetcher(Context context) {
		this.context = context;
	}

	/**
	 * Read errors are only logged, so a partial body still goes to the JSON parser, which may then
	 * throw JSONException up to run.
	 */
	private void parseResponse(InputStream is) throws JSONException {

		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = "";
			while((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
			is.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String response = builder.toString();
		JSONObject jo = new JSONObject(response);
		// Key mapping: content to english, note to chinese, tts to tts, and translation to note. A
		// missing key throws JSONException before anything is broadcast or stored.
		english = jo.getString("content");
		chinese = jo.getString("note");
		tts = jo.getString("tts");
		note = jo.getString("translation");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sysdate = sdf.format(new Date());
		// Keeps the part before the first space, the yyyy-MM-dd day, which is the same form
		// hasTodayEntry queries by.
		String date = sysdate.substring(0, sysdate.indexOf(" "));

		//发送到Widget
		Intent intent = new Intent("com.sYMTtIcg.action.UPDATE_DAILY_ENGLISH");
		intent.putExtra("eng_key", english);
		intent.putExtra("chs_key", chinese);
		intent.putExtra("update_time_key", sysdate);
		intent.setComponent(new ComponentName(context, RalreRelWidget.class));
		context.sendBroadcast(intent);

		//存入数据库
		if(!hasTodayEntry()) {
			insertEntry(date, sysdate);
		}



	}

	//插入数据
	private void insertEntry(String date, String updatetime) {
		// updatetime keeps the full timestamp, while date keeps only the day.
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("english", english);
		cv.put("chinese", chinese);
		cv.put("note", note);
		cv.put("tts", tts);
		cv.put("updatetime", updatetime);
		database.insert("entry", null, cv);
	}

	//查询是否存在今日数据
	private boolean hasTodayEntry() {
		// Rows match by exact text equality between this formatted day and the date column.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());

		String[] columns = new String[]{"date"};
		String selection = "date= ?";
		String[] selectionArgs = new String[]{date};
		Cursor cursor = database.query("entry", columns, selection, selectionArgs, null, null, null);
		boolean has = cursor.getCount() > 0;
		cursor.close();
		return has;
	}

	//如果数据库中今日数据存在，则从数据库加载数据
	private void loadFromDatabase() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());

		String[] columns = new String[]{"english", "chinese", "updatetime"};
		String selection = "date= ?";
		String[] selectionArgs = new String[]{date};
		Cursor cursor = database.query("entry", columns, selection, selectionArgs, null, null, null);

		// A row exists here because run calls this only after hasTodayEntry returned true; if
		// several rows share the date, the first one the query returns is used.
		cursor.moveToFirst();
		english = cursor.getString(cursor.getColumnIndex("english"));
		chinese = cursor.getString(cursor.getColumnIndex("chinese"));
		String updatetime = cursor.getString(cursor.getColumnIndex("updatetime"));
		cursor.close();

		//发送到Widget
		Intent intent = new Intent("com.sYMTtIcg.action.UPDATE_DAILY_ENGLISH");
		intent.putExtra("eng_key", english);
		intent.putExtra("chs_key", chinese);
		// Sends the time stored with the original fetch, not the current time.
		intent.putExtra("update_time_key", updatetime);
		intent.setComponent(new ComponentName(context, RalreRelWidget.class));
		context.sendBroadcast(intent);
	}

	@Override
	public void run() {
		dbHelper = new RalreRelDbHelper(context);
		// Must be set before hasTodayEntry and the other helpers run, since they all use it.
		database = dbHelper.getWritableDatabase();

		if(!hasTodayEntry()) {
			HttpURLConnection conn = null;
			try {
				URL url = new URL("http://open.iciba.com/dsapi");
				conn = (HttpURLConnection) url.openConnection();
				InputStream is = new BufferedInputStream(conn.getInputStream());
				parseResponse(is);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// On a network failure the widget still gets a broadcast, with empty text and
				// time.
				Intent intent = new Intent("com.sYMTtIcg.action.UPDATE_DAILY_ENGLISH");
				intent.putExtra("eng_key", "");
				intent.putExtra("chs_key", "");
				intent.putExtra("update_time_key", "");
				intent.setComponent(new ComponentName(context, RalreRelWidget.class));
				context.sendBroadcast(intent);
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if(conn != null) {
					conn.disconnect();
				}
			}
		} else {
			loadFromDatabase();
		}
		// Reached after either branch and after any of the caught exceptions.
		dbHelper.close();
	}
}
