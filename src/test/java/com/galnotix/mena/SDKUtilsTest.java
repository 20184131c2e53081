/*
 * Robolectric tests that drive SDKUtils's static Lua-facing methods on a set-up
 * Axon3dNativeActivity and read the outcome from ShadowLog tags, started intents or toasts. setUp
 * runs InitSDK and then clears the log, so each test sees only its own messages. The helpers pick
 * the last matching message under a tag and parse a Lua reply as JSON. Billing and analytics
 * behaviour comes from the classes under stubs.
 */
package com.galnotix.mena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each job as the Lua side calls it, checked on what reaches Lua, the stand-ins' log or the started intents. */
@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {
    private Axon3dNativeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Axon3dNativeActivity.class).setup().get();
        SDKUtils.InitSDK("{}");
        // Clearing after InitSDK means counts such as one Billing message refer only to the test's
        // own calls.
        ShadowLog.clear();
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The rest of the last message under tag that starts with prefix. */
    private static String lastLog(String tag, String prefix) {
        // Later matches overwrite found, so the last one wins; with no match, the assertion fails
        // the test, giving prefix as its message.
        String found = null;
        for (String msg : messages(tag)) {
            if (msg.startsWith(prefix)) {
                found = msg.substring(prefix.length());
            }
        }
        assertNotNull(prefix, found);
        return found;
    }

    /** The last reply to the Lua function. */
    private static JSONObject lua(String func) throws JSONException {
        // Lua replies are logged under AxonLua as "extension_sdktools.<func> <json>", and the JSON
        // after the space is parsed.
        return new JSONObject(lastLog("AxonLua", "extension_sdktools." + func + " "));
    }

    @Test
    public void loginAnswersWithTheUserOfEachPlatform() throws Exception {
        // Ids 1 and 2 must each answer OnLogin with retCode 1, a non-empty uid and their own
        // platform id.
        for (int platform = 1; platform <= 2; platform++) {
            SDKUtils.Login("{\"platform_type_id\":" + platform + "}");
            JSONObject reply = lua("OnLogin");
            assertEquals(platform, reply.getInt("platform_type_id"));
            assertFalse(reply.getString("uid").isEmpty());
            assertEquals(1, reply.getInt("retCode"));
        }
    }

    @Test
    public void loginWithoutAKnownPlatformAnswersAnError() throws Exception {
        // An id of 0, a missing id and text that is not JSON all get the same error; clearing
        // before each call makes lua read that call's reply.
        for (String arg : new String[] {"{\"platform_type_id\":0}", "{}", "not json"}) {
            ShadowLog.clear();
            SDKUtils.Login(arg);
            assertEquals("{\"retCode\":-1,\"msg\":\"no platform_id\"}", lua("OnLogin").toString());
        }
        ShadowLog.clear();
        // An unknown non-zero id must also answer retCode -1; only the code is checked.
        SDKUtils.Login("{\"platform_type_id\":3}");
        assertEquals(-1, lua("OnLogin").getInt("retCode"));
    }

    @Test
    public void logoutAnswersOnLogout() throws Exception {
        SDKUtils.Logout("{\"platform_type_id\":1}");
        assertEquals("{\"retCode\":1}", lua("OnLogout").toString());
        SDKUtils.Logout("{}");
        assertEquals("{\"retCode\":-1,\"msg\":\"no platform_id\"}", lua("OnLogout").toString());
    }

    @Test
    public void thinkingDataTracksTheWholeObjectUnderTheLoggedInAccount() throws Exception {
        // Only one ThinkingData message may appear and it must carry account=u7, so the login
        // event sets the account without being tracked, and level_up is tracked with its whole
        // object.
        SDKUtils.ThinkingDataTrackEvent("{\"event_type\":\"login\",\"uid\":\"u7\"}");
        SDKUtils.ThinkingDataTrackEvent("{\"event_type\":\"level_up\",\"level\":5}");
        assertEquals(1, messages("ThinkingData").size());
        JSONObject tracked = new JSONObject(lastLog("ThinkingData", "track level_up account=u7 "));
        assertEquals("level_up", tracked.getString("event_type"));
        assertEquals(5, tracked.getInt("level"));
    }

    @Test
    public void payWhileUnpaidIsCancelledAndBadJsonFails() throws Exception {
        // Without approval the billing stub answers USER_CANCELED, which must reach Lua as retCode
        // -1 with "pay cancel"; text that is not JSON gets a bare retCode -1.
        SDKUtils.Pay("{\"product_id\":\"gem\",\"extension_info\":\"u7\"}");
        assertEquals("{\"retCode\":-1,\"msg\":\"pay cancel\"}", lua("OnPay").toString());
        SDKUtils.Pay("not json");
        assertEquals("{\"retCode\":-1}", lua("OnPay").toString());
    }

    @Test
    public void paidPurchaseIsOwnedUntilConsumed() throws Exception {
        SDKUtils.querySkuInfo("[\"gem\"]");
        // Approval is turned off in finally, so a failing Pay cannot leave it on for later tests,
        // which expect the unpaid answer.
        BillingClient.setPurchasesApprovedForTests(true);
        try {
            SDKUtils.Pay("{\"product_id\":\"gem\",\"extension_info\":\"u7|s1\"}");
        } finally {
            BillingClient.setPurchasesApprovedForTests(false);
        }
        // Pay launched with the details that querySkuInfo kept, without asking again.
        assertEquals(1, messages("Billing").size());
        JSONObject paid = lua("OnPay");
        assertEquals("gem", paid.getString("productId"));
        assertEquals("u7|s1", paid.getString("obfuscatedAccountId"));
        assertEquals(1, paid.getInt("retCode"));

        SDKUtils.QueryOrder("{}");
        JSONArray owned = lua("OnPayQuerySDKPurchase").getJSONArray("purchases");
        assertEquals(1, owned.length());
        assertEquals(paid.getString("purchaseToken"), owned.getJSONObject(0).getString("purchaseToken"));

        // The first consume succeeds; the second must answer -1 because the token is no longer
        // owned, and afterwards nothing is listed.
        SDKUtils.ConsumeOrder(paid.toString());
        assertEquals(1, lua("OnPayConsumeOrder").getInt("retCode"));
        SDKUtils.ConsumeOrder(paid.toString());
        assertEquals(-1, lua("OnPayConsumeOrder").getInt("retCode"));
        SDKUtils.QueryOrder("{}");
        assertEquals(0, lua("OnPayQuerySDKPurchase").getJSONArray("purchases").length());
    }

    @Test
    public void trackEventsSendEveryValueAsString() throws Exception {
        // stage is the number 3 here but must arrive at both SDKs as the string "3".
        String event = "{\"event_type\":\"stage_clear\",\"stage\":3}";
        SDKUtils.FirebaseTrackEvent(event);
        SDKUtils.AppsflyerTrackEvent(event);
        for (String sdk : new String[] {"firebase", "appsflyer"}) {
            JSONObject sent = new JSONObject(lastLog("GameSDK", sdk + " stage_clear "));
            assertEquals("3", sent.get("stage"));
            assertEquals("stage_clear", sent.get("event_type"));
        }
    }

    @Test
    public void apjTrackEventHandsOnItsFields() throws Exception {
        // serverid and roleid must come back renamed server_id and role_id, level as the string
        // "4", and guild_id as "0" though none was sent.
        SDKUtils.APJTrackLoginEvent("{\"uid\":\"u7\",\"serverid\":\"s1\",\"roleid\":\"r1\",\"level\":4}");
        JSONObject result = new JSONObject(lastLog("Axon3d", "APJTrackLoginEvent onResult "));
        assertEquals("u7", result.getString("uid"));
        assertEquals("s1", result.getString("server_id"));
        assertEquals("r1", result.getString("role_id"));
        assertEquals("4", result.getString("level"));
        assertEquals("0", result.getString("guild_id"));
    }

    @Test
    public void crashlyticsGetsLogLinesAndCustomKeys() {
        SDKUtils.AddFirebaseLog("entered stage 3");
        SDKUtils.CrashlyticsSetCustomData("{\"stage\":3,\"hero\":\"h1\"}");
        List<String> logged = messages("Crashlytics");
        assertTrue(logged.contains("log entered stage 3"));
        assertTrue(logged.contains("key stage=3"));
        assertTrue(logged.contains("key hero=h1"));
    }

    @Test
    public void fcmPushTokenIsEmptyUntilItArrives() {
        // The call that finds no token answers "", and a token must then be present on the next
        // call and stay the same afterwards.
        SDKUtils.sFCMToken = null;
        assertEquals("", SDKUtils.GetFCMPushToken("{}"));
        String token = SDKUtils.GetFCMPushToken("{}");
        assertFalse(token.isEmpty());
        assertEquals(token, SDKUtils.GetFCMPushToken("{}"));
    }

    @Test
    public void twitterImageShareOpensTheGalleryAndKeepsTheDescription() {
        // The gallery must open with the Twitter request code that Axon3dNativeActivity matches,
        // and the description must be kept for the share that follows the pick.
        SDKUtils.Share("{\"platform\":\"twitter\",\"share_type\":\"image\",\"image_desc\":\"my hero\"}");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SDKUtils.REQUEST_CODE_TWITTER_SHARE_IMAGE, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals("my hero", SDKUtils.sTwitterShareImageDesc);
    }

    @Test
    public void storeAndFacebookPagesOpenOrToast() {
        // An empty package id starts nothing; a real one opens its market details page in the
        // com.android.vending app.
        SDKUtils.OpenAppStore("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        SDKUtils.OpenAppStore("com.galnotix.mena");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.galnotix.mena", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        SDKUtils.OpenFacebookAppWithPageId("123");
        assertEquals("fb://page/123", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric refuses intents that no activity resolves, so the
        // Facebook page cannot open and a toast must say so.
        shadowOf(activity.getApplication()).checkActivities(true);
        SDKUtils.OpenFacebookAppWithPageId("123");
        assertEquals("open facebook failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportPagesGetTheUserFields() throws Exception {
        // Fields not sent, such as serverName, must arrive as empty strings.
        SDKUtils.OpenCustomerFAQ("{\"userUID\":\"u7\",\"userId\":\"10\",\"userNickName\":\"nick\"}");
        JSONObject opened = new JSONObject(lastLog("GameSDK", "zendesk "));
        assertEquals("u7", opened.getString("userUID"));
        assertEquals("nick", opened.getString("userNickName"));
        assertEquals("", opened.getString("serverName"));
    }

    @Test
    public void publisherAndEngineValues() {
        // Without a deep link both getters answer "", and the UDID must be non-empty and the same
        // on each call.
        assertEquals("", SDKUtils.GetAPJDeepLinkVal("{}"));
        assertEquals("", SDKUtils.APJGetDeeplinkValue("{}"));
        String udid = SDKUtils.GetAPJSdkUDID("{}");
        assertFalse(udid.isEmpty());
        assertEquals(udid, SDKUtils.GetAPJSdkUDID("{}"));
        assertEquals("inited", SDKUtils.GetSDKInitInfo("{}"));
        SDKUtils.GooglePADInit("{}");
        assertEquals(1, messages("GooglePAD").size());
    }
}
