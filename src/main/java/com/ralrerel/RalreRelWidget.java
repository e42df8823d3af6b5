/*
 * Draws a home-screen widget showing a fetched English and Chinese sentence or user-set local
 * text, with colour, size, shadow and language choices read from default shared preferences on
 * each redraw. Periodic updates and taps on the text start a SentenceFetcher, and the text is
 * redrawn only when a broadcast with the daily-update action brings eng_key and chs_key extras.
 */
package com.ralrerel;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.RemoteViews;

public class RalreRelWidget extends AppWidgetProvider
{
    private void updateWidget(Context context, String english, String chinese, String updateTime)
    {
        RemoteViews views;
        // The shadow option swaps the whole layout rather than styling a view, so both layouts
        // must contain tv_content.
        if (isShowShadow(context)) {
            views = new RemoteViews(context.getPackageName(), R.layout.ralrerel_appwidget_shadow);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.ralrerel_appwidget);
        }
        views.setTextColor(R.id.tv_content, getTextColor(context));
        // The size comes from key_font_size and defaults to 14.
        views.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, getFontSize(context));
        String text = english;
        // Local mode ignores the fetched strings and shows local_content, or a placeholder if it
        // was never saved; otherwise show_chinese, default true, picks English alone or English
        // plus Chinese.
        if (!isUseLocal(context)) {
            // Either part missing means the fetch failed
            if ((english.equals("")) | (chinese.equals(""))) {
                text = "网络有问题？请在网络正常时手动更新。";
            } else if (isShowChinese(context)) {
                text = english + "\n" + chinese;
            }
        } else {
            text = getLocalContent(context);
        }
        views.setTextViewText(R.id.tv_content, text);
        // The explicit component makes the tap broadcast reach only this receiver, where onReceive
        // turns it into a new fetch.
        Intent intent = new Intent("single_click_to_update");
        intent.setComponent(new ComponentName(context, RalreRelWidget.class));
        views.setOnClickPendingIntent(R.id.tv_content, PendingIntent.getBroadcast(context, 0, intent, 0));
        // Updating by ComponentName applies the same views to every placed instance of this
        // widget.
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context.getApplicationContext(), RalreRelWidget.class), views);
    }

    private boolean isUseLocal(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use_local", false);
    }

    private String getLocalContent(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("local_content", "还没有设置本地内容...");
    }

    private boolean isShowChinese(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_chinese", true);
    }

    private int getTextColor(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int red = prefs.getInt("key_color_r", 0);
        int green = prefs.getInt("key_color_g", 0);
        // Missing keys default to 0, so with nothing saved Color.rgb(0, 0, 0) gives opaque black
        // text.
        return Color.rgb(red, green, prefs.getInt("key_color_b", 0));
    }

    private float getFontSize(Context context)
    {
        // The stored int is widened to float and applied as sp, so a saved 18 gives 18sp text.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("key_font_size", 14);
    }

    private boolean isShowShadow(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_text_shadow", false);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("com.sYMTtIcg.action.UPDATE_DAILY_ENGLISH")) {
            updateWidget(context, intent.getStringExtra("eng_key"), intent.getStringExtra("chs_key"), intent.getStringExtra("update_time_key"));
        }
        if (intent.getAction().equals("single_click_to_update"))
        {
            // A thread starts only once, so each update gets a new fetcher.
            new SentenceFetcher(context).start();
        }
        // Passing every intent on lets AppWidgetProvider route standard widget broadcasts, such as
        // periodic updates, to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        new SentenceFetcher(context).start();
    }
}
