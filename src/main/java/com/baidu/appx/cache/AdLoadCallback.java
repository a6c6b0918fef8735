/*
 * Turns an ad response into an AdItem and stores it in the request's parameter map held by the
 * owning AdImageLoader. It then queues the item's images and finishes loading at once if none were
 * queued; a null body is reported as a failure.
 */
package com.baidu.appx.cache;

import java.util.HashMap;

import org.json.JSONObject;

import com.baidu.appx.error.ErrorInfo;
import com.baidu.appx.net.ResponseHandler;
import com.baidu.appx.request.Request;

class AdLoadCallback extends ResponseHandler {
    final AdImageLoader owner;
    
    AdLoadCallback(AdImageLoader owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResponse(Request request, ErrorInfo response, JSONObject data) {
        // The request id travels in the request's tag; an untagged response is dropped silently.
        String reqId = (String) request.tag;
        if (reqId == null) {
            return;
        }
        
        if (data != null) {
            AdItem item = AdItem.fromJson(data);
            // If the loader holds no parameters for this id, the parsed item is discarded.
            HashMap reqParam = owner.getRequestParams(reqId);
            if (reqParam != null) {
                reqParam.put("KEY_AD_ITEM", item);
                owner.saveRequest(reqId, reqParam);
                owner.queueImages(item, reqParam);
                // With nothing queued, KEY_IMAGE_TO_LOAD is set to -1 before finishing.
                if (owner.countImagesToLoad(reqParam) == 0) {
                    // has no image to load
                    reqParam.put("KEY_IMAGE_TO_LOAD", -1);
                    owner.finishLoading(reqParam);
                }
            }
        } else {
            // loading error
            owner.onLoadFailed(reqId);
        }
    }
}
