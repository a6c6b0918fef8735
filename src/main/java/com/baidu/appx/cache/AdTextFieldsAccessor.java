/*
 * Text-only AdTextFields view of an AdItem that reads title, subtitle, description, link and icon
 * URL live from its fields. Unlike the full accessor it has no caption, and link is its only
 * writable field.
 */
package com.baidu.appx.cache;

import com.baidu.appx.util.StringUtil;

class AdTextFieldsAccessor implements AdItem.AdTextFields {
    final AdItem item;
    
    AdTextFieldsAccessor(AdItem item) {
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
    public void setLink(String link) {
        item.link = StringUtil.clean(link);
    }
}
