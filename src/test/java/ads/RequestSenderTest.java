/*
 * Drives RequestSender against a LoopbackServer and collects what its success listener receives in
 * answers. Each test queues replies by path, fires a request, then idles the main looper until
 * answers fills, because the answer comes back through the main looper after the background
 * request.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RequestSender against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {
	final LoopbackServer server;
	final List<String> answers = new ArrayList<>();
	final RequestSender sender = new RequestSender();

	public RequestSenderTest() throws Exception {
		server = new LoopbackServer();
		sender.setSuccessListener(answers::add);
	}

	@After
	public void stop() {
		server.stop();
	}

	void awaitDone() throws InterruptedException {
		LoopbackServer.idleUntil(() -> !answers.isEmpty());
	}

	@Test
	public void postsEncodedDataAndHandsOnTheDecodedAnswer() throws Exception {
		// The server replies with encoded text; the listener is expected to receive it decoded.
		server.answers.put("/main", XorHexCodec.getInstance().xorEncode("https://example.test/rate"));
		sender.sendEncoded(server.url("/main"), "a=1&b=2");
		awaitDone();
		// The post body is c= followed by the encoded form data.
		assertEquals("c=" + XorHexCodec.getInstance().xorEncode("a=1&b=2"), server.bodies.get(0));
		assertEquals("https://example.test/rate", answers.get(0));
	}

	@Test
	public void missingExpectedTextTriesTheFallback() throws Exception {
		server.answers.put("/main", "Nothing here");
		server.answers.put("/fallback", "Status: EXPECTED ok");
		// /main lacks the expected text, so a second post goes to /fallback, whose EXPECTED
		// passes, showing that the check ignores case.
		sender.sendEncodedWithCheck(server.url("/main"), "x", server.url("/fallback"), "expected");
		awaitDone();
		assertEquals(2, server.bodies.size());
		assertEquals("Status: EXPECTED ok", answers.get(0));
	}

	@Test
	public void failedCheckWithoutFallbackAndNonHttpAddressesHandOnNothing() throws Exception {
		server.answers.put("/main", "Nothing here");
		// An ftp address and an empty one send nothing, and a failed check with a null fallback
		// hands on nothing, so one body arrives and answers stays empty.
		sender.sendPost(server.url("/main").replace("http", "ftp"), "x");
		sender.sendPost("", "x");
		sender.sendEncodedWithCheck(server.url("/main"), "x", null, "expected");
		LoopbackServer.idleUntil(() -> !server.bodies.isEmpty());
		// A pause and one more idle give any late callback time to show up.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.bodies.size());
		assertEquals(0, answers.size());
	}

	@Test
	public void httpGetReturnsTheBody() throws Exception {
		server.answers.put("/page", "line one\nline two\n");
		// httpGet joins the lines without their line breaks.
		assertEquals("line oneline two", RequestSender.httpGet(server.url("/page")));
	}
}
