/*
 * Holds one ad's text and image fields, filled from JSON by fromJson; the nested interfaces each
 * expose a subset of those fields.
 */
package com.baidu.appx.cache;

import org.json.JSONObject;

public class AdItem {

	public interface AdNameField {
		String getName();
		void setName(String name);
	}

	public interface AdImageField {
		String getImageUrl();
	}

	public interface AdTextFields {
		String getTitle();
		String getSubtitle();
		String getDescription();
		String getLink();
		String getIconUrl();
		void setLink(String link);
	}

	public interface AdFullFields extends AdTextFields {
		String getCaption();
		void setCaption(String caption);
	}

	String name, title, subtitle, description, link, iconUrl, imageUrl, caption;

	/**
	 * Each field is null when its key is absent, and the JSON keys "icon" and "image" fill iconUrl
	 * and imageUrl.
	 */
	static AdItem fromJson(JSONObject json) {
		AdItem item = new AdItem();
		item.name = json.optString("name", null);
		item.title = json.optString("title", null);
		item.subtitle = json.optString("subtitle", null);
		item.description = json.optString("description", null);
		item.link = json.optString("link", null);
		item.iconUrl = json.optString("icon", null);
		item.imageUrl = json.optString("image", null);
		item.caption = json.optString("caption", null);
		return item;
	}
}
