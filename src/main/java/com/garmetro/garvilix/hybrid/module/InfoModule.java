/*
 * Answers web page queries for device, app, location and user data. Each method fills a HashMap
 * from shared singletons at call time, ignores the request JSON, and replies once through the
 * JsCallback2 as a JSONObject. onReadPhoneContactResult handles a picked-contact result: it looks
 * up the contact's display name and a phone number, replies through mGetContactCallback, and then
 * clears that field.
 */
package com.garmetro.garvilix.hybrid.module;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.didi.sdk.util.SystemUtil;
import com.didi.thanos.weex.util.AppUtil;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.util.DeviceUtil2;
import app.base.common.device.DeviceIdUtil;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import city.location.CityLocationManager;
import app.gateway.AmGateway;
import app.global.AppConstants;
import app.hybrid.cache.ModuleName;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")

public class InfoModule extends AbstractHybridModule {

    public InfoModule(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * The page calls this as getDeviceMarkInfo; the Java method name differs.
     */
    @BridgeMethod("getDeviceMarkInfo")
    public void getA3Token(JSONObject jsonObject, final JsCallback2 callback2) {
        Map<String, Object> info = new HashMap<>();
        info.put("model", SystemUtil.getModel());
        info.put("imei", DeviceUtil2.getDeviceId());
        info.put("appversion", AmGateway.getInstance().getAppVersion());
        info.put("uuid", DeviceIdUtil.getUuid());
        // Replies synchronously on the calling thread.
        callback2.onCallBack(new JSONObject(info));
    }

    /**
     * 获取包名与Channel
     */
    @BridgeMethod("getAppInfo")
    public void getAppInfo(JSONObject jsonObject, final JsCallback2 callback2) {
        // The package name comes from the application singleton, while the channel uses the
        // current activity's Application, so getActivity must be non-null.
        final String packageName = AppUtil.getPackageName(BaseApplicationDelegate.getInstance().getTheApp());
        Map<String, String> info = new HashMap<>();
        info.put("packageName", packageName);
        info.put("channel", AppConstants.getChannel(getActivity().getApplication()));
        callback2.onCallBack(new JSONObject(info));
    }

    /**
     * 获取lng与lat
     */
    @BridgeMethod("getLocationInfo")
    public void getLocationInfo(JSONObject jsonObject, final JsCallback2 callback2) {
        Map<String, Object> info = new HashMap<>();
        // Coordinates come from the location singleton and city_id from the gateway, each as
        // stored at call time.
        info.put("lat", CityLocationManager.getInstance().getLatitude());
        info.put("lng", CityLocationManager.getInstance().getLongitude());
        info.put("city_id", AmGateway.getInstance().getCityId());
        callback2.onCallBack(new JSONObject(info));
    }


    /**
     * 获取用户信息
     */
    @BridgeMethod("getUserInfo")
    public void getUserInfo(JSONObject jsonObject, final JsCallback2 callback2) {
        Map<String, Object> info = new HashMap<>();
        // All five values are read from the gateway singleton at call time.
        info.put("phone", AmGateway.getInstance().getPhone());
        info.put("ticket", AmGateway.getInstance().getTicket());
        info.put("token", AmGateway.getInstance().getToken());
        info.put("version", AmGateway.getInstance().getAppVersion());
        info.put("uid", AmGateway.getInstance().getUid());
        callback2.onCallBack(new JSONObject(info));
    }


    /**
     * The pending reply for a contact pick. It is cleared after every result, so it must be set
     * again before the next pick.
     */
    public JsCallback2 mGetContactCallback;

    /**
     * data must be non-null. A result with no URI or no matching row still replies, with an empty
     * name and phone.
     */
    public void onReadPhoneContactResult(final Intent data) {
        Cursor cursor = null;
        Cursor phone = null;

        String name = "";
        String phoneNumber = "";
        try {
            final ContentResolver contentResolver = getActivity().getContentResolver();
            Uri cUri = data.getData();
            if (cUri != null) {
                cursor = contentResolver.query(cUri, null, null, null, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                // Reads the picked contact's row; its _ID is the key for the phone query below.
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                name = cursor.getString(nameFieldColumnIndex);
                //获取ID
                String PhoneNumContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                //获取电话信息
                phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{PhoneNumContactId},
                        null);

                // Only the first returned phone row is used, and no sort order is given. A contact
                // with no number leaves phone empty.
                if (phone != null && phone.moveToNext()) {
                    phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
            }

            Map<String, Object> info = new HashMap<>();
            info.put("name", name);
            info.put("phone", phoneNumber);
            if (null != mGetContactCallback) {
                mGetContactCallback.onCallBack(new JSONObject(info));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phone != null) {
                phone.close();
            }
            mGetContactCallback = null;
        }
    }

}
