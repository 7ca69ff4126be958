package sdk.permission.request.api;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.permission.request.api.callback.PermissionCallback;
import sdk.permission.request.api.model.Permission;
import sdk.permission.request.api.model.PermissionRequest;

/**
 * Stand-in for the runtime-permission SDK (outside code): asks the system for a request's
 * permissions through {@link PermissionRequestActivity} (declared in the app's manifest) and tells
 * the callback the answer. Permissions already granted are answered at once.
 */
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    /** Callbacks of the requests that the request screen has not answered yet, by request id. */
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();
    private int nextId = 1;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(PermissionRequest request, PermissionCallback callback) {
        Context context = ActivityThread.currentApplication();
        boolean allGranted = true;
        for (String name : request.names()) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            if (callback != null) {
                callback.onGranted(request.permissions);
            }
            return;
        }
        int id;
        synchronized (this) {
            id = nextId++;
            pending.put(id, callback);
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_ID, id)
                .putExtra(PermissionRequestActivity.EXTRA_NAMES, request.names())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The system's answer to request id: onGranted when all are granted, else onDenied. */
    void deliver(int id, String[] names, int[] results) {
        PermissionCallback callback;
        synchronized (this) {
            callback = pending.remove(id);
        }
        if (callback == null) {
            return;
        }
        List<Permission> granted = new ArrayList<>();
        List<Permission> denied = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(Permission.create(names[i]));
            } else {
                denied.add(Permission.createDenied(names[i]));
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted.toArray(new Permission[0]));
        } else {
            callback.onDenied(denied.toArray(new Permission[0]));
        }
    }
}
