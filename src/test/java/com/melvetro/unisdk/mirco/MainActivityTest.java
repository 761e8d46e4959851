/*
 * Robolectric tests that drive the bridge the way the page would. start() launches MainActivity,
 * takes the platform WebView out of the X5WebView, fetches the registered JavaScriptInterface and
 * calls init, as the page does on load. Results are read three ways: the last script evaluated on
 * the WebView shows what the page was told, and the logs under the tags UniSdk and TapDB show what
 * reached the channel SDK and analytics. Every test calls start first, because start fills the
 * fields; with start(null) the channel reads as 1001.
 */
package com.melvetro.unisdk.mirco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Each job as the game page runs it: through the bridge that MainActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Role JSON as the page sends it, with single-quoted strings that the bridge must accept.
     */
    private static final String ROLE = "{'accountId':'acc7','roleId':'r42','roleName':'Hero','roleLevel':35,"
            + "'serverId':'s3','serverName':'East','vipLevel':2,'gender':'f','power':900,'roleCreateTime':1700000000,"
            + "'professionId':4,'professionName':'Mage','balance':50,'balanceId':1,'balanceName':'gold',"
            + "'partyId':8,'partyName':'Guild','partyRoleId':2,'partyRoleName':'Elder','friendlist':'f1,f2',"
            + "'intimacy':3,'nexusId':5,'nexusName':'Ally'}";
    /**
     * Expected toString of the parsed ROLE: the six fixed fields first, then the rest in data, in
     * order and under the SDK's keys; for example vipLevel 2 becomes vip=2 and roleCreateTime
     * becomes roleCTime.
     */
    private static final String ROLE_DATA = "UniGameData{accountId=acc7, roleId=r42, roleName=Hero, roleLevel=35, "
            + "serverId=s3, serverName=East, data={vip=2, gender=f, power=900, roleCTime=1700000000, professionid=4, "
            + "profession=Mage, balance=50, balanceid=1, balancename=gold, partyid=8, partyname=Guild, "
            + "partyroleid=2, partyrolename=Elder, friendlist=f1,f2, intimacy=3, nexusid=5, nexusname=Ally}}";
    /**
     * Order for pay; amount 600 and productName Gems must reach both UniPay and TapDB.onCharge.
     */
    private static final String ORDER = "{'amount':600,'productId':'p6','productName':'Gems','productDesc':'60 gems',"
            + "'pointName':'gems','orderTitle':'Gem pack','customData':'c1'}";

    private MainActivity activity;
    private WebView webView;
    private JavaScriptInterfaceImpl bridge;

    /** Starts the app on a channel, as Android does, and runs what the page does on load. */
    private void start(String channelId) {
        // Writes channel_id into the package meta-data before the activity is created, so anything
        // that reads it during start sees the new value; null keeps the app's own value.
        if (channelId != null) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo("com.melvetro.unisdk.mirco")
                    .applicationInfo.metaData.putString("channel_id", channelId);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // getView gives the android.webkit.WebView inside the X5 view; Robolectric's shadow of it
        // records the interface and the evaluated scripts.
        webView = (WebView) ((X5WebView) content.getChildAt(0)).getView();
        bridge = (JavaScriptInterfaceImpl) shadowOf(webView).getJavascriptInterface("JavaScriptInterface");
        // Robolectric runs no page script, so init is called here by hand in place of the page's
        // own call.
        bridge.init();
    }

    private String lastScript() {
        // Only the latest script is kept, so each check must come right after the call that
        // produced it.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Fails the test when regex has no match, and otherwise returns group 1; it is used to pull
     * the random order id out of a log line.
     */
    private static String find(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    @Test
    public void startLoadsGamePageWithBridge() throws Exception {
        start(null);
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        // Reads the asset itself, to show that the real page calls init and not only this test.
        String page = new String(activity.getAssets().open("index.html").readAllBytes());
        assertTrue(page.contains("JavaScriptInterface.init()"));
    }

    @Test
    public void initAndLogoutAnswerPage() {
        start(null);
        assertEquals("initCallback(\"init success\", 0)", lastScript());
        bridge.logout(ROLE);
        assertEquals("logoutCallback(\"logout success\", 0)", lastScript());
        // logout turns ROLE into UniGameData, which the SDK logs before it answers the page.
        assertEquals("UniLogout " + ROLE_DATA, logs("UniSdk").get(0));
    }

    @Test
    public void loginAnswersPageAndSetsTapDbUser() {
        start(null);
        bridge.login();
        // The user id is random, so it is read back from the TapDB log and must equal the id
        // inside the login message, which the page receives quoted once more.
        String userId = logs("TapDB").get(0).substring("setUser ".length());
        assertEquals("loginCallback(" + JSONObject.quote("{\"uni_user_id\":\"" + userId + "\"}") + ", 0)", lastScript());
    }

    @Test
    public void payGoesOutWithOrderAndTapDbRecordsCharge() {
        start(null);
        bridge.pay(ORDER, ROLE);
        // Billing answers -1, yet TapDB still records a charge for the order id that UniPay
        // logged: 600 in CNY, with 1001 as payment.
        assertEquals("payCallback(\"billing is not available\", -1)", lastScript());
        String sent = logs("UniSdk").get(0);
        // rate is sent as 0 and payType as 1001; after the last ", " comes the role text, which
        // the next line checks.
        String orderId = find("^UniPay orderId=(\\S+), amount=600, productId=p6, productName=Gems, productDesc=60 gems, "
                + "rate=0, pointName=gems, orderTitle=Gem pack, customData=c1, payType=1001, ", sent);
        assertTrue(sent.endsWith(ROLE_DATA));
        assertEquals(List.of("onCharge " + orderId + ", Gems, 600, CNY, 1001"), logs("TapDB"));
    }

    @Test
    public void floatButtonShowsAndHides() {
        start(null);
        bridge.showFloat();
        bridge.hideFloat();
        assertEquals(List.of("ShowFloatBtn", "HideFloatBtn"), logs("UniSdk"));
    }

    @Test
    public void joinGroupStartsQqLink() {
        start(null);
        assertTrue(bridge.joinGroup("k9"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp"
                + "%26p%3Dandroid%26k%3Dk9", started.getDataString());
    }

    @Test
    public void exitFinishesActivity() {
        start(null);
        bridge.exit(ROLE);
        // exit goes through UniExit, which finishes the activity that was passed to UniInit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enterGameReportsRoleToSdkAndTapDb() {
        start(null);
        bridge.enterGame(ROLE);
        assertEquals(List.of("onEnterGame " + ROLE_DATA), logs("UniSdk"));
        // TapDB gets the role name, the level as the number 35, and the server name, not the
        // server id.
        assertEquals(List.of("setName Hero", "setLevel 35", "setServer East"), logs("TapDB"));
    }

    @Test
    public void roleEventsReportParsedRole() {
        start(null);
        bridge.createRole(ROLE);
        bridge.levelUp(ROLE);
        bridge.exitGame(ROLE);
        // The log order follows the call order, and each event parses its own argument.
        assertEquals(List.of("onCreatRole " + ROLE_DATA, "onLevelUp " + ROLE_DATA, "onExitGame " + ROLE_DATA),
                logs("UniSdk"));
    }

    @Test
    public void channelAndToastAndRoleData() {
        start(null);
        assertEquals("1001", bridge.getChannelId());
        bridge.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        bridge.parseGameData(ROLE);
        // parseGameData keeps the parsed role for getGameData.
        assertEquals(ROLE_DATA, bridge.getGameData().toString());
    }

    @Test
    public void otherChannelTracksNothingInTapDb() {
        // With channel 1002, login, role and pay still answer the page, but nothing goes to TapDB.
        start("1002");
        assertEquals("1002", bridge.getChannelId());
        bridge.login();
        bridge.enterGame(ROLE);
        bridge.pay(ORDER, ROLE);
        assertEquals("payCallback(\"billing is not available\", -1)", lastScript());
        assertTrue(logs("TapDB").isEmpty());
    }

    @Test
    public void loginMsgThatIsNotJsonStillReachesPage() {
        start(null);
        // Calls the login listener directly with a message that is not JSON; the page still gets
        // it, and TapDB stays untouched.
        bridge.uniLoginCallback.OnLoginCallback("cancelled", -1);
        assertEquals("loginCallback(\"cancelled\", -1)", lastScript());
        assertTrue(logs("TapDB").isEmpty());
    }

    @Test
    public void roleDataMissingKeyStopsSdkCalls() {
        start(null);
        // other renames the role and drops the nexusName key. After enterGame with the full role,
        // levelUp and pay with the incomplete role log nothing to UniSdk, so a missing role key
        // stops the call before it reaches the SDK.
        String other = ROLE.replace("'roleName':'Hero'", "'roleName':'Other'").replace(",'nexusName':'Ally'", "");
        bridge.enterGame(ROLE);
        bridge.levelUp(other);
        bridge.pay(ORDER, other);
        assertEquals(List.of("onEnterGame " + ROLE_DATA), logs("UniSdk"));
    }

    @Test
    public void joinGroupWithoutQqShowsToastAndFails() {
        start(null);
        // Makes startActivity throw when no activity resolves the intent, as on a phone without
        // QQ.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(bridge.joinGroup("k9"));
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithOrderMissingKeyGoesOutAndChargesThatOrder() {
        start(null);
        bridge.pay(ORDER, ROLE);
        // The second order has amount 30, product Coins and no customData. Unlike a missing role
        // key, the missing order key still lets the pay go out, with customData empty, and TapDB
        // charges that second order.
        bridge.pay(ORDER.replace("600", "30").replace("Gems", "Coins").replace(",'customData':'c1'", ""), ROLE);
        assertEquals("payCallback(\"billing is not available\", -1)", lastScript());
        // Index 1 is the second UniPay line, the one for the Coins order.
        String orderId = find("^UniPay orderId=(\\S+), amount=30, productId=p6, productName=Coins, .*customData=, ", logs("UniSdk").get(1));
        assertEquals("onCharge " + orderId + ", Coins, 30, CNY, 1001", logs("TapDB").get(1));
    }
}
