package ads;

import java.io.UnsupportedEncodingException;

public class XorHexCodec {
	
	public String xorKey = "manifest";
	
 	private static XorHexCodec instance;
 	
 	final byte [] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };	
 	
 	protected XorHexCodec() {}

 	public static XorHexCodec getInstance() {
 		if(instance == null) {
 			instance = new XorHexCodec();
 		}
 		
 		return instance;
 	}

 	int indexOfHexDigit(char ch) {
		// Search the table sequentially because we're looking for hex digits and there are only 16 of 'em.
		byte b = (byte)ch;
		for (int jj = 0; jj < hexDigits.length; jj++) {
			if (b == hexDigits[jj]) {
				return jj;
			}
		}
		return -1;
    }    		
	
	public String toHex(byte[] bytes) throws UnsupportedEncodingException {
		byte[] hexChars = new byte[bytes.length * 2];
        int v;
        int ii, jj;
        for (jj = 0, ii = 0; jj < bytes.length; jj++) {
            v = bytes[jj] & 0xFF;
            hexChars[ii++] = hexDigits[v >>> 4];
            hexChars[ii++] = hexDigits[v & 0x0F];
        }
        return new String(hexChars, "ASCII");
	}
	
	public String xorEncode(String strData) throws UnsupportedEncodingException {
		byte[] xorBytes = xorKey.getBytes();
		byte[] encodeBytes = strData.getBytes();
		byte[] encryptedBytes = new byte[encodeBytes.length];

		int i = 0;
		for (int j = 0; j < encodeBytes.length; j++) {
			encryptedBytes[j] = (byte) (encodeBytes[j] ^ xorBytes[i]);
			
			// Bump to the next encryption byte, but loop back to the beginning if we've gone through the whole list.
			if (++i == xorBytes.length)	{
				i = 0;
			}
		}
		return toHex(encryptedBytes);
	}

	public String xorDecode(String strData) {
		byte[] xorBytes = xorKey.getBytes();
		byte[] decodeBytes = new byte[strData.length()/2];
		byte[] resultBytes = new byte[strData.length()/2];

		// Parse the encrypted hex string into raw bytes
		for (int i = 0; i < decodeBytes.length; i++) {
			int iDigit = 2 * i;
			// Read and validate a hex character
			int byteUpper = indexOfHexDigit(strData.charAt(iDigit));
			if (byteUpper < 0) return null;
			// Read and validate another hex character
			++iDigit;
			int byteLower = indexOfHexDigit(strData.charAt(iDigit));
			if (byteLower < 0) return null;
			
			// Success. Calculate the decoded byte index
			decodeBytes[i] = (byte)(16 * byteUpper + byteLower);			
		}
		
		int i = 0;
		for (int j = 0; j < decodeBytes.length; j++) {
			resultBytes[j] = (byte) (decodeBytes[j] ^ xorBytes[i]);
			
			// Bump to the next encryption byte, but loop back to the beginning if we've gone through the whole list.
			if (++i == xorBytes.length)	{
				i = 0;
			}
		}
		return new String(resultBytes);		
	}
}
