/* Stand-in for the channel SDK's listener manager, which no registry serves. */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.listener.UniLoginCallback;

public class UniListenerManager {

    private static final UniListenerManager INSTANCE = new UniListenerManager();
    private UniLoginCallback mLoginListener;

    public static UniListenerManager getInstance() {
        return INSTANCE;
    }

    public void setLoginListener(UniLoginCallback loginListener) {
        mLoginListener = loginListener;
    }
}
