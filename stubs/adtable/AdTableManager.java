// Stand-in for the ad SDK's ad table (the ad server is not rebuilt here): the table is read from the
// JSON file named by the system property "adtable", else stubs/adtable.json. Its "ads" array holds
// the entries; ad_free, ads_disabled, show_top_banner and the int settings are top-level keys.
package adtable;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTableManager {

	public enum AdLoadState { NOT_LOADED, LOADING, LOAD_SUCCESS, LOAD_ERROR }

	private static AdTableManager instance;

	private AdLoadState loadState = AdLoadState.NOT_LOADED;
	private JSONObject table = new JSONObject();

	public static AdTableManager getInstance() {
		if (instance == null) {
			instance = new AdTableManager();
			instance.load(System.getProperty("adtable", "stubs/adtable.json"));
		}
		return instance;
	}

	private void load(String path) {
		loadState = AdLoadState.LOADING;
		try {
			table = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			loadState = AdLoadState.LOAD_SUCCESS;
		} catch (Exception e) {
			loadState = AdLoadState.LOAD_ERROR;
		}
	}

	public AdLoadState getLoadState() {
		return loadState;
	}

	public JSONArray getAdList() {
		return table.optJSONArray("ads");
	}

	public static boolean isAdFree() {
		return getBoolean("ad_free", false);
	}

	public static boolean isAdsDisabled() {
		return getBoolean("ads_disabled", false);
	}

	public static int getIntSetting(String name, int defaultValue) {
		return getInstance().table.optInt(name, defaultValue);
	}

	public static boolean getBoolean(String name, boolean defaultValue) {
		return getInstance().table.optBoolean(name, defaultValue);
	}
}
