/*
 * Bridges a web page to the native SDK. Each @JavascriptInterface method takes JSON strings from
 * the page, turns them into UniSdkOpenApi calls, and passes SDK results back to the page through a
 * JavaScriptCallback bound to the web view. Role and server details are parsed into one shared
 * UniGameData that payment and all role reports reuse, so a failed parse leaves the previous role
 * in place. init() registers the login listener and initializes the SDK with its init and logout
 * callbacks. For channel "1001" only, login, payment and entering a game also report user, charge
 * and role details to TapDB.
 */
package com.melvetro.unisdk.mirco;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.tapdb.sdk.TapDB;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description JS调用原生方法的具体实现
 * @Class:JavaScriptInterfaceImpl
 * @Package:com.melvetro.unisdk.mirco
 */
public class JavaScriptInterfaceImpl implements JavaScriptInterface {

    private X5WebView mWebView;
    private Activity mContext;
    private UniGameData mGameData;
    private static String TAG = "JavaScriptInterfaceImpl";
    /**
     * Carries every SDK result (init, login, logout, pay) back to the page; built in the
     * constructor from the web view and callback.
     */
    public JavaScriptCallback mJavaScriptCallback;
    public Callback mCallback;
    /**
     * These three fields hold the amount, product name and order id of the latest pay() call, so
     * the asynchronous pay callback can report them to TapDB; a newer pay() overwrites them.
     */
    public Long mAmount;
    public String mProductName;
    public String mOrderId;
    /**
     * Read once in the constructor from the SDK config key "channel_id"; every TapDB branch
     * compares it with "1001".
     */
    public String channelId;

    public JavaScriptInterfaceImpl(Activity context, X5WebView view, Callback callback) {
        this.mContext = context;
        this.mWebView = view;
        mJavaScriptCallback = new JavaScriptCallback(mWebView, callback);
        mGameData = new UniGameData();
        this.mCallback = callback;
        // The uniLoginCallback field initializer has already run by now, but it reads channelId
        // only when a login result arrives, so it sees this value.
        channelId = getChannelId();
    }


    @JavascriptInterface
    public void init() {
        // Registers the same callback object that login() passes, so any login result sent through
        // the listener manager reaches the page the same way.
        UniListenerManager.getInstance().setLoginListener(uniLoginCallback);
        UniSdkOpenApi.GetInstance().setScreenDirction(UniSdkStaticContent.SCREEN_DIRCTION_PROTRAIT);
        // Both callbacks forward msg and resultCode unchanged; the logout callback is supplied
        // here, while logout() itself passes only role data.
        UniSdkOpenApi.GetInstance().UniInit(mContext, new UniInitCallback() {
            @Override
            public void OnInitCallback(String msg, int resultCode) {
                LogUtils.i(TAG, " UniInit callback");
                LogUtils.i(TAG, "msg = " + msg + ", resultCode = " + resultCode);
                mJavaScriptCallback.initCallback(msg, resultCode);
            }
        }, new UniLogoutCallback() {
            @Override
            public void OnLogoutCallback(String msg, int resultCode) {
                LogUtils.i(TAG, " logout callback");
                LogUtils.i(TAG, "msg = " + msg + ", resultCode = " + resultCode);
                mJavaScriptCallback.logoutCallback(msg, resultCode);
            }
        });
    }

    public UniLoginCallback uniLoginCallback = new UniLoginCallback() {
        @Override
        public void OnLoginCallback(String msg, int resultCode) {
            LogUtils.i(TAG, " UniLogin callback");
            LogUtils.i(TAG, "msg = " + msg + ", resultCode = " + resultCode);

            // For channel "1001", msg must be a JSON object with a "uni_user_id" string; if
            // parsing fails the error is printed and the page still receives the login result
            // below.
            if ("1001".equals(channelId)) {
                try {
                    JSONObject userData = new JSONObject(msg);
                    String uid = userData.getString("uni_user_id");
                    TapDB.setUser(uid);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            mJavaScriptCallback.loginCallback(msg, resultCode);
        }
    };


    @JavascriptInterface
    public void login() {
        LogUtils.d(TAG, "login");
        UniSdkOpenApi.GetInstance().UniLogin(uniLoginCallback);
    }

    @JavascriptInterface
    public void pay(String orderInfo, String gameData) {
        LogUtils.i(TAG, " pay orderInfo:" + orderInfo + "gameData: " + gameData);
        int amount = 0;
        String productId = "", productName = "", productDesc = "", pointName = "", orderTitle = "", customData = "";
        // If orderInfo is malformed or lacks a key, the payment still proceeds with the fields
        // read so far and empty defaults for the rest. mAmount and mProductName take the values
        // that this payment sends, so its tracked charge matches it.
        try {
            JSONObject orderInfoObject = new JSONObject(orderInfo);
            amount = orderInfoObject.getInt("amount");

            productId = orderInfoObject.getString("productId");
            productName = orderInfoObject.getString("productName");
            productDesc = orderInfoObject.getString("productDesc");
            pointName = orderInfoObject.getString("pointName");
            orderTitle = orderInfoObject.getString("orderTitle");
            customData = orderInfoObject.getString("customData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before the game data is parsed, so a call that returns at the next line still
        // replaces the stored amount and product name. Example: amount 600 is stored as 600L.
        mAmount = (long) amount;
        mProductName = productName;
        if (!parseGameData(gameData)) return;

        // The parsed order fields go through as read, with the fixed arguments "0" and 1001 and
        // mGameData as just parsed.
        UniSdkOpenApi.GetInstance().UniPay(amount, productId, productName,
                productDesc, "0", pointName, orderTitle, customData, 1001,
                new UniPayCallback() {
                    @Override
                    public void OnPayCallback(String msg, int resultCode) {
                        // The page is told first; for channel "1001" the charge is then reported
                        // in CNY with whatever order id OnGetOrderIdSuccess last stored.
                        mJavaScriptCallback.payCallback(msg, resultCode);
                        if ("1001".equals(channelId)) {
                            TapDB.onCharge(mOrderId, mProductName, mAmount, "CNY", channelId);
                        }
                    }

                    @Override
                    public void OnGetOrderIdSuccess(String msg, int resultCode, String orderId) {
                        // Only stores the id for the later charge report; nothing is sent to the
                        // page here.
                        mOrderId = orderId;
                    }
                }, mGameData);
    }

    @JavascriptInterface
    public void showFloat() {
        UniSdkOpenApi.GetInstance().ShowFloatBtn();
    }

    @JavascriptInterface
    public void hideFloat() {
        UniSdkOpenApi.GetInstance().HideFloatBtn();
    }

    @JavascriptInterface
    public void logout(String gameData) {
        LogUtils.i(TAG, " logout gameData: " + gameData);
        // The parse result is ignored: on bad input the SDK still gets the role data from the last
        // successful parse, or an empty UniGameData if none has succeeded.
        parseGameData(gameData);
        UniSdkOpenApi.GetInstance().UniLogout(mGameData);
    }

    @JavascriptInterface
    public void exit(String gameData) {
        LogUtils.i(TAG, " exit gameData: " + gameData);
        // As in logout(), a failed parse falls back to the previous role data.
        parseGameData(gameData);
        UniSdkOpenApi.GetInstance().UniExit(mGameData);
    }

    @JavascriptInterface
    public void enterGame(String gameData) {
        LogUtils.i(TAG, " enterGame gameData: " + gameData);
        // Unlike logout() and exit(), bad input stops here and nothing is reported.
        if (!parseGameData(gameData)) return;
        UniSdkOpenApi.GetInstance().onEnterGame(mGameData);
        if ("1001".equals(channelId)) {
            TapDB.setName(mGameData.getRoleName());
            String level = mGameData.getRoleLevel();
            // After a successful parse roleLevel holds the text of an int, e.g. 35 is stored as
            // "35" and parsed back to 35; a null level gives 0.
            TapDB.setLevel(level == "" || level == null ? 0 : Integer.valueOf(level));
            TapDB.setServer(mGameData.getServerName());
        }
    }

    @JavascriptInterface
    public void createRole(String gameData) {
        LogUtils.i(TAG, " createRole gameData: " + gameData);
        if (!parseGameData(gameData)) return;
        UniSdkOpenApi.GetInstance().onCreatRole(mGameData);
    }

    @JavascriptInterface
    public void levelUp(String gameData) {
        LogUtils.i(TAG, " levelUp gameData: " + gameData);
        if (!parseGameData(gameData)) return;
        UniSdkOpenApi.GetInstance().onLevelUp(mGameData);
    }

    @JavascriptInterface
    public void exitGame(String gameData) {
        LogUtils.i(TAG, " exitGame gameData: " + gameData);
        if (!parseGameData(gameData)) return;
        UniSdkOpenApi.GetInstance().onExitGame(mGameData);
    }

    @JavascriptInterface
    public String getChannelId() {
        // Looked up from the SDK config on each call, and the page can call it too, while
        // channelId keeps the value read at construction.
        return UniSdkOpenApi.GetInstance().getUniConfig(mContext, "channel_id");
    }

    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public boolean joinGroup(final String key) {
        Intent intent = new Intent();
        // The key is appended to the end of the already-encoded query with no encoding of its own.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI; that case shows a toast and returns false.
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(mContext, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public UniGameData getGameData() {
        // Returns the same object that parseGameData mutates, so a caller sees every later parse.
        return mGameData;
    }

    /**
     * @param gameData
     * @description 解析游戏传入的角色数据
     * @return boolean
     */
    public boolean parseGameData(String gameData) {
        // Every key is required. All values are read before any setter runs, so one missing or
        // mistyped key leaves mGameData unchanged from the previous call and returns false.
        try {
            // Every int is read with getInt and stored as text, e.g. "roleLevel": 12 is stored
            // through setRoleLevel as "12".
            JSONObject gameDataObj = new JSONObject(gameData);
            String account_id = gameDataObj.getString("accountId");
            String role_id = gameDataObj.getString("roleId");
            String role_name = gameDataObj.getString("roleName");
            int role_level = gameDataObj.getInt("roleLevel");
            String server_id = gameDataObj.getString("serverId");
            String server_name = gameDataObj.getString("serverName");
            int vip_level = gameDataObj.getInt("vipLevel");
            String gender = gameDataObj.getString("gender");
            int power = gameDataObj.getInt("power");
            int roleCreateTime = gameDataObj.getInt("roleCreateTime");
            int profession_id = gameDataObj.getInt("professionId");
            String profession = gameDataObj.getString("professionName");
            int balance = gameDataObj.getInt("balance");
            int balance_id = gameDataObj.getInt("balanceId");
            String balance_name = gameDataObj.getString("balanceName");
            int party_id = gameDataObj.getInt("partyId");
            String party_name = gameDataObj.getString("partyName");
            int party_role_id = gameDataObj.getInt("partyRoleId");
            String party_role_name = gameDataObj.getString("partyRoleName");
            String friend_list = gameDataObj.getString("friendlist");
            int intimacy = gameDataObj.getInt("intimacy");
            int nexus_id = gameDataObj.getInt("nexusId");
            String nexus_name = gameDataObj.getString("nexusName");
            mGameData.setAccountId(account_id);
            mGameData.setRoleId(role_id);
            mGameData.setRoleName(role_name);
            mGameData.setRoleLevel(role_level + "");
            mGameData.setServerId(server_id);
            mGameData.setServerName(server_name);
            // The extra fields go into setData under lower-case keys that differ from the JSON
            // names, e.g. vipLevel becomes "vip" and roleCreateTime becomes "roleCTime"; changing
            // these keys changes what the SDK receives.
            mGameData.setData("vip", vip_level + "");
            mGameData.setData("gender", gender);
            mGameData.setData("power", power + "");
            mGameData.setData("roleCTime", roleCreateTime + "");
            mGameData.setData("professionid", profession_id + "");
            mGameData.setData("profession", profession);
            mGameData.setData("balance", balance + "");
            mGameData.setData("balanceid", balance_id + "");
            mGameData.setData("balancename", balance_name);
            mGameData.setData("partyid", party_id + "");
            mGameData.setData("partyname", party_name);
            mGameData.setData("partyroleid", party_role_id + "");
            mGameData.setData("partyrolename", party_role_name);
            mGameData.setData("friendlist", friend_list);
            mGameData.setData("intimacy", intimacy + "");
            mGameData.setData("nexusid", nexus_id + "");
            mGameData.setData("nexusname", nexus_name);
            return true;
        } catch (Exception e) {
            LogUtils.d(TAG, "parseGameData fail");
            e.printStackTrace();
        }
        return false;
    }
}
