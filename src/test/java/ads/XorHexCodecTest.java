/*
 * Checks the XorHexCodec singleton's hex encoding, its round trip and its rejection of bad hex.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XorHexCodecTest {
	final XorHexCodec codec = XorHexCodec.getInstance();

	@Test
	public void encodesAsLowerHexOfTheXorAndDecodesBack() throws Exception {
		// 'a' ^ 'm' = 0x0c and '~' ^ 'a' = 0x1f, the key's first two bytes.
		assertEquals("0c1f", codec.xorEncode("a~"));
		// The text runs past the key's length, so the round trip covers bytes beyond the key's
		// end.
		String text = "g=1&d=device&a=launch&m=a longer text than the key";
		assertEquals(text, codec.xorDecode(codec.xorEncode(text)));
	}

	@Test
	public void nonHexTextDecodesToNull() {
		assertNull(codec.xorDecode("0g"));
		// Upper-case hex digits are rejected as well.
		assertNull(codec.xorDecode("0C"));
	}
}
