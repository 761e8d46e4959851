package com.melvetro.unisdk.mirco;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * @Description 承载游戏页面的X5 WebView
 * @Class:X5WebView
 * @Package:com.melvetro.unisdk.mirco
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        // The game page and its bridge calls are JavaScript.
        getSettings().setJavaScriptEnabled(true);
    }
}
