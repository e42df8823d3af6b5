package com.ralrerel;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Test helpers: stored rows, a widget placed as a home screen places it, SentenceFetcher's end. */
final class Widgets {

	private static int nextId = 1;

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static void insert(String date, String english, String chinese, String note, String tts) {
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("english", english);
		cv.put("chinese", chinese);
		cv.put("note", note);
		cv.put("tts", tts);
		cv.put("updatetime", date + " 08:00:00");
		try (RalreRelDbHelper helper = new RalreRelDbHelper(RuntimeEnvironment.getApplication())) {
			helper.getWritableDatabase().insert("entry", null, cv);
		}
	}

	static long rows() {
		try (RalreRelDbHelper helper = new RalreRelDbHelper(RuntimeEnvironment.getApplication())) {
			return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "entry");
		}
	}

	/** Binds a new widget id and sends the update broadcast that AppWidgetManager delivers. */
	static int place() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		ComponentName provider = new ComponentName(context, RalreRelWidget.class);
		int id = nextId++;
		shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(id, provider);
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
		finishFetchers();
		return id;
	}

	/** The widget's tv_content, or null while nothing has been drawn. */
	static TextView text(int id) {
		View view = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id);
		return view == null ? null : (TextView) view.findViewById(R.id.tv_content);
	}

	/** Delivers what is queued, waits for every SentenceFetcher, then delivers what they sent. */
	static void finishFetchers() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SentenceFetcher) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
