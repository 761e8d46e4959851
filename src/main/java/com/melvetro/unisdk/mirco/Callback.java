package com.melvetro.unisdk.mirco;

/**
 * The page host's side: results reach the page on its UI thread. An Activity already has it.
 */
public interface Callback {

    void runOnUiThread(Runnable action);
}
