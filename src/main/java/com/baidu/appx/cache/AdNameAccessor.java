/*
 * AdNameField view of an AdItem: reads return its name field, and writes store the name after
 * StringUtil.clean.
 */
package com.baidu.appx.cache;

import com.baidu.appx.util.StringUtil;

class AdNameAccessor implements AdItem.AdNameField {
    final AdItem item;
    
    AdNameAccessor(AdItem item) {
        this.item = item;
    }
    
    @Override
    public String getName() {
        return item.name;
    }
    
    @Override
    public void setName(String name) {
        item.name = StringUtil.clean(name);
    }
}
