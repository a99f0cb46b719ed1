/*
 * Routes a store reply to a StoreListener: result "success" calls onStoreSuccess, while any other
 * result or an HTTP failure ends in onFailure with only a message, so the error code is not passed
 * on.
 */
package zty.sdk.http;

import zty.sdk.listener.StoreListener;
import zty.sdk.model.StoreInfo;

public class StoreHttpCb implements HttpCallback<StoreInfo> {

    private StoreListener storeListener;

    public StoreHttpCb(StoreListener storeListener) {
        this.storeListener = storeListener;
    }

    @Override
    public void onSuccess(StoreInfo object) {
        if( object.getResult().equals("success")){
            storeListener.onStoreSuccess(object);
        } else {
            storeListener.onFailure(object.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        storeListener.onFailure(errorMessage);
    }
}
