package ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** An HTTP server on 127.0.0.1 for the tests: it keeps each posted body and answers by path. */
public class LoopbackServer {
	public final List<String> bodies = new CopyOnWriteArrayList<>();
	public final Map<String, String> answers = new ConcurrentHashMap<>();
	private final HttpServer server;

	public LoopbackServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Fresh analytics state, with tracking sent to this server. */
	public void trackHere() throws Exception {
		SessionInfo.instance = null;
		SessionInfo.initialized = false;
		SessionInfo.serverKey = XorHexCodec.getInstance().xorEncode(url(""));
	}

	/** Waits for the tracking event named action and returns its decoded data. */
	public String awaitEvent(String action) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			for (String body : bodies) {
				String data = body.startsWith("c=") ? XorHexCodec.getInstance().xorDecode(body.substring(2)) : "";
				if (data.contains("&a=" + action + "&")) return data;
			}
		}
		throw new AssertionError("no " + action + " event");
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, for work that crosses a background thread. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
