/*
 * Gives live access to an AdItem's title, subtitle, description, link, icon URL and caption by
 * reading its fields directly, so later changes to the item show at once. Only link and caption
 * can be written.
 */
package com.baidu.appx.cache;

import com.baidu.appx.util.StringUtil;

class AdFullFieldsAccessor implements AdItem.AdFullFields {
	final AdItem item;
	
	AdFullFieldsAccessor(AdItem item) {
		this.item = item;
	}
	
	@Override
	public String getTitle() {
		return item.title;
	}

	@Override
	public String getSubtitle() {
		return item.subtitle;
	}
	
	@Override
	public String getDescription() {
		return item.description;
	}
	
	@Override
	public String getLink() {
		return item.link;
	}
	
	@Override
	public String getIconUrl() {
		return item.iconUrl;
	}
	
	@Override
	public String getCaption() {
		return item.caption;
	}
	
	@Override
	public void setLink(String link) {
		// The stored value is the StringUtil.clean result, not the raw argument.
		item.link = StringUtil.clean(link);
	}
	
	@Override
	public void setCaption(String caption) {
		item.caption = StringUtil.clean(caption);
	}
}
