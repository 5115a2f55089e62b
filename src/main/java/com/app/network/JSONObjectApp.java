/*
 * Wraps one JSON object of the app catalog and reads its four string fields on demand; optString
 * returns an empty string rather than throwing when a key is missing.
 */
package com.app.network;

import org.json.JSONObject;

/**
 * One promoted app of the app catalog, read from one object of the catalog's JSON list.
 */
public class JSONObjectApp {
	private final JSONObject json;

	public JSONObjectApp(JSONObject json) {
		this.json = json;
	}

	public String getAppName() {
		return json.optString("app_name");
	}

	public String getAppDescription() {
		return json.optString("app_description");
	}

	/** The icon's name under the catalog's AppAPI folder, without ".png". */
	public String getAppIcon() {
		return json.optString("app_icon");
	}

	public String getAppPackage() {
		return json.optString("app_package");
	}
}
