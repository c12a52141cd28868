/*
 * Callback interface: implementers receive one string result per onResponse call.
 */
package ads;

public interface ResponseListener {
	public void onResponse(String result);
}
