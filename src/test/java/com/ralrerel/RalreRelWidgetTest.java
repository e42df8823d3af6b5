/*
 * Places widgets against a loopback HttpServer whose reply a test can swap, then checks what the
 * widget shows and how many rows are stored. The server counts requests on the /dsapi path and
 * answers every path with the current reply. The proxy properties send the widget's plain HTTP to
 * it and are cleared after each test.
 */
package com.ralrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The widget against a daily-sentence server on loopback, which the JVM's proxy settings put in
 * place of the real one.
 */
@RunWith(RobolectricTestRunner.class)
public class RalreRelWidgetTest {

	/**
	 * The widget shows content and then note, "Hello.\n你好。". The last test drops translation from
	 * this reply.
	 */
	private static final String SENTENCE = "{\"content\":\"Hello.\",\"note\":\"你好。\",\"tts\":\"http://tts/1.mp3\",\"translation\":\"A greeting.\"}";

	private HttpServer server;
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * A test sets this and the server thread reads it, hence volatile. requests is atomic for the
	 * same reason.
	 */
	private volatile String reply = SENTENCE;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/dsapi")) {
				requests.incrementAndGet();
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// The length counts UTF-8 bytes, not characters, since each Chinese character takes
			// several bytes.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void updateFetchesOnceADayThenReadsTheStoredRow() throws Exception {
		int first = Widgets.place();
		assertEquals("Hello.\n你好。", Widgets.text(first).getText().toString());
		assertEquals(1, Widgets.rows());

		int second = Widgets.place();
		assertEquals("Hello.\n你好。", Widgets.text(second).getText().toString());
		// The second widget is filled from the stored row, with still one row and one /dsapi
		// request.
		assertEquals(1, Widgets.rows());
		assertEquals(1, requests.get());
	}

	@Test
	public void unreachableServerAsksForAManualUpdateAndATapUpdatesAgain() throws Exception {
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The socket closes when the try block ends, leaving a proxy port with no listener, so
			// the first fetch fails.
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		int id = Widgets.place();
		assertEquals("网络有问题？请在网络正常时手动更新。", Widgets.text(id).getText().toString());
		assertEquals(0, Widgets.rows());

		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// With the proxy pointing at the server again, a tap on the widget text fetches the
		// sentence and stores the row.
		Widgets.text(id).performClick();
		Widgets.finishFetchers();
		assertEquals("Hello.\n你好。", Widgets.text(id).getText().toString());
		assertEquals(1, Widgets.rows());
	}

	@Test
	public void replyMissingAKeyStoresAndSendsNothing() throws Exception {
		reply = "{\"content\":\"Hello.\",\"note\":\"你好。\",\"tts\":\"http://tts/1.mp3\"}";
		int id = Widgets.place();
		assertEquals(1, requests.get());
		// The request is made, but without translation no row is stored and the widget has no text
		// view.
		assertNull(Widgets.text(id));
		assertEquals(0, Widgets.rows());
	}
}
