package sdk.permission.request.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the runtime-permission SDK (outside code): an invisible screen that asks the
 * system for the permissions of one request and hands the answer to {@link PermissionManager}.
 */
public class PermissionRequestActivity extends Activity {

    static final String EXTRA_ID = "permission_request_id";
    static final String EXTRA_NAMES = "permission_names";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_NAMES), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().deliver(getIntent().getIntExtra(EXTRA_ID, 0),
                getIntent().getStringArrayExtra(EXTRA_NAMES), grantResults);
        finish();
    }
}
