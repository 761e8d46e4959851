/*
 * Sends native SDK results back to the game page. Each public callback names a page function.
 * callJs builds the call text and posts it through the host's runOnUiThread, where the WebView
 * evaluates it. The WebView and the host are fixed at construction and shared by all four
 * callbacks.
 */
package com.melvetro.unisdk.mirco;

import org.json.JSONObject;

/**
 * @Description 原生结果回调给JS
 * @Class:JavaScriptCallback
 * @Package:com.melvetro.unisdk.mirco
 */
public class JavaScriptCallback {

    private X5WebView mWebView;
    private Callback mCallback;

    public JavaScriptCallback(X5WebView webView, Callback callback) {
        this.mWebView = webView;
        this.mCallback = callback;
    }

    public void initCallback(String msg, int resultCode) {
        callJs("initCallback", msg, resultCode);
    }

    public void loginCallback(String msg, int resultCode) {
        callJs("loginCallback", msg, resultCode);
    }

    public void logoutCallback(String msg, int resultCode) {
        callJs("logoutCallback", msg, resultCode);
    }

    public void payCallback(String msg, int resultCode) {
        callJs("payCallback", msg, resultCode);
    }

    /**
     * Calls the page's function of the same name; msg goes in as a quoted JavaScript string.
     */
    private void callJs(String function, String msg, int resultCode) {
        // JSONObject.quote escapes and wraps msg, so msg {"uni_user_id":"u1"} with code 0 becomes
        // loginCallback("{\"uni_user_id\":\"u1\"}", 0); unquoted, any quote inside msg would break
        // the script.
        final String script = function + "(" + JSONObject.quote(msg) + ", " + resultCode + ")";
        // WebView calls belong on the UI thread, so the script is posted through the host instead
        // of running on the caller's thread.
        mCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }
}
