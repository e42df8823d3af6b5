package com.ralrerel;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dsapi.DailySentenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The start command (README), kept out of the test run: the app in its host, Robolectric, with
 * the daily-sentence stand-in from stubs/. It launches MainActivity, places a widget as a home
 * screen does, and prints what the widget shows and what HistoryActivity lists.
 * mvn -q test -Dtest=HomeScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {

	@Test
	public void run() throws Exception {
		HttpServer server = DailySentenceServer.start(0, Paths.get("stubs/dsapi/sentences.tsv"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
			System.out.println("Settings screen, text colour: " + ((TextView) settings.findViewById(R.id.tv_color_value)).getText());
			int widget = Widgets.place();
			System.out.println("Widget shows:\n" + Widgets.text(widget).getText());
			ViewGroup list = Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(R.id.rv_history);
			System.out.println("History lists:");
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.tv_date)).getText() + "\n"
						+ ((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText());
			}
		} finally {
			server.stop(0);
		}
	}
}
