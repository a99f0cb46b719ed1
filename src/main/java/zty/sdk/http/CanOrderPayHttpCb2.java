/*
 * Adapts an HTTP callback carrying an OrderPayState to a CanOrderPayListener: a non-null success
 * result goes to GetSucc, and a failure's code and message go unchanged to GetError.
 */
package zty.sdk.http;

import zty.sdk.listener.CanOrderPayListener;
import zty.sdk.model.OrderPayState;

public class CanOrderPayHttpCb2 implements HttpCallback<OrderPayState> {

    private CanOrderPayListener canOrderPayListener;

    public CanOrderPayHttpCb2(CanOrderPayListener canOrderPayListener) {
        this.canOrderPayListener = canOrderPayListener;
    }

    @Override
    public void onSuccess(OrderPayState object) {
        // A null success result is dropped, so the listener then hears neither GetSucc nor
        // GetError.
        if (object != null) {
            canOrderPayListener.GetSucc(object);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        canOrderPayListener.GetError(errorCode, errorMessage);
    }
}
