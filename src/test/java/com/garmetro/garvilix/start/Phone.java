package com.garmetro.garvilix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone around the app, under Robolectric: starts the activities the app asks for (from the
 * intents it starts), pauses, stops and destroys them as they are covered or finish, lets the main
 * looper run, prints each screen that comes to the front (activity or dialog, with its visible
 * texts and view ids), taps views, and where the app ends its process starts a new one (a new
 * Application of the manifest's class, the same files) with the activity the app asked for.
 */
public class Phone {

    public final PrintStream out;
    public Application app;
    /** The started activities, the front one last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activities of the processes the app ended, dropped from the stack without callbacks. */
    private final List<ActivityController<? extends Activity>> ended = new ArrayList<>();
    public int processEnds;
    private Object printedFront;
    private String printedDump;
    private int printedToasts;
    /** The network the phone had before "offline", given back by "online". */
    private android.net.NetworkInfo network;
    /** An activity started for a result: the activity that asked and the intent it started. */
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.IdentityHashMap<>();
    private final java.util.Map<android.widget.PopupWindow, Activity> popupOwners = new java.util.WeakHashMap<>();

    public Phone(PrintStream out) {
        this.out = out;
        this.app = RuntimeEnvironment.getApplication();
        // the phone's free storage (1 GB in 4 KB blocks): the upgrade check wants room for a package
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 18, 1 << 18, 1 << 18);
        // the phone's media store, where the app adds the row a camera app writes its picture to
        Robolectric.setupContentProvider(com.garmetro.garvilix.PhoneGallery.class, android.provider.MediaStore.AUTHORITY);
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            out.println("(the manifest names no launcher activity)");
            return;
        }
        start(intent);
    }

    /**
     * Opens one screen: an activity (class name or simple name), a route (/main/home) through the
     * app's router, or a URI that an activity's intent filter or the app's router takes.
     */
    public void open(String what) {
        if (what.startsWith("/")) {
            sdk.router.api.Router.build(what).start(app);
            if (!step(0)) {
                out.println("(no route for " + what + ")");
            }
        } else if (what.contains("://")) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(what));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (app.getPackageManager().resolveActivity(view, 0) != null) {
                start(view);
            } else {
                sdk.router.api.Router.build(what).start(app);
                if (!step(0)) {
                    out.println("(nothing handles " + what + ")");
                }
            }
        } else {
            String name = activityName(what);
            if (name == null) {
                out.println("(no activity " + what + " in the manifest)");
                return;
            }
            Intent intent = new Intent().setComponent(new ComponentName(app, name));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(intent);
        }
    }

    private String activityName(String what) {
        try {
            ActivityInfo[] activities = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    if (info.name.equals(what) || info.name.endsWith("." + what)) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info: nothing to open
        }
        return null;
    }

    /** Starts the activity an intent names or resolves to, covering the front one. */
    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                name = info.activityInfo.name;
            }
        }
        if (name == null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            out.println("(the system asks for " + Arrays.toString(intent.getStringArrayExtra(
                    PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + ": tap allow or deny)");
            return;
        }
        if (name == null) {
            out.println("(no activity takes " + intent + ")");
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            out.println("(activity " + name + " is not in the build)");
            return;
        }
        if (bringBack(cls, intent)) {
            return;
        }
        ActivityController<? extends Activity> below = front();
        try {
            if (below != null && !below.get().isFinishing()) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            if (below != null && !below.get().isFinishing()) {
                below.stop();
            }
        } catch (Throwable t) {
            handle(t);
        }
    }

    /**
     * An activity the manifest makes singleTask that stands already comes back: the screens above it
     * close, and it gets the intent (onNewIntent) as it comes to the front. False when none stands.
     */
    private boolean bringBack(Class<? extends Activity> cls, Intent intent) {
        int i = stack.size() - 1;
        while (i >= 0 && (stack.get(i).get().getClass() != cls || stack.get(i).get().isFinishing())) {
            i--;
        }
        try {
            if (i < 0 || app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode
                    != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
            ActivityController<? extends Activity> front = front();
            while (stack.size() > i + 1) {
                ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                above.get().finish();
                (above == front ? above.pause() : above).stop().destroy();
                resultTo.remove(above.get());
            }
            stack.get(i).restart().newIntent(intent).resume();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Throwable t) {
            handle(t);
        }
        return true;
    }

    /** The front activity's controller, or null. */
    public ActivityController<? extends Activity> front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public Activity frontActivity() {
        ActivityController<? extends Activity> front = front();
        return front == null ? null : front.get();
    }

    /** The dialog showing over the front activity, or null. */
    public Dialog frontDialog() {
        Activity activity = frontActivity();
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && owner(dialog) == activity) {
                return dialog;
            }
        }
        return null;
    }

    private static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Lets the main looper run for the given time (and background threads a moment), starts what
     * the app asked for, and ends what finished. True when an activity started or ended.
     */
    public boolean step(long millis) {
        boolean changed = false;
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        } catch (Throwable t) {
            handle(t);
            changed = true;
        }
        draw();
        printToast();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // the app's screen under one that asked and is closing (the permission screen) started it
            Activity requester = null;
            for (int i = stack.size() - 1; i >= 0 && requester == null; i--) {
                requester = stack.get(i).get().isFinishing() ? null : stack.get(i).get();
            }
            boolean wantsResult = requestCodeOfNext() >= 0;
            if (wantsResult && requester != null && galleryPick(requester, next)) {
                changed = true;
                continue;
            }
            start(next);
            if (wantsResult && requester != null && frontActivity() != requester) {
                resultTo.put(frontActivity(), new Object[] {requester, next});
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasFront = i == stack.size() - 1;
                stack.remove(i);
                try {
                    if (wasFront) {
                        controller.pause();
                    }
                    controller.stop().destroy();
                    Object[] to = resultTo.remove(controller.get());
                    if (to != null && !((Activity) to[0]).isFinishing()) {
                        // the activity that started it for a result gets it before it resumes
                        shadowOf((Activity) to[0]).receiveResult((Intent) to[1],
                                shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                    }
                    if (wasFront && front() != null) {
                        front().restart().resume();
                    }
                } catch (Throwable t) {
                    handle(t);
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Runs the app until nothing starts or ends for quietMillis of its clock (at most maxMillis),
     * printing each screen that comes to the front, and at the end the front screen if it
     * changed.
     */
    public void settle(long quietMillis, long maxMillis) {
        long quiet = 0;
        for (long t = 0; t < maxMillis && quiet < quietMillis; t += 100) {
            boolean changed = step(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Object front = frontKey();
            if (front != printedFront) {
                print();
                changed = true;
            }
            quiet = changed ? 0 : quiet + 100;
        }
        if (frontKey() != null && !dump().equals(printedDump)) {
            print();
        }
    }

    public void settle() {
        settle(3000, 20000);
    }

    private Object frontKey() {
        Dialog dialog = frontDialog();
        android.widget.PopupWindow popup = frontPopup();
        return dialog != null ? dialog : popup != null ? popup : frontActivity();
    }

    /** The popup window (a keyboard, a picker) showing over the front activity, or null. */
    public android.widget.PopupWindow frontPopup() {
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing() || popup.getContentView() == null) {
            return null;
        }
        // the popup belongs to the activity in front when it first showed
        popupOwners.putIfAbsent(popup, frontActivity());
        return popupOwners.get(popup) == frontActivity() ? popup : null;
    }

    /** The front window's views: the dialog's, the popup's or the activity's. */
    private View frontRoot() {
        Dialog dialog = frontDialog();
        android.widget.PopupWindow popup = frontPopup();
        Activity activity = frontActivity();
        return dialog != null ? dialog.getWindow().getDecorView()
                : popup != null ? popup.getContentView().getRootView()
                : activity != null ? activity.getWindow().getDecorView() : null;
    }

    /**
     * Draws the front window, as the phone does each frame: views that move by drawing (a drawer
     * sliding open, a scroller) go on.
     */
    private void draw() {
        View root = frontRoot();
        if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        try {
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        } catch (Throwable t) {
            handle(t);
        }
    }

    /**
     * The phone's gallery and camera app, which have no screen here: a pick of a picture for a result
     * (no activity of the app takes it) is answered with the -Dcamera.picture file, as the phone's
     * media store hands it over (PhoneGallery); a capture (ACTION_IMAGE_CAPTURE) writes that picture
     * where its EXTRA_OUTPUT says and answers RESULT_OK without data, as a camera app does. False
     * when it is no such pick.
     */
    private boolean galleryPick(Activity requester, Intent intent) {
        String picture = System.getProperty("camera.picture", "");
        Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        boolean capture = android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && output != null;
        if (picture.isEmpty() || !(Intent.ACTION_PICK.equals(intent.getAction())
                || Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || capture)
                || app.getPackageManager().resolveActivity(intent, 0) != null) {
            return false;
        }
        if (capture) {
            try (java.io.OutputStream photo = app.getContentResolver().openOutputStream(output)) {
                java.nio.file.Files.copy(java.nio.file.Paths.get(picture), photo);
            } catch (java.io.IOException | RuntimeException e) {
                return false;
            }
            out.println("(the camera takes " + picture + ")");
            shadowOf(requester).receiveResult(intent, Activity.RESULT_OK, null);
            return true;
        }
        out.println("(the gallery hands over " + picture + ")");
        shadowOf(requester).receiveResult(intent, Activity.RESULT_OK,
                new Intent().setData(com.garmetro.garvilix.PhoneGallery.add(new java.io.File(picture))));
        return true;
    }

    /**
     * The request code of the next started activity in the phone's list of starts for a result,
     * which runs beside its list of started activities (-1: no result wanted); takes it off.
     */
    private static int requestCodeOfNext() {
        android.app.Instrumentation instrumentation =
                ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(
                shadowOf(instrumentation), "getNextStartedActivityForResult");
        return next == null ? -1 : next.requestCode;
    }

    /** Prints a toast the app showed since the last one printed: its text, or its own view's texts. */
    private void printToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // counted, not compared: the app's toast helper shows one kept Toast again with each text
        if (toast == null || ShadowToast.shownToastCount() == printedToasts) {
            return;
        }
        printedToasts = ShadowToast.shownToastCount();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            List<TextView> texts = new ArrayList<>();
            textsOf(toast.getView(), texts);
            StringBuilder sb = new StringBuilder();
            for (TextView view : texts) {
                sb.append(sb.length() > 0 ? " " : "").append(view.getText());
            }
            text = sb;
        }
        out.println("(toast \"" + text + "\")");
    }

    /** Prints the front screen. */
    public void print() {
        printedFront = frontKey();
        printedDump = dump();
        if (printedFront == null) {
            out.println("== (no screen in front)");
            return;
        }
        out.println(printedDump);
    }

    /** The front screen: its activity or dialog, and its visible texts and view ids. */
    public String dump() {
        Activity activity = frontActivity();
        if (activity == null) {
            return "";
        }
        Dialog dialog = frontDialog();
        StringBuilder sb = new StringBuilder("== ");
        if (dialog != null) {
            sb.append("dialog ").append(dialog.getClass().getName()).append(" over ");
        } else if (frontPopup() != null) {
            sb.append("popup over ");
        }
        sb.append("activity ").append(activity.getClass().getName());
        walk(frontRoot(), sb, 1);
        return sb.toString();
    }

    private void walk(View view, StringBuilder sb, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean shows = id != null || (text != null && text.length() > 0);
        if (shows) {
            sb.append('\n');
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(view.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), sb, shows ? depth + 1 : depth);
            }
        }
    }

    private String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) == 0x01 || (id >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Taps the front screen's view with this id name or text, or presses back; VIEW_ID=TEXT types into it. */
    public boolean tap(String what) {
        try {
            if ("allow".equals(what) || "deny".equals(what)) {
                return answerPermissions(frontActivity(), "allow".equals(what));
            }
            if ("offline".equals(what) || "online".equals(what)) {
                // the phone's network off or on again, as its quick settings do: what the app
                // asks of the system (the backend stand-in itself still answers)
                android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                if ("offline".equals(what)) {
                    network = connectivity.getActiveNetworkInfo();
                }
                shadowOf(connectivity).setActiveNetworkInfo("offline".equals(what) ? null : network);
                return true;
            }
            if ("back".equals(what)) {
                Dialog dialog = frontDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (frontPopup() != null) {
                    frontPopup().dismiss();
                } else if (frontActivity() != null) {
                    frontActivity().onBackPressed();
                }
                return true;
            }
            View root = frontRoot();
            if (root == null) {
                return false;
            }
            if (what.startsWith("pull:")) {
                View list = find(root, what.substring(5));
                if (list == null) {
                    out.println("(no view " + what.substring(5) + " on the front screen)");
                    return false;
                }
                pull(root, list);
                return true;
            }
            int eq = what.indexOf('=');
            View field = eq > 0 ? find(root, what.substring(0, eq)) : null;
            if (field != null && typeInto(field, what.substring(eq + 1))) {
                return true;
            }
            View view = find(root, what);
            if (view == null) {
                out.println("(no view " + what + " on the front screen)");
                return false;
            }
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                // as on a phone, a view of no size can't be touched
                out.println("(" + what + " has no size)");
                return false;
            }
            View over = layerOver(view);
            if (over != null) {
                // as on a phone, a view drawn over it that takes touches (a loading overlay) takes the finger
                out.println("(" + what + " is under " + (idName(over) == null ? "a layer" : idName(over)) + ", which takes the touch)");
                view = over;
            }
            // a touch goes to the nearest clickable view (a tab's label: its tab)
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                if (target.getParent() instanceof android.widget.AdapterView) {
                    // a row of a list: the list takes the touch as a click on that item
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    return true;
                }
                target = (View) target.getParent();
            }
            if (!target.isEnabled()) {
                // as on a phone, a touch on a disabled view does nothing
                out.println("(" + what + " is disabled)");
                return false;
            }
            View touched = target.isClickable() ? target : view;
            Object listeners = ReflectionHelpers.getField(touched, "mListenerInfo");
            if (listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) {
                // a view that watches its touches (a control button) gets the finger's down and up
                press(touched);
                return true;
            }
            touched.performClick();
            return true;
        } catch (Throwable t) {
            handle(t);
            return true;
        }
    }

    /** A finger put on the view's top, drawn 400 px down the window in steps, then lifted. */
    public static void pull(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 1;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 20 * i, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 16 * 21, android.view.MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    /** A finger's down and up on the view, as a view that watches its touches gets a tap. */
    public static void press(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void textsOf(View view, List<TextView> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textsOf(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The system's permission screen, which the start has not: "allow" grants what the front
     * activity asked for last and tells it so, "deny" refuses it. As on a phone, a permission our
     * manifest does not declare is refused either way.
     */
    private boolean answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest asked = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (asked == null) {
            out.println("(no permission asked for)");
            return false;
        }
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean granted = allow && com.garmetro.garvilix.AppBackend.declares(asked.requestedPermissions[i]);
            if (granted) {
                shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
            }
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return true;
    }

    /**
     * Typing (the tap VIEW_ID=TEXT): into a text field, or into a row of one-character cells (a
     * code box) a character a cell, as the keyboard moves on. False when the view takes no text.
     */
    private static boolean typeInto(View field, String text) {
        List<android.widget.EditText> cells = new ArrayList<>();
        collectFields(field, cells);
        if (field instanceof android.widget.EditText || cells.size() != text.length()) {
            if (!(field instanceof android.widget.EditText)) {
                return false;
            }
            ((android.widget.EditText) field).setText(text);
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            cells.get(i).setText(text.substring(i, i + 1));
        }
        return true;
    }

    private static void collectFields(View view, List<android.widget.EditText> into) {
        if (view instanceof android.widget.EditText) {
            into.add((android.widget.EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** What a finger on the view's centre lands on when a view drawn over it takes touches, or null. */
    private static View layerOver(View view) {
        android.graphics.Rect at = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(at)) {
            return null;
        }
        View over = null;
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            int own = parent.indexOfChild(v);
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View above = parent.getChildAt(i);
                View taker = above.getZ() > v.getZ() || (above.getZ() == v.getZ() && i > own)
                        ? takerAt(above, at.centerX(), at.centerY()) : null;
                if (taker != null) {
                    over = taker; // the outermost layer is drawn over the inner ones
                    break;
                }
            }
        }
        return over;
    }

    private static View takerAt(View view, int x, int y) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = takerAt(((ViewGroup) view).getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.equals(idName(view))
                || (view instanceof TextView && what.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void handle(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c instanceof ProcessEnd) {
                processEnded();
                return;
            }
        }
        out.println("(the app threw " + t + ")");
        t.printStackTrace(out);
    }

    /**
     * The app ended its process: its activities and windows go without callbacks, and a new
     * process starts the activities the app asked for before it ended.
     */
    public void processEnded() {
        processEnds++;
        out.println("(the app ended its process)");
        List<Intent> asked = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            requestCodeOfNext();
            asked.add(next);
        }
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window goes with the process
            }
        }
        ended.addAll(stack);
        stack.clear();
        ShadowDialog.reset();
        ShadowProcess.clearKilledProcesses();
        if (asked.isEmpty()) {
            return;
        }
        newProcess();
        for (Intent intent : asked) {
            start(intent);
        }
    }

    /** The phone put away after a test: its screens, the ended processes' too, closed the last first (paused, stopped, destroyed). */
    public void end() {
        ended.addAll(stack);
        stack.clear();
        for (int i = ended.size() - 1; i >= 0; i--) {
            ended.remove(i).close();
        }
    }

    /** A new process: a new Application of the manifest's class on the same files, created. */
    public void newProcess() {
        Application old = app;
        String name = old.getApplicationInfo().className;
        Application fresh;
        try {
            fresh = (Application) Class.forName(name == null ? Application.class.getName() : name)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.callInstanceMethod(Application.class, fresh, "attach",
                ClassParameter.from(Context.class, old.getBaseContext()));
        RuntimeEnvironment.setApplicationSupplier(() -> fresh);
        RuntimeEnvironment.application = fresh;
        try {
            ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInitialApplication", fresh);
            Object loadedApk = ReflectionHelpers.getField(old.getBaseContext(), "mPackageInfo");
            ReflectionHelpers.setField(loadedApk, "mApplication", fresh);
        } catch (RuntimeException ignored) {
            // the activities get the new application from RuntimeEnvironment
        }
        app = fresh;
        // the start's Weex and brick managers of a new process (the JVM keeps the old ones, inited
        // once): the Thanos delegate inits them again (its module pull, the saved scene trace's post);
        // the old one's pull loop, queued on the main looper the JVM keeps, ends with its process
        com.didi.thanos.weex.manager.ThanosManager ended = com.didi.thanos.weex.manager.ThanosManager.mInstance;
        if (ended != null && ended.mPullManager != null) {
            ended.mPullManager.stop();
        }
        com.didi.thanos.weex.manager.ThanosManager.mInstance = null;
        brick.BrickManager.instance = new brick.BrickManager();
        out.println("(a new process starts " + fresh.getClass().getName() + ")");
        try {
            fresh.onCreate();
        } catch (Throwable t) {
            handle(t);
        }
    }
}
