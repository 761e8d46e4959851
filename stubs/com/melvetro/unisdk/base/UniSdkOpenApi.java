/* Stand-in for the channel SDK, a sign-in and billing service no registry serves: a guest sign-in,
 * billing that always answers unpaid, reports logged under the tag UniSdk. */
package com.melvetro.unisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;

import java.util.UUID;

public class UniSdkOpenApi {

    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;
    private static final String TAG = "UniSdk";
    private static final UniSdkOpenApi INSTANCE = new UniSdkOpenApi();

    private int mScreenDirection;
    private Activity mActivity;
    private UniLogoutCallback mLogoutCallback;

    public static UniSdkOpenApi GetInstance() {
        return INSTANCE;
    }

    /** The application meta-data value of key; aapt stores a number as an Integer. */
    public String getUniConfig(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void setScreenDirction(int screenDirection) {
        mScreenDirection = screenDirection;
    }

    public void UniInit(Activity activity, UniInitCallback initCallback, UniLogoutCallback logoutCallback) {
        mActivity = activity;
        mLogoutCallback = logoutCallback;
        initCallback.OnInitCallback("init success", SUCCESS);
    }

    public void UniLogin(UniLoginCallback loginCallback) {
        loginCallback.OnLoginCallback("{\"uni_user_id\":\"" + UUID.randomUUID() + "\"}", SUCCESS);
    }

    public void UniPay(int amount, String productId, String productName, String productDesc, String rate,
                       String pointName, String orderTitle, String customData, int payType,
                       UniPayCallback payCallback, UniGameData gameData) {
        String orderId = UUID.randomUUID().toString();
        Log.i(TAG, "UniPay orderId=" + orderId + ", amount=" + amount + ", productId=" + productId
                + ", productName=" + productName + ", productDesc=" + productDesc + ", rate=" + rate
                + ", pointName=" + pointName + ", orderTitle=" + orderTitle + ", customData=" + customData
                + ", payType=" + payType + ", " + gameData);
        payCallback.OnGetOrderIdSuccess("order created", SUCCESS, orderId);
        payCallback.OnPayCallback("billing is not available", FAILURE);
    }

    public void UniLogout(UniGameData gameData) {
        Log.i(TAG, "UniLogout " + gameData);
        mLogoutCallback.OnLogoutCallback("logout success", SUCCESS);
    }

    public void UniExit(UniGameData gameData) {
        Log.i(TAG, "UniExit " + gameData);
        mActivity.finish();
    }

    public void ShowFloatBtn() {
        Log.i(TAG, "ShowFloatBtn");
    }

    public void HideFloatBtn() {
        Log.i(TAG, "HideFloatBtn");
    }

    public void onEnterGame(UniGameData gameData) {
        Log.i(TAG, "onEnterGame " + gameData);
    }

    public void onCreatRole(UniGameData gameData) {
        Log.i(TAG, "onCreatRole " + gameData);
    }

    public void onLevelUp(UniGameData gameData) {
        Log.i(TAG, "onLevelUp " + gameData);
    }

    public void onExitGame(UniGameData gameData) {
        Log.i(TAG, "onExitGame " + gameData);
    }
}
