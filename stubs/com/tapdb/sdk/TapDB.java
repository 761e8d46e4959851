/* Stand-in for the TapDB analytics SDK, which no registry serves: it logs what it is given under the tag TapDB. */
package com.tapdb.sdk;

import android.util.Log;

public class TapDB {

    private static final String TAG = "TapDB";

    public static void setUser(String userId) {
        Log.i(TAG, "setUser " + userId);
    }

    public static void setName(String name) {
        Log.i(TAG, "setName " + name);
    }

    public static void setLevel(int level) {
        Log.i(TAG, "setLevel " + level);
    }

    public static void setServer(String server) {
        Log.i(TAG, "setServer " + server);
    }

    public static void onCharge(String orderId, String product, long amount, String currency, String payment) {
        Log.i(TAG, "onCharge " + orderId + ", " + product + ", " + amount + ", " + currency + ", " + payment);
    }
}
