package ads;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class RequestSender {
	String mUrl;                 // Where to send the results.
	String responseBody;         // Whatever the server returns.
	String postData;             // Data to post to the server.
	ResponseListener successListener;		// Where do you want the raw data sent to.
	ResponseListener failListener;
	
	String lastResult = null;

	String fallbackUrl = null;	// The URL to send the data to if it didn't come back good to our Results URL
	String expectedText = null;	// The text that should be in the response from our main Results URL if the call was successful, otherwise we'll send data to the fallback URL

	private class CheckTask extends AsyncTask<String, Integer, Long> {
		@Override
		protected Long doInBackground(String... params) {
			
			boolean success = false;
			
			//--------------------------------
			// Try to send to the first result URL.
			try {
				responseBody = postRequest(mUrl, postData);
				// If it looks like a hex string (only 0-9a-f), then decode it, otherwise leave it alone.
				if (responseBody.matches("^[0-9a-f]*$")) { 
					responseBody = XorHexCodec.getInstance().xorDecode(responseBody); 
				}
				success = expectedText == null || responseBody.toLowerCase().indexOf(expectedText.toLowerCase()) != -1;
			}
			catch (Exception ee) { }
			
			// If success, we're done
			if (success) { 
				return 0l; 
			}
			
			// If the first result URL was not successful, and we didn't provide a fallback URL, don't even bother trying to call one.
			if (fallbackUrl == null) { 
				return -1l; 
			}
			
			//--------------------------------
			// The first call was not successful. Try to send data to the fallback URL.
			try {
				// Send the data to the fallback URL
				responseBody = postRequest(fallbackUrl, postData);
				// If it looks like a hex string (only 0-9a-f), then decode it, otherwise leave it alone.
				if (responseBody.matches("^[0-9a-f]*$")) { 
					responseBody = XorHexCodec.getInstance().xorDecode(responseBody); 
				}
				success = expectedText == null || responseBody.toLowerCase().indexOf(expectedText.toLowerCase()) != -1;
			}
			catch (Exception ee) { }
	
			// Return a result code
			return success ? 0l : -1l;  // 0 indicates no problem. -1 indicates some problem.
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
	
		}

		@Override
		protected void onPostExecute(Long result) {
			// If the result is good, and if we have somewhere to send it... then send it.
			if (result == 0 && successListener != null) {
				successListener.onResponse(responseBody);
			}
			else if (result != 0 && failListener != null) {
				failListener.onResponse(lastResult);
			}
		}
	}

	private String postRequest(String resultsUrl, String postData) throws IOException {
		URL url = new URL(resultsUrl);
		URLConnection c = url.openConnection();
		c.setConnectTimeout(3000);
		c.setReadTimeout(5000);
		c.setDoOutput(true);
		OutputStreamWriter wr = new OutputStreamWriter(c.getOutputStream());
		BufferedReader rd = null;
		try {
			wr.write(postData);
			wr.flush();
		
			rd = new BufferedReader(new InputStreamReader(c.getInputStream()));
			String line;
			String allLines = "";
			while ((line = rd.readLine()) != null) {
				allLines += line;
			}
		
			return allLines;
		} finally {
			// Closed on every path, also when the server answers an error or reading fails.
			if (rd != null) rd.close();
			wr.close();
		}
	}	
	
	public static String httpGet(String url) throws IOException{
		URL xmlUrl = new URL(url);
		String str;
		HttpURLConnection conn = (HttpURLConnection) xmlUrl.openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(false);
		conn.setRequestMethod("GET");
		conn.setReadTimeout(5000);
		conn.setConnectTimeout(5000);
		StringBuffer buffer = new StringBuffer();
		       
		BufferedReader reader = null;
		try {
			BufferedInputStream bin = new BufferedInputStream(conn.getInputStream());
			reader = new BufferedReader(new InputStreamReader(bin));
		   	while((str = reader.readLine()) != null){
		   		buffer.append(str);
		   	}
		   	return buffer.toString();
		} finally {
			if (reader != null) reader.close();
			conn.disconnect();
		}
	}
	
	public void setSuccessListener(ResponseListener successListener) {
		if(successListener == null) return;
		this.successListener = successListener;
	}
	

	public void sendEncodedWithCheck(String url, String data, String fallbackUrl, String expectedText) {
		String postData;
		try {
			postData = "c=" + XorHexCodec.getInstance().xorEncode(data);
		} catch (UnsupportedEncodingException ee) {
			ee.printStackTrace();
			postData = "c=";
		}
		startCheck(url, postData, fallbackUrl, expectedText);
	}
	
	public void sendPost(String url, String postData) {
		startCheck(url, postData, null, null);		
	}

	public void startCheck(String url, String data, String fallbackUrl, String expectedText) {
		// Check if we have no URL
		if(url == null) return;
		if(url.length() == 0) return;
		
		// Check if we have a valid http URL
		if(!url.startsWith("http://") && !url.startsWith("https://")) return;
				
		mUrl = url;
		postData = data;
		this.fallbackUrl = fallbackUrl;
		this.expectedText = expectedText;
		
		lastResult = null;
		CheckTask ct = new CheckTask();			
		ct.execute();		
	}	
	
	public void sendEncoded(String url, String data) {
		sendEncodedWithCheck(url, data, null, null);		
	}
}
