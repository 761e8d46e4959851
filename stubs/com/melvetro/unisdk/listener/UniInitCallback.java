/* Stand-in for the channel SDK's init listener, which no registry serves. */
package com.melvetro.unisdk.listener;

public interface UniInitCallback {

    void OnInitCallback(String msg, int resultCode);
}
