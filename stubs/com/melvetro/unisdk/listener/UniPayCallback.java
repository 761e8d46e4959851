/* Stand-in for the channel SDK's pay listener, which no registry serves. */
package com.melvetro.unisdk.listener;

public interface UniPayCallback {

    void OnPayCallback(String msg, int resultCode);

    void OnGetOrderIdSuccess(String msg, int resultCode, String orderId);
}
