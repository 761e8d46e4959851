/* Stand-in for the channel SDK's logout listener, which no registry serves. */
package com.melvetro.unisdk.listener;

public interface UniLogoutCallback {

    void OnLogoutCallback(String msg, int resultCode);
}
