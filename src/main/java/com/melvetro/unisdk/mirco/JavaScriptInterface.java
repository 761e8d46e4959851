/*
 * Declares the calls a web page can make into native code: SDK setup, login, payment, the floating
 * button, group joining, role lifecycle reports, channel lookup and toasts.
 */
package com.melvetro.unisdk.mirco;

public interface JavaScriptInterface {

    void init();

    void login();

    void pay(String orderInfo, String gameData);

    void showFloat();

    void hideFloat();

    boolean joinGroup(final String key);

    void logout(String gameData);

    void exit(String gameData);

    void enterGame(String gameData);

    void createRole(String gameData);

    void levelUp(String gameData);

    void exitGame(String gameData);

    public String getChannelId();

     void showToast(String message);
}
