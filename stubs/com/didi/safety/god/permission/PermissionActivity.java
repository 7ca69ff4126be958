/* Stand-in for the safety SDK's camera permission screen (outside code): it asks for the camera,
 * then starts the capture (SafetyGodModule) with the session's parameters, whose result goes to
 * ConfigHolder's result callback; a refusal ends the session through ConfigHolder with code 110. */
package com.didi.safety.god.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.didi.safety.god.fusion.SafetyGodModule;

import org.json.JSONException;
import org.json.JSONObject;

import safety.god.config.ConfigHolder;

public class PermissionActivity extends Activity {

    public static final String EXTRA_PARAMS = "params";
    public static final int CODE_NO_PERMISSION = 110;

    public static void start(Context context, JSONObject params) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PARAMS, String.valueOf(params));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            ConfigHolder.getInstance().notifyResult(CODE_NO_PERMISSION, "没有相机权限");
            finish();
        }
    }

    private void startCapture() {
        JSONObject params;
        try {
            params = new JSONObject(getIntent().getStringExtra(EXTRA_PARAMS));
        } catch (JSONException | NullPointerException e) {
            params = new JSONObject();
        }
        SafetyGodModule.open(params, ConfigHolder.getInstance().resultCallback(), this);
        finish();
    }
}
