/*
 * Read-only AdImageField view that returns the wrapped AdItem's imageUrl field live.
 */
package com.baidu.appx.cache;

class AdImageFieldAccessor implements AdItem.AdImageField {
    final AdItem item;
    
    AdImageFieldAccessor(AdItem item) {
        this.item = item;
    }
    
    @Override
    public String getImageUrl() {
        return item.imageUrl;
    }
}
