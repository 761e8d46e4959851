/* Stand-in for the channel SDK's login listener, which no registry serves. */
package com.melvetro.unisdk.listener;

public interface UniLoginCallback {

    void OnLoginCallback(String msg, int resultCode);
}
