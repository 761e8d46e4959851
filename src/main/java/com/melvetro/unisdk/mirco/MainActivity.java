/*
 * Hosts the game page: onCreate fills the screen with an X5WebView, registers the bridge on it and
 * loads the bundled index.html.
 */
package com.melvetro.unisdk.mirco;

import android.app.Activity;
import android.os.Bundle;

/**
 * @Description 游戏页面的宿主，向页面注册JavaScriptInterface
 * @Class:MainActivity
 * @Package:com.melvetro.unisdk.mirco
 */
public class MainActivity extends Activity implements Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        X5WebView webView = new X5WebView(this);
        setContentView(webView);
        // The bridge is added before loadUrl, so the name JavaScriptInterface already exists when
        // index.html runs its first script.
        webView.addJavascriptInterface(new JavaScriptInterfaceImpl(this, webView, this), "JavaScriptInterface");
        webView.loadUrl("file:///android_asset/index.html");
    }
}
