/*
 * Bridges the game's Lua side to native SDKs and reports their results back to Lua. Most entry
 * points take a JSON string, parse it with CreateJsonFromStr or the AxonUtils helpers, and pass
 * selected fields to SDKManager, GooglePurchaseManager, GameSDK or Firebase. Several of them hop
 * to the UI thread first through RunOnUIThread. The SDKCallback that InitSDK hands to SDKManager
 * turns login, pay, consume and query outcomes into CallLua messages to "extension_sdktools",
 * tagged retCode 1 for success and -1 for failure or cancel. Static fields hold state that
 * outlives a single call: the cached push token and the share descriptions kept while the image
 * picker is open.
 */
package com.galnotix.mena;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.aplusjapan.sdk.GameSDK;
import com.aplusjapan.sdk.Utils.APJLocalStorage;
import com.aplusjapan.sdk.Utils.APJSDKCallbackListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galnotix.mena.sdk.GooglePurchaseManager;
import com.galnotix.mena.sdk.SDKCallback;
import com.galnotix.mena.sdk.SDKManager;
import com.galnotix.mena.sdk.UserInfo;
import com.ultraunited.GooglePAD;
import com.ultraunited.axonlib.AxonUtils;
import com.ultraunited.axonlib.LogUtils;
import com.ultraunited.axonlib.base.AxonBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {

    /**
     * Three distinct request codes for startActivityForResult in PickPictureRequest, so a picker
     * result can be matched back to the share flow that opened it.
     */
    public static final int REQUEST_CODE_FACEBOOK_SHARE_IMAGE = 1002;
    public static final int REQUEST_CODE_KAKAOSTORY_SHARE_IMAGE = 1001;
    public static final int REQUEST_CODE_TWITTER_SHARE_IMAGE = 1000;

//--------------------------------------------------------------------------------
    // login

    public static void Login(String jsonStr) {
        // Any id that is missing, not numeric, or zero or below ends in the error path. For
        // example, {"platform_type_id":2} calls login(2). {} makes optInt return -1, which sends
        // OnLogin with {"retCode":-1,"msg":"no platform_id"}. A null from readJsonObject also
        // leaves the id at -1.
        LogUtils.e("[sdkutils] login===========" + jsonStr);
        JSONObject pl_obj = AxonUtils.readJsonObject(jsonStr);
        int platform_type_id = -1;
        if (pl_obj != null) {
            platform_type_id =  pl_obj.optInt("platform_type_id", -1);
        }
        if (platform_type_id > 0) {
            SDKManager.getInstance().login(platform_type_id);
        } else {
            LoginErrorWithMessage("no platform_id");
        }
    }
    /**
     * Goes straight to SDKManager with no parsing and no Lua reply from here, as do the three
     * provider methods below.
     */
    public static void FacebookLogin(String str) {
        SDKManager.getInstance().facebookLogin();
    }
    public static void FacebookLogout(String str) {
        SDKManager.getInstance().facebookLogout();
    }
    public static void GoogleLogin(String str) {
        SDKManager.getInstance().googleLogin();
    }
    public static void GoogleLogout(String str) {
        SDKManager.getInstance().googleLogout();
    }

    public static void Logout(String jsonStr) {
        // Same id check as Login, but a missing or non-positive id is reported to Lua as OnLogout
        // rather than OnLogin.
        LogUtils.e("[sdkutils] Logout===========" + jsonStr);
        JSONObject pl_obj = AxonUtils.readJsonObject(jsonStr);
        int platform_type_id = -1;
        if (pl_obj != null) {
            platform_type_id =  pl_obj.optInt("platform_type_id", -1);
        }
        if (platform_type_id > 0) {
            SDKManager.getInstance().logout(platform_type_id);
        } else {
            LogoutErrorWithMessage("no platform_id");
        }
    }
    public static void AddFirebaseLog(String msg) {
        // Adds the message to the Crashlytics log buffer, which is attached to the next crash or
        // non-fatal report rather than sent on its own.
        FirebaseCrashlytics.getInstance().log(msg);
    }

    public static void GetUserInfo() {
    }

    public static void Pay(String jsonStr) {
        // Only a parse failure is answered here, synchronously, with OnPay {"retCode":-1}.
        // Success, cancel and failure of the purchase itself come back later through the
        // SDKCallback registered in InitSDK.
        LogUtils.e("[sdkutils] pay!!!!!!!!!!!!!!!!" + jsonStr);
        JSONObject root = CreateJsonFromStr(jsonStr);
        if (root == null) {
            CallLua("extension_sdktools", "OnPay", "{\"retCode\":-1}");
            return;
        }
        // optString with a "" fallback turns missing fields into empty strings, so neither the log
        // lines nor the pay call receive null for an absent key.
        final String uid = root.optString("uid", "");
        final String role_name = root.optString("role_name", "");
        final String total_fee = root.optString("total_fee", "");
        final String game_money = root.optString("game_money", "");
        final String out_trade_no = root.optString("out_trade_no", "");
        final String subject = root.optString("subject", "");
        final String body = root.optString("body", "");
        final String order_sign = root.optString("order_sign", "");
        final String product_id = root.optString("product_id", "");
        final String notify_url = root.optString("notify_url", "");
        final String extension_info = root.optString("extension_info", "");
        String server_id = root.optString("server_id", "");
        String server_name = root.optString("server_name", "");

        // The Runnable runs after Pay has returned, so it captures the parsed values as final
        // locals. Of all the fields, only product_id and extension_info reach SDKManager.pay.
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("[pay] uid " + uid);
                LogUtils.e("[pay] role_name " + role_name);
                LogUtils.e("[pay] total_fee " + total_fee);
                LogUtils.e("[pay] game_money " + game_money);
                LogUtils.e("[pay] out_trade_no " + out_trade_no);
                LogUtils.e("[pay] subject " + subject);
                LogUtils.e("[pay] body " + body);
                LogUtils.e("[pay] order_sign " + order_sign);
                LogUtils.e("[pay] product_id " + product_id);
                LogUtils.e("[pay] notify_url " + notify_url);
                LogUtils.e("[pay] extension_info " + extension_info);

                SDKManager.getInstance().pay(product_id, extension_info);
            }
        });
    }

    public static void ConsumeOrder(String str) {
        LogUtils.e("consumeorder  " + str);
        // The raw string is passed on unparsed and on the calling thread, unlike Pay.
        GooglePurchaseManager.getInstance().consumeOrder(str);
    }
    public static void QueryOrder(String str) {
        LogUtils.e("QueryOrder");
        GooglePurchaseManager.getInstance().queryOrder(str);
    }
    public static void querySkuInfo(String str) {
        GooglePurchaseManager.getInstance().querySkuInfo(str);
    }
    //--------------------------------------------------------------------------------

    public static void NotifyZone( String jsonStr) {
        LogUtils.d("[sdkutils] NotifyZone" + jsonStr);
        CreateJsonFromStr(jsonStr);

        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("[sdkutils] notifyzone!!!!!!!!!!");

            }
        });
    }

    //--------------------------------------------------------------------------------
    public static void CreateRole(String jsonStr) {
        LogUtils.d("[sdkutils] CreateRole" + jsonStr);
        // Returns without posting anything when jsonStr is not valid JSON, because
        // CreateJsonFromStr yields null then.
        final JSONObject root = CreateJsonFromStr(jsonStr);
        if (root == null) {
            return;
        }
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    //--------------------------------------------------------------------------------
    //firebase 打点
    public static void FirebaseTrackEvent(String jsonStr) {
        final JSONObject root = CreateJsonFromStr(jsonStr);
        // Every key of the object becomes a String extra in the Bundle, including event_type
        // itself. Numbers are turned into text by optString. For example,
        // {"event_type":"level_up","level":5} logs event "level_up" with extras level="5" and
        // event_type="level_up".
        LogUtils.d("[sdkutils] FirebaseTrackEvent" + root);

        // The key iterator is created on the calling thread but consumed on the UI thread. root is
        // not changed in between, so the loop sees the same keys.
        final Iterator<String> it = root.keys();

        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();

                String key = "";
                while (it.hasNext()) {
                    key = it.next();
                    bundle.putString(key, root.optString(key, ""));
                }
                GameSDK.getInstance().firebaseTrackEvent(root.optString("event_type", ""), bundle);
            }
        });
    }


    //--------------------------------------------------------------------------------
    // Appsflyer 打点

    public static void AppsflyerTrackEvent(String jsonStr) {
        final JSONObject root = CreateJsonFromStr(jsonStr);
        // Works the same way as the Firebase path, but values go into a HashMap. Every value is
        // still a String from optString, even though the map allows any Object.
        LogUtils.d("[sdkutils] AppsflyerTrackEvent" + root);

        final Iterator<String> it = root.keys();

        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                while (it.hasNext()) {
                    String key = it.next();
                    map.put(key, root.optString(key, ""));
                }

                GameSDK.getInstance().appsflyerTrackEvent(root.optString("event_type", ""), map);
            }
        });
    }

    //--------------------------------------------------------------------------------
    // ThinkingData 打点

    public static void ThinkingDataTrackEvent(String jsonStr) {
        final JSONObject root = CreateJsonFromStr(jsonStr);
        LogUtils.d("[sdkutils] ThinkingDataTrackEvent" + root);

        // Runs on the calling thread, unlike the Firebase and Appsflyer paths. "login" passes only
        // uid, "logout" passes nothing, and every other event_type sends the whole parsed object
        // under that name. For example, {"event_type":"login","uid":"123"} calls login("123").
        String event_type = root.optString("event_type", "");
        switch (event_type) {
            case "login": {
                SDKManager.sThinkingDataInstance.login(root.optString("uid", ""));
                break;
            }

            case "logout": {
                SDKManager.sThinkingDataInstance.logout();
            } break;

            default:
                SDKManager.getInstance().thinkingDataTrackEvent(event_type, root);
                break;
        }
    }

    //--------------------------------------------------------------------------------
    //tenjin 打点

    public static void TenjinTrackEvent(final JSONObject obj) {
        LogUtils.d("[sdkutils] TenjinTrackEvent" + obj);
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

//--------------------------------------------------------------------------------
// 初始化SDK

    public static void InitSDK(String jsonStr) {
        // Registers the one callback through which SDKManager outcomes reach Lua. Login results go
        // to OnLogin, purchases to OnPay, consumes to OnPayConsumeOrder, queries to
        // OnPayQuerySDKPurchase and logout to OnLogout. jsonStr is not read, and the SDK is bound
        // to Axon3dNativeActivity.gActivity.
        SDKManager.getInstance().init(Axon3dNativeActivity.gActivity, new SDKCallback() {
            @Override
            public void onLoginSuccess(UserInfo userinfo) {
                try {
                    LogUtils.d("[sdkutils] onLoginSuccess  " + userinfo.convertToJson());
                    JSONObject jsonObject = userinfo.convertToJson();
                    // The user's JSON is sent as-is, with retCode 1 added. Any exception in this
                    // block is only printed, so in that case Lua receives no OnLogin for the
                    // event.
                    jsonObject.put("retCode", 1);
                    SDKUtils.CallLua("extension_sdktools", "OnLogin", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFail(String msg) {
                SDKUtils.LoginErrorWithMessage(msg);
            }

            @Override
            public void onPaySuccess(String body) {
                try {
                    // If readJsonObject yields null, the put throws inside the try and no OnPay
                    // message is sent.
                    JSONObject jsonObject = AxonUtils.readJsonObject(body);
                    jsonObject.put("retCode", 1);
                    SDKUtils.CallLua("extension_sdktools", "OnPay", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayCancel() {
                try {
                    // Cancel and failure both carry retCode -1. Lua tells them apart by msg: "pay
                    // cancel" here, or the SDK's message plus a numeric code in onPayFail.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("retCode", -1);
                    jsonObject.put("msg", "pay cancel");
                    SDKUtils.CallLua("extension_sdktools", "OnPay", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayFail(int code, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("retCode", -1);
                    jsonObject.put("msg", msg);
                    jsonObject.put("code",code);
                    SDKUtils.CallLua("extension_sdktools", "OnPay", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayConsumeFail(String body) {
                try {
                    // The consume payload is forwarded with retCode -1 added. Its success twin
                    // below differs only in retCode 1, so Lua gets both under OnPayConsumeOrder.
                    JSONObject jsonObject = AxonUtils.readJsonObject(body);
                    jsonObject.put("retCode", -1);
                    SDKUtils.CallLua("extension_sdktools", "OnPayConsumeOrder", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayConsumeSuccess(String body) {
                try {
                    JSONObject jsonObject = AxonUtils.readJsonObject(body);
                    jsonObject.put("retCode", 1);
                    SDKUtils.CallLua("extension_sdktools", "OnPayConsumeOrder", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout() {
                try {
                    // Logout success has no payload besides the fixed retCode 1.
                    SDKUtils.CallLua("extension_sdktools", "OnLogout", "{\"retCode\":1}");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayQuerySuccess(String body) {
                try {
                    // Query results, like consume results, share one Lua function and differ only
                    // by retCode: 1 here, -1 in onPayQueryFail.
                    JSONObject jsonObject = AxonUtils.readJsonObject(body);
                    jsonObject.put("retCode", 1);
                    SDKUtils.CallLua("extension_sdktools", "OnPayQuerySDKPurchase", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayQueryFail(String body) {
                try {
                    JSONObject jsonObject = AxonUtils.readJsonObject(body);
                    jsonObject.put("retCode", -1);
                    SDKUtils.CallLua("extension_sdktools", "OnPayQuerySDKPurchase", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //--------------------------------------------------------------------------------

    public static void OpenFacebookAppWithPageId(String url) {
        try {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("fb://page/" + url));
            viewIntent.setData(Uri.parse("fb://page/" + url));
            AxonBaseActivity.gActivity.startActivity(viewIntent);
        } catch(Exception e) {
            AxonUtils.showToast(AxonBaseActivity.gActivity,"open facebook failed");
        }
    }

    public static void OpenAppStore(String url) {
        try {
            // An empty or null package name returns silently with no toast.
            if(TextUtils.isEmpty(url))
                return;

            Uri uri = Uri.parse("market://details?id=" + url);
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            appStoreIntent.setPackage("com.android.vending");
            // NEW_TASK lets the store open as its own task rather than inside the game's back
            // stack.
            appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AxonBaseActivity.gActivity.startActivity(appStoreIntent);
        } catch(Exception e) {
            AxonUtils.showToast(AxonBaseActivity.gActivity,"open googleplay failed");
        }
    }

    public static void OpenCustomerSupportCenter(final String jsonUserInfo) {
        LogUtils.e("OpenCustomerSupportCenter" + jsonUserInfo);

        // Opens the support screen from the UI thread against the current activity.
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                AxonUtils.CreateJsonFromStr(jsonUserInfo);
                GameSDK.getInstance().openCustomerSupportCenter(AxonBaseActivity.gActivity);
            }
        });
    }
    /**
     * Parses the user info again inside the Runnable. It sends userUID, userId, userNickName and
     * serverName in that order, each "" when absent. OpenZendeskWebURL below does exactly the
     * same.
     */
    public static void OpenCustomerFAQ(final String jsonUserInfo) {
        LogUtils.e("OpenCustomerFAQ" + jsonUserInfo);

        AxonUtils.CreateJsonFromStr(jsonUserInfo);
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = AxonUtils.CreateJsonFromStr(jsonUserInfo);
                GameSDK.getInstance().openZendeskWebURL(obj.optString("userUID", ""), obj.optString("userId", ""),
                        obj.optString("userNickName", ""), obj.optString("serverName", ""), AxonBaseActivity.gActivity);
            }
        });
    }
    public static void OpenZendeskWebURL(final String jsonUserInfo) {
        LogUtils.e("OpenZendeskWebURL" + jsonUserInfo);

        AxonUtils.CreateJsonFromStr(jsonUserInfo);
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = AxonUtils.CreateJsonFromStr(jsonUserInfo);
                GameSDK.getInstance().openZendeskWebURL(obj.optString("userUID", ""), obj.optString("userId", ""),
                        obj.optString("userNickName", ""), obj.optString("serverName", ""), AxonBaseActivity.gActivity);
            }
        });
    }


    //--------------------------------------------------------------------------------
    // firebase crashlytics 自定义错误信息打点
    public static void CrashlyticsSetCustomData(String jsonStr) {
        // Every key is set as a string custom key in one setCustomKeys call. A later call with the
        // same key replaces its value on the next report. For example, {"stage":3} records
        // stage="3".
        final JSONObject json_root = CreateJsonFromStr(jsonStr);
        LogUtils.d("[sdkutils] CrashlyticsSetCustomData" + json_root);
        final Iterator<String> key_iter = json_root.keys();

        String key = "";
        CustomKeysAndValues.Builder key_value_builder = new CustomKeysAndValues.Builder();

        while (key_iter.hasNext()) {
            key = key_iter.next();
            key_value_builder.putString(key, json_root.optString(key, ""));
        }

        FirebaseCrashlytics.getInstance().setCustomKeys(key_value_builder.build());
    }


    /**
     * Set just before the picker opens and kept static because the picked image arrives
     * asynchronously, after the Share_* call has returned.
     */
    static String sTwitterShareImageDesc = "";
    static String sKakaoShareImageDesc = "";

    //--------------------------------------------------------------------------------
    // twitter facebook 等分享
    public static void Share(String jsonStr) {

        // Dispatches on "platform". Any other value, including one for the Kakaostory flow, does
        // nothing, since Share has no case for Share_Kakaostory.
        JSONObject json_obj = CreateJsonFromStr(jsonStr);

        String platform_type = json_obj.optString("platform", "");

        switch (platform_type) {
            case "twitter": {
                Share_Twitter(json_obj);
            } break;
            case "facebook": {
                Share_Facebook(json_obj);
            } break;
        }
    }

    /**
     * Only share_type "image" acts, by opening the picker with the Facebook request code. No
     * description is stored for this platform.
     */
    public static void Share_Facebook( final JSONObject json_obj) {
        String share_type = json_obj.optString("share_type", "");
        switch (share_type) {
            case "image": {
                PickPictureRequest(REQUEST_CODE_FACEBOOK_SHARE_IMAGE);
            } break;
        }
    }
    public static void Share_Twitter( final JSONObject json_obj) {
        String share_type = "";
        // Cleared first so that a description from an earlier share cannot carry over when this
        // call is not an image share.
        sTwitterShareImageDesc = "";

        share_type = json_obj.optString("share_type", "");
        switch (share_type) {
            case "image": {
                sTwitterShareImageDesc = json_obj.optString("image_desc", "");
                PickPictureRequest(REQUEST_CODE_TWITTER_SHARE_IMAGE);
            } break;
        }
    }


    public static void Share_Kakaostory( final JSONObject json_obj) {
        String share_type = "";
        // Cleared first for the same reason as the Twitter description.
        sKakaoShareImageDesc = "";
        share_type = json_obj.optString("share_type", "");
        switch (share_type) {
            case "image": {
                sKakaoShareImageDesc = json_obj.optString("image_desc", "");
                PickPictureRequest(REQUEST_CODE_KAKAOSTORY_SHARE_IMAGE);
            } break;
        }
    }

    public static void ShareImage_Facebook(Uri imageUri) {
    }
    public static void ShareImage_Twitter(Uri imageUri) {
    }

    public static void ShareImage_Kakao(Uri imageUri) {
        // A null Uri is ignored. Otherwise the content Uri is resolved to a filesystem path
        // through the MediaStore DATA column.
        if (imageUri != null)
        {
            Cursor cursor = null;
            try
            {
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                cursor = Axon3dNativeActivity.gActivity.getContentResolver().query(imageUri, filePathColumn, null, null, null);

                // An empty result or a null cursor skips the path lookup. getColumnIndexOrThrow
                // throws if the column is absent, and the catch below only prints the stack trace.
                if(cursor != null && cursor.moveToFirst())
                {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String filePath = cursor.getString(columnIndex);
                    File upload_file = new File(filePath);

                    ArrayList<File> imageFileList = new ArrayList<File>();
                    imageFileList.add(upload_file);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Closed in finally, so the cursor is released whether the lookup succeeded, found
                // no row, or threw.
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    public static void PickPictureRequest(int code) {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, null);
        pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Axon3dNativeActivity.gActivity.startActivityForResult(pickPhotoIntent, code);
    }


    /**
     * Stays null until a token fetch succeeds, and from then on GetFCMPushToken returns it without
     * contacting Firebase.
     */
    static  String sFCMToken =  null;
    // Returns the cached token; until it has arrived, starts fetching it and returns "".
    public static String GetFCMPushToken(final String jsonStr) {
        if (sFCMToken != null) {
            return sFCMToken;
        }

        // Each call made before a token has arrived starts a new fetch. The first call therefore
        // returns "", and a later call returns the token once the listener has stored it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // Get new FCM registration token
                        if (task.isSuccessful()) {
                            // Only a successful task stores the token. A failure leaves sFCMToken
                            // null, so the next call fetches again.
                            sFCMToken = task.getResult();
                        }
                    }
                });

        return "";
    }
    // ------------------------------------------------------------------------
    public static void APJTrackRegisterEvent(String jsonStr) {
        LogUtils.e("APJTrackRegisterEvent " + jsonStr);
        // Uses the AxonUtils parser rather than this class's CreateJsonFromStr. Absent ids default
        // to "" and an absent level to "0". The result callback only logs, so nothing reaches Lua.
        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);
        GameSDK.getInstance().apjTrackRegisterEvent(
                jsonObj.optString("uid", ""),
                jsonObj.optString("serverid", ""),
                jsonObj.optString("roleid", ""),
                jsonObj.optString("level", "0"),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackRegisterEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackLoginEvent(String jsonStr) {
        LogUtils.e("APJTrackLoginEvent " + jsonStr);
        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);
        // Same fields as the register event plus guildid, which defaults to "0" like level.
        GameSDK.getInstance().apjTrackLoginEvent(
                jsonObj.optString("uid", ""),
                jsonObj.optString("serverid", ""),
                jsonObj.optString("roleid", ""),
                jsonObj.optString("level", "0"),
                jsonObj.optString("guildid", "0"),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackLoginEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackTutorialStartEvent(String jsonStr) {
        LogUtils.e("APJTrackTutorialStartEvent " + jsonStr);

        // No fields are read from jsonStr, and the event is sent with no parameters.
        GameSDK.getInstance().apjTrackTutorialStartEvent(
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackTutorialStartEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackTutorialCompleteEvent(String jsonStr) {
        LogUtils.e("APJTrackTutorialCompleteEvent " + jsonStr);

        // Like the start event, this sends no parameters, and its result is only logged.
        GameSDK.getInstance().apjTrackTutorialCompleteEvent(
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackTutorialCompleteEvent onResult " + data);
                    }
                });
    }

    public static void APJTrackLevelUpEvent(String jsonStr) {
        LogUtils.e("APJTrackLevelUpEvent " + jsonStr);
        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);
        // level is passed as a string. It defaults to "" here, unlike the "0" used by the register
        // and login events.
        GameSDK.getInstance().apjTrackLevelUpEvent(
                jsonObj.optString("level", ""),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackLevelUpEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackPurchaseEvent(String jsonStr) {
        LogUtils.e("APJTrackPurchaseEvent " + jsonStr);

        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);
        // amount is passed as the raw string from the JSON, or "" when absent, with no numeric
        // conversion.
        GameSDK.getInstance().apjTrackPurchaseEvent(
                jsonObj.optString("product_id", ""),
                jsonObj.optString("product_name", ""),
                jsonObj.optString("amount", ""),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackPurchaseEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackVCurrencyEvent(String jsonStr) {
        LogUtils.e("APJTrackVCurrencyEvent " + jsonStr);
        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);

        // All six currency fields go through as strings, defaulting to "", in the order id, count,
        // type, after, reason, sub_reason.
        GameSDK.getInstance().apjTrackVCurrencyEvent(
                jsonObj.optString("currency_id", ""),
                jsonObj.optString("currency_count", ""),
                jsonObj.optString("currency_type", ""),
                jsonObj.optString("currency_after", ""),
                jsonObj.optString("currency_reason", ""),
                jsonObj.optString("currency_sub_reason", ""),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackVCurrencyEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackHeroEvent(String jsonStr) {
        LogUtils.e("APJTrackHeroEvent " + jsonStr);
        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);

        // Sends hero_type, hero_id and hero_level_id as strings, each "" when absent. The result
        // callback only logs.
        GameSDK.getInstance().apjTrackHeroEvent(
                jsonObj.optString("hero_type", ""),
                jsonObj.optString("hero_id", ""),
                jsonObj.optString("hero_level_id", ""),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackHeroEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackGachaEvent(String jsonStr) {
        LogUtils.e("APJTrackGachaEvent " + jsonStr);
        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);

        // is_free and times go through as text. For example, {"times":10,"is_free":false} sends
        // "10" and "false".
        GameSDK.getInstance().apjTrackGachaEvent(
                jsonObj.optString("pool_id", ""),
                jsonObj.optString("times", ""),
                jsonObj.optString("is_free", ""),
                jsonObj.optString("reward_id", ""),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackGachaEvent onResult " + data);
                    }
                });
    }
    public static void APJTrackGuildEvent(String jsonStr) {
        LogUtils.e("APJTrackGuildEvent " + jsonStr);
        JSONObject jsonObj = AxonUtils.CreateJsonFromStr(jsonStr);

        // Sends guild_id, guild_change_role_id, guild_change_val and guild_change_after as
        // strings, each "" when absent. The result callback only logs.
        GameSDK.getInstance().apjTrackGuildEvent(
                jsonObj.optString("guild_id", ""),
                jsonObj.optString("guild_change_role_id", ""),
                jsonObj.optString("guild_change_val", ""),
                jsonObj.optString("guild_change_after", ""),
                new APJSDKCallbackListener() {
                    @Override
                    public void onResult(String data) {
                        LogUtils.e("APJTrackGuildEvent onResult " + data);
                    }
                });
    }

    public static String GetAPJDeepLinkVal(String jsonStr) {
        // Reads the deep-link value through GameSDK. APJGetDeeplinkValue below reads it from
        // APJLocalStorage with the activity instead.
        return GameSDK.getInstance().getApjDeepLinkVal();
    }
    public static String GetAPJSdkUDID(String jsonStr) {
        return GameSDK.getInstance().getApjSdkUDID();
    }
    //--------------------------------------------------------------------------------
    // utils related

    public static JSONObject CreateJsonFromBundle(Bundle bundle) {
        // Every value is stringified by concatenation. An int 5 becomes "5" and a null value
        // becomes "null". A JSONException is swallowed, so the keys put before it are still
        // returned.
        JSONObject result = new JSONObject();
        try {
            for (String k : bundle.keySet()) {
                result.put(k,"" + bundle.get(k));
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static JSONObject CreateJsonFromStr(String jsonStr) {
        JSONObject json_obj = null;

        try {
            // Returns null on malformed JSON after printing the stack trace. Pay and CreateRole
            // check for that null, while the tracking, share and Crashlytics methods use the
            // result directly.
            json_obj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return json_obj;
    }

    public static void CallLua(String extensionName, String funcName, String params) {
        // The single exit point to Lua. Every SDK outcome and error in this class reaches the
        // script side through here.
        AxonBaseActivity.nativeCallLua(extensionName, funcName, params);
    }

    public static void RunOnUIThread(Runnable r) {
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise posts
        // it. The posted work then runs after the calling bridge method has returned.
        AxonBaseActivity.gActivity.runOnUiThread(r);
    }

    //--------------------------------------------------------------------------------
    // HANDLER ERROR MSG
    //--------------------------------------------------------------------------------


    public static void LoginErrorWithMessage(String errorInfo) {
        try {
            // Sends {"retCode":-1,"msg":errorInfo} to OnLogin. With a null errorInfo,
            // JSONObject.put removes the key, so Lua receives only {"retCode":-1}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("retCode", -1);
            jsonObject.put("msg", errorInfo);
            SDKUtils.CallLua("extension_sdktools", "OnLogin", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void LogoutErrorWithMessage(String errorInfo) {
        try {
            // Same payload shape as the login error, sent to OnLogout.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("retCode", -1);
            jsonObject.put("msg", errorInfo);
            SDKUtils.CallLua("extension_sdktools", "OnLogout", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GooglePADInit(String str) {
        // Forwards to GooglePAD with no parsing and no reply to Lua.
        GooglePAD.getInstance().init();
    }

    public static String APJGetDeeplinkValue(String str) {
        return APJLocalStorage.getApjDeepLinkVal(Axon3dNativeActivity.gActivity);
    }
    public static String GetSDKInitInfo(String str) {
        // Returns the fixed string "inited" without checking whether InitSDK has run.
        return "inited";
    }
}
