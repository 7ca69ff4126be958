/*
 * Drives HybridActivity through PageHost. Each test opens a page, either on the local AppBackend
 * or as a file in the cache folder. It then makes a bridge call as the page would and checks the
 * result: what the screen shows, the intent started, the share sent, or the javascript: callback
 * URL last loaded into the WebView. setUp starts the backend and builds the page URL. tearDown
 * clears the static stores the tests write (bridge namespaces, user info, passport token, share
 * channel lists), because they outlive each test. Many tests reload the page just before the
 * action, so the URL loaded last can only be the answer under test.
 */
package com.garmetro.garvilix.hybrid.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.hybrid.module.EntranceModule;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.didi.onekeyshare.view.fragment.ShareFragment;
import com.garmetro.garvilix.hybrid.module.ShareModule;
import com.garmetro.garvilix.hybrid.module.image.ImageModule;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.hybrid.R;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.biz.permission.PermissionActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.gallery.exif.ExifData;
import app.gallery.exif.ExifTag;
import app.global.UserSessionUtil;
import app.onekey.share.launch.ShareLauncher;
import app.hybrid.PageHost;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.storage.ConfigStore;
import sdk.hybrid.ModuleManager;
import sdk.router.api.Router;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A web page opened as the app opens one (the scheme dispatcher's hybrid route): the screen loads
 * the page, and the page's bridge call reaches its module and answers in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {

    /**
     * Full URL of the test page on the backend started for this test.
     */
    private String page;

    @Before
    public void setUp() throws Exception {
        // AppBackend.start() gives the base address; the page path is appended to it.
        page = AppBackend.start() + "/hybrid/page.html";
    }

    @After
    public void tearDown() {
        // Screens are closed first and the backend is stopped last, so no open screen is still
        // loading from it; the stores cleared in between would otherwise carry one test's sign-in
        // or shares into the next.
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
        UserSessionUtil.clearUserInfo();
        ConfigStore.getInstance().setPassportToken("");
        ShareLauncher.installedChannels().clear();
        ShareLauncher.sentShares().clear();
        AppBackend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void localPagesScriptShowsTheSignedInUserInTheTitleBar() throws Exception {
        // The three signed-in values the page's getUserInfo call reads back.
        ConfigStore.getInstance().setPhone("13800000000");
        ConfigStore.getInstance().setUid(42L);
        ConfigStore.getInstance().setPassportToken("tk-1");
        // A page in the app's own cache folder, loaded through a file: URL rather than from the
        // backend.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // The script asks the bridge for the user and writes the answer into document.title, which
        // the title bar then shows.
        Files.write(local.toPath(), ("<html><body><script>\n"
                + "Fusion.invokeNative('DidiBridgeAdapter', 'getUserInfo', {}, function (user) {\n"
                + "  document.title = 'user ' + user.phone + ' ' + user.uid + ' ' + user.token;\n"
                + "});\n"
                + "</script></body></html>\n").getBytes(StandardCharsets.UTF_8));

        HybridActivity screen = PageHost.open("file://" + local.getAbsolutePath()).activity;
        // With the values set above, the expected title is "user 13800000000 42 tk-1", the fields
        // joined by single spaces.
        AppBackend.await("the page's title", () -> "user 13800000000 42 tk-1".equals(screen.getTitleBar().titleView.getText().toString()));
        // a long title stays clear of the close beside the back arrow
        ShadowLooper.idleMainLooper();
        android.graphics.Rect title = new android.graphics.Rect();
        android.graphics.Rect close = new android.graphics.Rect();
        // getGlobalVisibleRect returns false for a view that is not shown, so both views must be
        // on screen before their rectangles are compared.
        assertTrue(screen.getTitleBar().titleView.getGlobalVisibleRect(title));
        assertTrue(screen.findViewById(R.id.cf_common_title_bar_left_xxx_img).getGlobalVisibleRect(close));
        // The message prints both rectangles, so a failure shows how far the title overlaps.
        assertFalse(title + " over " + close, android.graphics.Rect.intersects(title, close));
    }

    /** Large text (font scale 1.3): the close's text grows, and a long title stays clear of it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inLargeTextALongTitleStaysClearOfTheClose() throws Exception {
        // Set before the shared test body opens the screen, so the screen is laid out at the
        // larger scale.
        RuntimeEnvironment.setFontScale(1.3f);
        localPagesScriptShowsTheSignedInUserInTheTitleBar();
    }

    @Test
    public void localPageThatCantBeReadShowsTheErrorAndRetryLoadsItOnceItIsThere() throws Exception {
        // The file is not created, so the first load fails and the error view must appear.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "later.html");
        HybridActivity screen = PageHost.open("file://" + local.getAbsolutePath()).activity;
        AppBackend.await("the error page", () -> screen.findViewById(R.id.error).getVisibility() == android.view.View.VISIBLE);

        // Written only after the error view is up, so the page that retry loads is the new file.
        Files.write(local.toPath(), "<html><body><script>document.title = 'here';</script></body></html>".getBytes(StandardCharsets.UTF_8));
        screen.findViewById(R.id.retry).performClick();
        AppBackend.await("the page's title", () -> "here".equals(screen.getTitleBar().titleView.getText().toString()));
        // The error view is hidden again once the retried load succeeds.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void pageSharesToWeChatOnlyWhenWeChatIsInstalled() {
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        String share = "{\"title\":\"Car wash\",\"descript\":\"20% off\",\"url\":\"https://x.example/w\"}";
        // No channel is installed at the start (tearDown empties the list), so nothing may be
        // sent.
        host.call("DidiBridgeAdapter", "shareWeixinAppmsg", share, "1");
        assertEquals(0, ShareLauncher.sentShares().size());
        // the share takes no callback: the page hears nothing (no error answer)
        assertFalse(shadowOf(host.webView).getLastLoadedUrl().contains("Fusion.callback(\"1\""));
        // handed to WeChat's provider of the app's service table, which finds no WeChat
        assertEquals(screen.getString(cn.sharesdk.onekeyshare.R.string.tip_weixin_not_install),
                String.valueOf(ShadowToast.getTextOfLatestToast()));
        // a Moments share (the page's isFriendCircle) goes to WeChat's provider too
        ShadowToast.reset();
        host.call("DidiBridgeAdapter", "shareWeixinAppmsg", share.replace("}", ",\"isFriendCircle\":true}"), "3");
        assertEquals(screen.getString(cn.sharesdk.onekeyshare.R.string.tip_weixin_not_install),
                String.valueOf(ShadowToast.getTextOfLatestToast()));

        // Once WXCHAT_PLATFORM is in installedChannels it counts as installed, and the same call
        // now sends.
        ShareLauncher.installedChannels().add(SharePlatform.WXCHAT_PLATFORM);
        host.call("DidiBridgeAdapter", "shareWeixinAppmsg", share, "2");
        assertSent(SharePlatform.WXCHAT_PLATFORM, "Car wash", "https://x.example/w");
    }

    /** The one share sent, to that platform with that title and link. */
    private static OneKeyShareInfo assertSent(SharePlatform platform, String title, String url) {
        // Exactly one share must have been sent; the checks below read that share.
        assertEquals(1, ShareLauncher.sentShares().size());
        OneKeyShareInfo sent = ShareLauncher.sentShares().get(0);
        assertEquals(platform, sent.platform);
        assertEquals(title, sent.title);
        assertEquals(url, sent.url);
        return sent;
    }

    @Test
    public void pageSharesToAChannelOnlyWhenItsAppIsInstalled() {
        PageHost host = PageHost.open(page);
        String share = "{\"title\":\"Car wash\",\"content\":\"20% off\",\"url\":\"https://x.example/w\",\"icon\":\"https://x.example/i.png\"}";
        // The page's share is dropped while LINE_PLATFORM is not installed.
        host.call("DidiBridgeAdapter", "shareLine", share, "1");
        assertEquals(0, ShareLauncher.sentShares().size());

        // Once LINE_PLATFORM is installed, the share goes through, and its content and icon arrive
        // as content and imageUrl.
        ShareLauncher.installedChannels().add(SharePlatform.LINE_PLATFORM);
        host.call("DidiBridgeAdapter", "shareLine", share, "2");
        OneKeyShareInfo sent = assertSent(SharePlatform.LINE_PLATFORM, "Car wash", "https://x.example/w");
        assertEquals("20% off", sent.content);
        assertEquals("https://x.example/i.png", sent.imageUrl);
    }

    @Test
    public void pageChoosingFromTheAlbumGoesStraightThereAndGetsThePicture() throws Exception {
        // Granted beforehand, so the call goes on to the pick instead of stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // asked for before the album
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        // type album asks for the album directly, so the started intent is a pick with no chooser
        // in between.
        host.call("DidiBridgeAdapter", "chooseImage", "{\"type\":\"album\"}", "12");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction()); // no chooser first

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40×30 picture; only its width is checked after the round trip through the page's
        // answer.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] image = albumAnswer(host, started, jpeg.toByteArray(), "12");
        Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(40, sent.getWidth());
    }

    /** The album hands the started pick back a picture file of these bytes; the image the page hears for callbackId. */
    private byte[] albumAnswer(PageHost host, Intent started, byte[] picture, String callbackId) throws Exception {
        // A real file is needed because the result hands the album's choice back as a file: URI.
        File chosen = File.createTempFile("album", ".jpg");
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            out.write(picture);
        }
        // The page is loaded again before the result arrives, so anything loaded after this point
        // comes from handling the result.
        host.webView.loadUrl(page);
        // The result is delivered for the started intent, so the screen matches it to the pick it
        // asked for.
        shadowOf(host.activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        // Runs the work the screen posts to the main thread while handling the result, which
        // includes sending the answer.
        ShadowLooper.idleMainLooper();
        // The answer's first element holds the picture as Base64 text under "image"; decoding it
        // gives back the JPEG bytes.
        return Base64.decode(host.answer(callbackId).getJSONObject(0).getString("image"), Base64.DEFAULT);
    }

    @Test
    public void pagePicksAnAlbumPictureAndGetsItWithItsExifTags() throws Exception {
        // An app is registered to handle image GET_CONTENT, so the screen has an album to offer in
        // its chooser.
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "album.app";
        album.activityInfo.name = "album.app.Pick";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, album);
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        // resizeImage shows a chooser dialog; item 1 picks the album, and the pick uses
        // GET_CONTENT.
        host.call("DidiBridgeAdapter", "resizeImage", "{\"width\":40,\"height\":30,\"quality\":90}", "6");
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1); // choose from the album
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());

        // the album hands back a picture with a camera make tag
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ExifData exif = new ExifData();
        // Tag 0x010F is 271 in decimal, the id the page's tag list is later checked for.
        exif.setTags(Collections.singletonList(new ExifTag((short) 0x010F, ExifTag.TYPE_ASCII, 11, 0,
                "StandInCam")));
        ByteArrayOutputStream tagged = new ByteArrayOutputStream();
        // writeExif puts the tag list into the JPEG bytes; the tagged bytes are what the album
        // returns.
        exif.writeExif(jpeg.toByteArray(), tagged);
        byte[] image = albumAnswer(host, started, tagged.toByteArray(), "6");
        ExifData sent = new ExifData();
        // The bytes the page received are parsed again to find the tags the screen wrote.
        sent.read(image);
        // The first tag holds the text "UNICODE\0" followed by a JSON array of the picked
        // picture's tags; substring(8) drops that eight-character prefix.
        String comment = sent.getAllTags().get(0).getValueAsString();
        assertTrue(comment, comment.startsWith("UNICODE\0"));
        JSONObject make = new JSONArray(comment.substring(8)).getJSONObject(0);
        // The original tag appears in the array under its number and text value.
        assertEquals(271, make.getInt("id"));
        assertEquals("StandInCam", make.getString("value"));
    }

    @Test
    public void pageAskingForASmallerPictureGetsItAtThatSize() throws Exception {
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "album.app";
        album.activityInfo.name = "album.app.Pick";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, album);
        PageHost host = PageHost.open(page);
        // The page asks for 40×30 at quality 90; the same chooser item 1 then picks the album.
        host.call("DidiBridgeAdapter", "resizeImage", "{\"width\":40,\"height\":30,\"quality\":90}", "7");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // choose from the album
        Intent started = shadowOf(host.activity).getNextStartedActivity();

        // the album hands back a picture ten times the size asked for
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // 400×300 is ten times each side asked for; the answer must come back at exactly 40×30.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] image = albumAnswer(host, started, jpeg.toByteArray(), "7");
        Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(40, sent.getWidth());
        assertEquals(30, sent.getHeight());
    }

    @Test
    public void pageSharePanelOffersItsChannelsAndAnswersTheShare() throws Exception {
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        // Two buttons give two entries in the panel, kept in the order the page listed them.
        host.call("DidiBridgeAdapter", "invokeEntrance", "{\"buttons\":[{\"type\":\"shareWeixinAppmsg\",\"data\":"
                + "{\"title\":\"Car wash\",\"url\":\"https://x.example/w\"}},{\"type\":\"shareSMS\","
                + "\"data\":{\"phone\":\"10086\",\"content\":\"hi\"}}]}", "5");
        // The panel is the only fragment added to the screen, so it is found at index 0.
        ShareFragment panel = (ShareFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, panel.getShareList().size());
        assertEquals(SharePlatform.WXCHAT_PLATFORM, panel.getShareList().get(0).platform);

        // Reloaded so that the URL loaded last after the click is the share's answer.
        screen.getWebView().loadUrl(page);
        // The WXCHAT_PLATFORM item is tapped while that channel is not installed; the page hears
        // status "1" for callback 5.
        AppBackend.withText(panel.getDialog().getWindow().getDecorView(), "WXCHAT_PLATFORM").performClick(); // WeChat, not installed
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"5\",[{\"status\":\"1\"}]);",
                shadowOf(screen.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pageSetsUpTheScreensShareButtonWhichOpensItsPanelAndHidesIt() {
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        // showShareBtn true makes initEntrance put a share button labelled "分享" on the title bar's
        // right, with the given title and link.
        host.call("DidiBridgeAdapter", "initEntrance", "{\"share_weixin_appmsg\":{\"share_url\":\"https://x.example/w\","
                + "\"share_title\":\"Car wash\"},\"showShareBtn\":true}", "9");
        android.widget.Button share = screen.getTitleBar().getRightButton();
        assertEquals("分享", share.getText().toString());
        // showEntrance toggles the button's visibility both ways, each call on a new callback id.
        host.call("DidiBridgeAdapter", "showEntrance", "{\"showShareBtn\":false}", "11");
        assertEquals(android.view.View.GONE, share.getVisibility());
        host.call("DidiBridgeAdapter", "showEntrance", "{\"showShareBtn\":true}", "12");
        assertEquals(android.view.View.VISIBLE, share.getVisibility());

        // The tap opens the panel built from initEntrance's data; its first entry is the
        // share_weixin_appmsg link as WXCHAT_PLATFORM.
        share.performClick();
        ShadowLooper.idleMainLooper();
        ShareFragment panel = (ShareFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(SharePlatform.WXCHAT_PLATFORM, panel.getShareList().get(0).platform);
        assertEquals("Car wash", panel.getShareList().get(0).title);

        // hideEntrance hides the button even though it was just shown.
        host.call("DidiBridgeAdapter", "hideEntrance", "{}", "10");
        assertEquals(android.view.View.GONE, share.getVisibility());
    }

    /** A page's video in full screen turns the screen to landscape: the screen takes the turn itself and the video stays. */
    @Test
    public void pagesFullScreenVideoTurnsTheScreenAndStaysShown() {
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        android.view.View video = new android.view.View(screen);
        // Calling the chrome client as the WebView would when a video goes full screen; the screen
        // asks for landscape.
        shadowOf(screen.getWebView()).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());

        // Builds the configuration a turned device would report: landscape, with width and height
        // in dp swapped.
        android.content.res.Configuration turned = new android.content.res.Configuration(screen.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = screen.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = screen.getResources().getConfiguration().screenWidthDp;
        host.screen.configurationChange(turned);
        // The same activity instance afterwards shows the screen handled the change itself rather
        // than being made again.
        assertTrue("the screen was made again", host.screen.get() == screen);
        // The full-screen view is still attached after the turn.
        assertTrue(video.isAttachedToWindow());
    }

    @Test
    public void pageHearsTheScreenGoToTheBackgroundAndComeBack() {
        PageHost host = PageHost.open(page);
        ActivityController<HybridActivity> screen = host.screen;
        // viewIsBackground keeps callback 11 and answers it on every pause and resume.
        host.call("DidiBridgeAdapter", "viewIsBackground", "{}", "11");

        // A pause answers appState 1; a resume answers appState 0.
        screen.pause();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"11\",[{\"appState\":1}]);",
                shadowOf(screen.get().getWebView()).getLastLoadedUrl());
        // Reloaded so the resume answer can be told apart from the earlier pause answer.
        screen.get().getWebView().loadUrl(page);
        screen.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"11\",[{\"appState\":0}]);",
                shadowOf(screen.get().getWebView()).getLastLoadedUrl());

        // the page releases its callback: the screen going away again answers nothing
        screen.get().getWebView().loadUrl(page);
        assertTrue(host.client.shouldOverrideUrlLoading(screen.get().getWebView(), "fusion://callbackNative?origin="
                + Uri.encode(page) + "&callbackId=11"));
        screen.pause();
        ShadowLooper.idleMainLooper();
        // With the callback released, the pause loads nothing, so the page URL is still the last
        // loaded.
        assertEquals(page, shadowOf(screen.get().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pageThatTakesTheBackButtonHearsItAndTheScreenStays() {
        // a page that goes back in its own history first, opened by the screen's route
        Router.build("/hybrid/hybridActivity").putExtra("hybridModel",
                new HybridModel.Builder().setUrl(page).setHasGoBack(true).build()).start(RuntimeEnvironment.getApplication());
        // Gets the host for the screen the route started, whose model enables going back in the
        // page's history.
        PageHost host = PageHost.started(page);
        HybridActivity screen = host.activity;
        // listen true sends back-button taps to the page through callback 6, answered with [{}].
        host.call("DidiBridgeAdapter", "requestBackPressedControl", "{\"listen\":true}", "6");
        screen.getWebView().loadUrl(page);

        screen.findViewById(com.garmetro.garvilix.R.id.cf_left_back_button).performClick();
        ShadowLooper.idleMainLooper();
        // The tap reaches the page as callback 6, and the screen is not finished.
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"6\",[{}]);",
                shadowOf(screen.getWebView()).getLastLoadedUrl());
        assertFalse(screen.isFinishing());

        // the page gives the button back: back closes the screen (no page history)
        host.call("DidiBridgeAdapter", "cancelBackPressedControl", "{}", "7");
        // With control given back and no page history, back finishes the screen.
        screen.findViewById(com.garmetro.garvilix.R.id.cf_left_back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageSetsTheScreensTitle() {
        PageHost host = PageHost.open(page);
        // controllerTitle sets the title bar's text to the page's title.
        host.call("DidiBridgeAdapter", "controllerTitle", "{\"title\":\"洗车订单\"}", "5");
        assertEquals("洗车订单", host.activity.getTitleBar().titleView.getText().toString());
    }

    @Test
    public void backClosesAPageTheAppOpened() {
        // opened as the app opens a link (the account page's delete-account row among them)
        HybridActivity screen = PageHost.open(page).activity;
        // A page opened by the app closes on back when it has no history to go back through.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageThatAsksBeforeLeavingHasTheCloseButtonAskFirst() {
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        // reset 1 with the page's path and a message makes the close button ask with that message
        // before leaving.
        host.call("DidiBridgeAdapter", "resetBack", "{\"reset\":1,\"url\":\"/hybrid/page.html\",\"content\":\"Leave the order?\"}", "8");
        // Reloaded so the screen is showing the page whose path resetBack named.
        screen.getWebView().loadUrl(page);

        screen.findViewById(com.garmetro.garvilix.R.id.cf_common_title_bar_left_xxx_img).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave the order?", shadowOf(ask).getMessage().toString());
        assertFalse(screen.isFinishing());
        // Confirming the question finishes the screen once the posted work has run.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageStartsTheFaceCheckWithItsOwnValuesAndTheSignedInToken() {
        ConfigStore.getInstance().setPassportToken("tok-app");
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        // The page gives bizCode and sessionId but no token.
        host.call("DidiBridgeAdapter", "faceRecognize", "{\"bizCode\":30027,\"sessionId\":\"s-9\"}", "8");

        // The face check starts from the application rather than the screen, so it is looked for
        // there.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), check.getComponent().getClassName());
        DiFaceParam param = (DiFaceParam) check.getSerializableExtra(PermissionActivity.KEY_PARAM);
        assertEquals("s-9", param.getSessionId());
        assertEquals(30027, param.getBizCode());
        // With no token from the page, the stored passport token is passed on.
        assertEquals("tok-app", param.getToken()); // the page gave none
    }

    @Test
    public void leaveQuestionShowsThePagesOwnButtonTexts() {
        PageHost host = PageHost.open(page);
        HybridActivity screen = host.activity;
        // okButtonContent and cancelButtonContent label the question's positive and negative
        // buttons.
        host.call("DidiBridgeAdapter", "resetBack", "{\"reset\":1,\"url\":\"/hybrid/page.html\",\"content\":\"离开本页？\","
                + "\"okButtonContent\":\"离开\",\"cancelButtonContent\":\"再看看\"}", "8");
        screen.getWebView().loadUrl(page);

        screen.findViewById(com.garmetro.garvilix.R.id.cf_common_title_bar_left_xxx_img).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("离开", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("再看看", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
