package dsapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

/**
 * Stand-in for the daily-sentence server that SentenceFetcher asks (GET /dsapi), which can't be
 * reached from here. It answers with today's sentence, chosen by date from a sentence file
 * (sentences.tsv beside this file: content, note and translation, tab-separated, one sentence a
 * line), as the JSON object the app reads: content, note, tts, translation.
 * Run from the project's root: java stubs/dsapi/DailySentenceServer.java [port] [sentence file].
 * The app reaches it through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=port;
 * a proxied request carries the absolute URI, so it routes on the path alone.
 */
public class DailySentenceServer {

	public static HttpServer start(int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			if (!exchange.getRequestURI().getPath().equals("/dsapi")) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
			lines.removeIf(String::isBlank);
			LocalDate today = LocalDate.now();
			String[] sentence = lines.get((int) Math.floorMod(today.toEpochDay(), (long) lines.size())).split("\t");
			String tts = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/tts/" + today + ".mp3";
			byte[] body = ("{\"content\":" + quote(sentence[0]) + ",\"note\":" + quote(sentence[1])
					+ ",\"tts\":" + quote(tts) + ",\"translation\":" + quote(sentence[2]) + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** A JSON string literal of text. */
	static String quote(String text) {
		StringBuilder builder = new StringBuilder("\"");
		for (char ch : text.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				builder.append('\\').append(ch);
			} else if (ch < 0x20) {
				builder.append(String.format("\\u%04x", (int) ch));
			} else {
				builder.append(ch);
			}
		}
		return builder.append('"').toString();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/dsapi/sentences.tsv"));
		System.out.println("daily-sentence stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
