/*
 * Shows permission dialogs and starts image picking and driver-licence identification screens for
 * a given Activity. A single shared instance is created on first use through the LazySingleton in
 * factory and returned by getInstance. Both permission dialogs are non-cancelable AlertDialogs
 * with a positive and a negative button whose listeners come from the caller, so the caller
 * decides what each choice does. The identification starters open the picture or take-picture
 * activity in a new task and pass a boolean flag under EXTRA_CAR_OWNER_IDENT.
 */
package app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import app.lifecycle.LazySingleton;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByPictureActivity;
import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByTakePicActivity;

public class DriverIdentNavigator {

    /**
     * Supplies the shared instance; replacing this field before the first getInstance call changes
     * which instance callers receive.
     */
    public static LazySingleton<DriverIdentNavigator> factory = new PermissionHelperProvider();

    public static final int REQUEST_CODE_PICTURE = 1003;

    public static final int REQUEST_CODE_TAKE_PIC = 1004;

    public static final String EXTRA_TO_PIC_VIEW_TYPE = "to_pic_view_type";

    public static final String EXTRA_CAR_OWNER_IDENT = "car_owner_ident";

    public DriverIdentNavigator(PermissionHelperProvider provider) {
        this();
    }

    /**
     * Delegates to factory.get(), so every caller shares the instance the LazySingleton creates.
     */
    public static DriverIdentNavigator getInstance() {
        return factory.get();
    }

    public DriverIdentNavigator() {
    }

    public void initWithContext(Context context) {
    }

    public void showLocationPermissionDialog(@NonNull Activity activity, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Non-cancelable: back or an outside tap cannot close it, so the user must press one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.setMessage("\u793A\u4F8B\u5E94\u7528\u5E0C\u671B\u83B7\u53D6\u60A8\u7684\uFF1A\n\u4F4D\u7F6E\u6743\u9650\uFF0C\u7528\u4E8E\u63A8\u8350\u60A8\u6240\u5728\u57CE\u5E02\u7684\u5546\u54C1\u3002");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u53BB\u8BBE\u7F6E", positive);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53D6\u6D88", negative);
        dialog.show();
    }

    public void showSettingsPermissionDialog(@NonNull Activity activity, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showPermissionDialog(activity, "\u8BF7\u5230\u8BBE\u7F6E\u4E2D\u628Aapp\u7684\u9700\u8981\u7684\u6743\u9650\u6253\u5F00", positive, negative);
    }

    /**
     * The general form used by showSettingsPermissionDialog and by NotificationPermissionCheck;
     * only the message differs between callers.
     */
    public void showPermissionDialog(@NonNull Activity activity, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u53BB\u8BBE\u7F6E", positive);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53D6\u6D88", negative);
        dialog.show();
    }

    public void pickImage(Activity activity, int requestCode) {
        // A null activity makes this a no-op with no result delivered.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // The chosen image comes back through the activity's onActivityResult with the given
            // requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void handlePickResult(Activity activity, int resultCode) {
    }

    public void addNewTaskFlag(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void startPictureIdent(Activity activity) {
        startPictureIdent(activity, false);
    }

    /**
     * Started with startActivity rather than for a result, so nothing is returned to the calling
     * activity; the one-argument overload passes false for the flag.
     */
    public void startPictureIdent(Activity activity, boolean carOwnerIdent) {
        Intent intent = new Intent(activity, IdenDriLiByPictureActivity.class);
        addNewTaskFlag(intent);
        intent.putExtra(EXTRA_CAR_OWNER_IDENT, carOwnerIdent);
        activity.startActivity(intent);
    }

    public void startTakePicIdent(Activity activity) {
        startTakePicIdent(activity, false);
    }

    public void startTakePicIdent(Activity activity, boolean carOwnerIdent) {
        Intent intent = new Intent(activity, IdenDriLiByTakePicActivity.class);
        addNewTaskFlag(intent);
        intent.putExtra(EXTRA_CAR_OWNER_IDENT, carOwnerIdent);
        activity.startActivity(intent);
    }
}
