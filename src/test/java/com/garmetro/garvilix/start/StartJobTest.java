package com.garmetro.garvilix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.thanos.weex.manager.ThanosBundleManager;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.HomeFragment;
import com.garmetro.garvilix.mine.MineCenterActivity;
import com.garmetro.garvilix.privacy.LauncherActivity;
import com.gardenor.card.framework.cardimpl.FeedEntranceCard;
import com.garvilix.cityselector.CitySelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.global.UserSessionUtil;
import app.login.store.LoginStore;
import app.privacy.PrivacyPermissionManager;
import backend.GreatWallRoutes;
import backend.LoginRoutes;
import backend.StandInServer;
import login.api.LoginManager;

/**
 * The first start as on a phone: the launcher asks for the privacy agreement; agreeing ends the
 * process and the next one goes through the splash to the main screen with the backend's tabs;
 * refusing ends the app. From the main screen, the services tab (tab 3 of the tab provider) shows
 * the home feed (HomeFragment) with its cards, and the mine tab signs in.
 */
@RunWith(StartRunner.class)
public class StartJobTest {

    private Phone phone;

    @Before
    public void start() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
        phone.launch();
        phone.settle();
    }

    @After
    public void stopBackend() {
        phone.end();
        LoginStore.getInstance().clearUserInfo();
        UserSessionUtil.clearUserInfo();
        app.storage.ObjectFiles.deleteObject(app.global.AppConstants.currCityObjKey);
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void agreeingGoesThroughTheSplashToTheMainScreenWithItsTabs() {
        assertTrue(phone.frontActivity() instanceof LauncherActivity);
        Dialog agreement = phone.frontDialog();
        assertEquals(phone.app.getString(R.string.driver_privacy_aggree_title),
                ((TextView) agreement.findViewById(com.garvilix.privacy.common.R.id.titleTv)).getText().toString());

        int ends = phone.processEnds;
        phone.tap("submitTv");
        phone.settle();

        assertEquals(ends + 1, phone.processEnds);
        assertTrue(PrivacyPermissionManager.getInstance().checkPrivacyHandled());
        // a first start shows the guide; its enter button leads on
        phone.tap("btn_enter");
        phone.settle();
        // the main screen asks for its permissions first; the system's request is left unanswered
        phone.tap("back");
        phone.settle();
        MainActivity main = (MainActivity) phone.frontActivity();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            tabs.add(((TextView) main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.content)).getText().toString());
        }
        assertEquals(List.of("首页", "用车", "服务", "我的"), tabs);
    }

    @Test
    public void refusingEndsTheApp() {
        int ends = phone.processEnds;
        phone.tap("cancelTv");
        phone.settle();

        assertEquals(ends + 1, phone.processEnds);
        assertFalse(PrivacyPermissionManager.getInstance().checkPrivacyHandled());
        assertNull(phone.frontActivity());
    }

    /** A process that ended pulls no more Weex modules: its pull loop on the main looper goes with it, as on a phone. */
    @Test
    public void anEndedProcessPullsNoMore() {
        com.didi.thanos.weex.manager.ThanosManager ended = com.didi.thanos.weex.manager.ThanosManager.mInstance;
        tapEach("submitTv");
        assertFalse(ended.mPullManager.hasMessages(com.didi.thanos.weex.manager.PullManager.PULL_WHAT));
    }

    @Test
    public void theLocationAndTheCameraAllowedFromTheStartAreTheAppsAsOnAPhone() {
        // a phone refuses at once what our manifest does not declare, whatever is tapped
        tapEach("submitTv", "btn_enter", "allow", "服务", "scan_top", "allow");
        assertTrue(phone.frontActivity() instanceof com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity);
        for (String permission : new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA}) {
            assertTrue(permission, app.permission2.PermissionHelper.Companion.isPermissionGranted(phone.app, permission));
        }
    }

    /** A page's photo: the phone's camera app writes the picture to the media store's row the page's camera named, and the page gets it. */
    @Test
    public void aPagesPhotoTakenWithThePhonesCameraGoesToThePage() throws Exception {
        java.io.File page = java.io.File.createTempFile("photo", ".html");
        java.nio.file.Files.writeString(page.toPath(), "<html><body><script>Fusion.invokeNative('DidiBridgeAdapter', 'chooseImage',"
                + " {type: 'photograph'}, function (r) { document.title = 'photo ' + (r.image.length > 0); });</script></body></html>");
        System.setProperty("camera.picture", AppBackend.plainPicture().getPath());
        try {
            tapFromTheStart();
            app.scheme2.SchemeDispatcher.openHybridPage("file://" + page.getPath(), null);
            phone.settle();
            tapEach("allow");
            assertTrue(phone.dump(), phone.dump().contains("\"photo true\""));
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    /** The licence picture screen's pick: the phone's gallery hands the picture (its media-store address) and the licence read shows. */
    @Test
    public void aLicencePickedFromThePhonesGalleryIsRead() throws Exception {
        System.setProperty("camera.picture", AppBackend.qrPicture("plateNo=ZC24680\nengineNo=K330001").getPath());
        try {
            phone.open("/priteren/iden_drili_by_pic");
            settleUntil("the licence read", () -> phone.dump().contains("\"车牌号：ZC24680\""));
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    /** A finger on the card page's Remove while its cancel is awaited lands on the loading overlay over it: one cancel goes out. */
    @Test
    public void aSecondRemoveUnderTheCardPagesLoadingOverlaySendsNoSecondCancel() throws Exception {
        int cancels = 0;
        try (java.net.ServerSocket server = new java.net.ServerSocket(0)) {
            // a card server that takes the requests and answers none while the page is tapped
            System.setProperty("garvilix.backend", "http://127.0.0.1:" + server.getLocalPort());
            phone.open("GlobalCreditCardDetailActivity");
            tapEach("tv_remove", "tv_remove");
            server.setSoTimeout(1000);
            for (int i = 0; i < 10; i++) {
                try (java.net.Socket request = server.accept()) {
                    String line = new java.io.BufferedReader(new java.io.InputStreamReader(request.getInputStream())).readLine();
                    cancels += String.valueOf(line).contains("/withholdCancel") ? 1 : 0;
                } catch (java.net.SocketTimeoutException e) {
                    break;
                }
            }
        }
        phone.settle();
        assertEquals(1, cancels);
    }

    /** Lets the app run until the condition holds (its answers come from the backend's threads). */
    void settleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            phone.settle(200, 1000);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Taps through the agreement, the guide and the main screen's permission requests, then taps the given views. */
    void tapFromTheStart(String... taps) {
        tapEach("submitTv", "btn_enter", "back", "back");
        tapEach(taps);
    }

    static HomeFragment shownHome(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && fragment.isVisible()) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void theServicesTabShowsTheHomeFeedsCards() {
        tapFromTheStart("服务");
        MainActivity main = (MainActivity) phone.frontActivity();
        settleUntil("the services tab shows no home feed", () -> shownHome(main) != null);
        // unlocated, the home offers a city: the one picked from its label loads the backend's cards
        phone.tap("city_change_delegate");
        settleUntil("the city picker lists no city", () -> phone.frontActivity() instanceof CitySelectActivity
                && phone.tap("北京"));
        settleUntil("the home feed shows none of the backend's cards", () -> phone.frontActivity() == main
                && shownHome(main).listAdapter.getCards().stream().anyMatch(card -> card instanceof FeedEntranceCard));
    }

    @Test
    public void anAppLinkToTheHomeBringsBackTheMainScreenAsItWas() {
        tapFromTheStart("服务");
        MainActivity main = (MainActivity) phone.frontActivity();
        // a link whose host names no page of the app goes to the home (SchemeDispatcher.openNative)
        phone.open("xjcf://foo/bar");
        phone.settle();
        assertTrue("a second main screen", phone.frontActivity() == main && phone.stack.size() == 1);
        assertTrue("not on its services tab", shownHome(main) != null);
    }

    /** Whether the service agreement's dialog is in front. */
    boolean agreementShown() {
        return phone.frontDialog() != null && phone.frontDialog().findViewById(R.id.agreement_agree) != null;
    }

    /** Types the number and the code sent to it on the sign-in screen the mine tab's 注册/登录 opens. */
    void signInOnTheMineTab(String cell) {
        assertTrue(phone.tap("注册/登录"));
        phone.settle();
        phone.tap("et_phone=" + cell);
        phone.tap("btn_next");
        settleUntil("no code sent", () -> LoginRoutes.codeSentTo(cell) != null
                && phone.frontActivity().findViewById(R.id.code_input_view) != null);
        phone.tap("code_input_view=" + LoginRoutes.codeSentTo(cell));
    }

    /** Signs in on the mine tab and agrees to the service agreement the sign-in asks for. */
    void signInAndAgree(String cell) {
        signInOnTheMineTab(cell);
        settleUntil("the service agreement after sign-in", this::agreementShown);
        phone.tap("agreement_agree");
    }

    /** Taps each in turn once it shows (an answer may still be on its way), letting the app settle after each. */
    void tapEach(String... taps) {
        for (String tap : taps) {
            boolean[] tapped = {false}; // tapped once: settleUntil asks again after its wait
            settleUntil("no " + tap, () -> tapped[0] || (tapped[0] = phone.tap(tap)));
            phone.settle();
        }
    }

    @Test
    public void theNumberAndItsCodeTypedOnTheMineTabsSignInShowThePersonThere() {
        tapFromTheStart("我的");
        // the tab's list took the whole tab, so its sign-in entry and the person's name below it had no height
        assertTrue(AppBackend.scrolledOntoScreen(phone.frontActivity().findViewById(R.id.tv_mine_register_or_login)));
        String cell = "13900139070";
        signInOnTheMineTab(cell);
        settleUntil("the service agreement after sign-in", this::agreementShown);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // the dialog's window wrapped its words, which left its buttons no width
        View agree = phone.frontDialog().findViewById(R.id.agreement_agree);
        assertTrue(AppBackend.scrolledOntoScreen(agree) && agree.getWidth() > 0);
        phone.tap("agreement_agree");
        MainActivity main = (MainActivity) phone.frontActivity();
        // the person's info is asked for with the ticket header: the stand-in names the person by the phone
        settleUntil("the tab shows no person", () -> "139****9070".equals(((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_register_or_login).getVisibility());
        assertTrue(AppBackend.scrolledOntoScreen(main.findViewById(R.id.tv_mine_name)));
    }

    @Test
    public void aPersonWhoAgreedToTheServiceAgreementIsNotAskedAgainAtTheirNextSignIn() {
        tapFromTheStart("我的");
        String cell = "13900139071";
        signInAndAgree(cell);
        MainActivity main = (MainActivity) phone.frontActivity();
        tapEach("账号管理", "退出登录");
        signInOnTheMineTab(cell);
        settleUntil("the tab shows no person", () -> phone.frontActivity() == main
                && "139****9071".equals(((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString()));
        phone.settle();
        assertFalse("the agreement is asked again", agreementShown());
    }

    @Test
    public void theSplashsPrivacyUpdateAPersonAgreedToIsNotAskedAgainAfterTheirNextSignIn() {
        tapFromTheStart("我的");
        String cell = "13900139074";
        signInAndAgree(cell);
        agreeToThePrivacyUpdateOnTheSplash();
        tapEach("账号管理", "退出登录");
        signInOnTheMineTab(cell);
        settleUntil("not signed in", () -> LoginManager.getInstance().isLoggedIn() && phone.frontActivity() instanceof MainActivity);
        assertFalse("the privacy update is asked again", privacyUpdateOnTheSplash());
    }

    /** Starts the app again in a new process, as a phone does: whether its signed-in splash asks the privacy update. */
    boolean privacyUpdateOnTheSplash() {
        phone.processEnded();
        phone.newProcess();
        phone.launch();
        phone.settle();
        return phone.frontDialog() != null && phone.frontDialog().findViewById(com.garvilix.privacy.common.R.id.submitTv) != null;
    }

    void agreeToThePrivacyUpdateOnTheSplash() {
        assertTrue("no privacy update on the signed-in splash", privacyUpdateOnTheSplash());
        tapEach("submitTv", "back", "back", "我的");
        assertTrue("no main screen after the update", phone.frontActivity() instanceof MainActivity);
    }

    @Test
    public void theNextStartPullsTheServersWeexModulesAndPostsTheSceneTraceLeftFromBefore() throws Exception {
        tapFromTheStart();
        java.io.File held = java.nio.file.Files.createTempDirectory("held").toFile(), module = new java.io.File(held, "restarted");
        assertTrue(module.mkdir() && new java.io.File(module, "restarted.js").createNewFile());
        java.nio.file.Files.writeString(new java.io.File(module, "info.conf").toPath(), "{\"moduleName\":\"restarted\","
                + "\"thanosIdentifier\":\"v1\",\"urlList\":[{\"remotePath\":\"https://pages.example/restarted.html\",\"localPath\":\"restarted.js\"}]}");
        System.setProperty("garvilix.thanos.modules", held.getPath());
        String trace = "[{\"compId\":\"face\",\"event\":\"restarted\"}]";
        java.nio.file.Files.writeString(new java.io.File(phone.app.getCacheDir(), "great_wall_trace.data").toPath(), trace);
        try {
            privacyUpdateOnTheSplash();
            settleUntil("the module is not pulled", () -> ThanosBundleManager.getBundleByCode("restarted") != null);
            settleUntil("the trace is not posted", () -> GreatWallRoutes.traces().contains(trace));
        } finally {
            System.clearProperty("garvilix.thanos.modules");
            ThanosBundleManager.removeBundleFromCodeMap("restarted", true);
        }
    }

    @Test
    public void aPersonWhoAgreedAndChangedTheirNumberIsNotAskedAgainWithTheNewOne() {
        tapFromTheStart("我的");
        String cell = "13900139073", newCell = "13700137073";
        signInAndAgree(cell);
        agreeToThePrivacyUpdateOnTheSplash();
        MainActivity main = (MainActivity) phone.frontActivity();
        assertEquals("12.00", thisMonthsTotalAfterAddingTwelve());
        assertTrue(phone.tap("back"));
        phone.settle();
        tapEach("账号管理", "更换手机号", "btn_next", "et_phone=" + newCell, "btn_next");
        settleUntil("no code sent", () -> LoginRoutes.codeSentTo(newCell) != null);
        phone.tap("code_input_view=" + LoginRoutes.codeSentTo(newCell));
        settleUntil("the number is not changed", () -> newCell.equals(LoginManager.getInstance().getPhone())
                && phone.frontActivity() instanceof MineCenterActivity);
        assertTrue(phone.tap("退出登录"));
        phone.settle();
        signInOnTheMineTab(newCell);
        settleUntil("the tab shows no person", () -> phone.frontActivity() == main
                && "137****7073".equals(((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString()));
        phone.settle();
        assertFalse("the agreement is asked again", agreementShown());
        assertEquals("the expenditures stayed with the old number", "12.00", thisMonthsTotal());
        assertFalse("the privacy update is asked again", privacyUpdateOnTheSplash());
    }

    @Test
    public void theNumberOfAPersonWhoSignedOutIsAnotherAccountsWhenTheNextPersonChangesToIt() {
        tapFromTheStart("我的");
        String cell = "13900139083", other = "13900139084";
        signInAndAgree(cell);
        tapEach("账号管理", "退出登录");
        signInAndAgree(other);
        tapEach("账号管理", "更换手机号", "btn_next", "et_phone=" + cell, "btn_next");
        settleUntil("no code sent", () -> LoginRoutes.codeSentTo(cell) != null);
        phone.tap("code_input_view=" + LoginRoutes.codeSentTo(cell));
        // the stand-in forgot an account once its ticket was signed off, so the number was taken unasked
        settleUntil("not asked to confirm", () -> phone.dump().contains("\"该手机号已绑定其他账号\""));
        tapEach("继续更换");
        settleUntil("the number is not taken", () -> cell.equals(LoginManager.getInstance().getPhone()));
    }

    /** A page's sign-out after another sign-out in the same run also clears the app's copy of the account. */
    @Test
    public void aPagesSignOutAfterAnEarlierSignOutLeavesThePageNoTicket() throws Exception {
        java.io.File page = java.io.File.createTempFile("signout", ".html");
        java.nio.file.Files.writeString(page.toPath(), "<html><body><script>Fusion.invokeNative('DidiBridgeAdapter', 'requestLogout', {},"
                + " function () { Fusion.invokeNative('DidiBridgeAdapter', 'getUserInfo', {}, function (info) {"
                + " document.title = 'ticket ' + info.ticket; }); });</script></body></html>");
        tapFromTheStart("我的");
        signInAndAgree("13900139085");
        tapEach("账号管理", "退出登录");
        signInAndAgree("13900139086");
        app.scheme2.SchemeDispatcher.openHybridPage("file://" + page.getPath(), null);
        settleUntil("the page's sign-out", () -> phone.dump().contains("\"ticket "));
        // the handler clearing the copy comes with each sign-in, not once at the start (the first sign-out only)
        assertTrue(phone.dump(), phone.dump().contains("\"ticket \""));
    }

    @Test
    public void whoeverSignsUpWithADeletedAccountsNumberIsAskedForTheAgreement() {
        tapFromTheStart("我的");
        String cell = "13900139072";
        signInAndAgree(cell);
        agreeToThePrivacyUpdateOnTheSplash();
        phone.open("AddTagActivity");
        phone.settle();
        tapEach("iv_follow", "back");
        thisMonthsTotalAfterAddingTwelve();
        assertTrue(phone.tap("back"));
        phone.open("xjcf://main/account_and_security");
        phone.settle();
        tapEach("注销账号", "btn_next", "注销");
        settleUntil("no code sent", () -> LoginRoutes.codeSentTo(cell) != null);
        phone.tap("code_input_view=" + LoginRoutes.codeSentTo(cell));
        settleUntil("the account is not deleted", () -> !LoginManager.getInstance().isLoggedIn()
                && phone.frontActivity() instanceof MainActivity);
        signInOnTheMineTab(cell);
        settleUntil("the service agreement after signing up again", this::agreementShown);
        phone.tap("agreement_agree");
        assertEquals("the deleted account's expenditures", "0.00", thisMonthsTotal());
        assertTrue("the privacy update is not asked", privacyUpdateOnTheSplash());
        phone.open("AddTagActivity");
        phone.settle();
        assertFalse("the deleted account's follow", phone.dump().contains("\"1人已关注\""));
    }

    @Test
    public void theCarAndExpenditureOnePersonAddedAreNotTheNextSignedInPersons() {
        tapFromTheStart("我的");
        signInAndAgree("13900139075");
        phone.open("/priteren/add");
        phone.settle();
        tapEach("car_address", "京", "B", "1", "2", "3", "4", "5", "ok", "brand_layout", "brand_name0", "A4L",
                "1.5T 舒适型", "agreement_checkbox", "done");
        assertTrue("the car is not saved", phone.frontActivity() instanceof MainActivity);
        assertEquals("12.00", thisMonthsTotalAfterAddingTwelve());
        tapEach("back", "账号管理", "退出登录");
        signInAndAgree("13900139076");
        phone.open("/priteren/car_center");
        phone.settle();
        assertEquals(View.VISIBLE, phone.frontActivity().findViewById(R.id.no_car).getVisibility());
        assertEquals("0.00", thisMonthsTotal());
    }

    @Test
    public void whatOnePersonFollowedAndLikedCountsForTheNextSignedInPersonButIsNotTheirs() {
        tapFromTheStart("我的");
        signInAndAgree("13900139078");
        phone.open("AddTagActivity");
        phone.settle();
        // follows the first tag (用车), opens its page and its first article, and likes it
        tapEach("iv_follow", "用车", "用车资讯 1", "rl_praise", "back", "back", "back");
        tapEach("账号管理", "退出登录");
        signInAndAgree("13900139079");
        phone.open("AddTagActivity");
        phone.settle();
        // the first person's follow and like counted once (the app adds the asker's own: theirs would make 2)
        assertTrue(phone.dump(), phone.dump().contains("\"1人已关注\""));
        tapEach("用车");
        assertTrue(phone.dump(), phone.dump().contains("\"1关注  2内容\""));
        assertTrue(phone.dump(), phone.dump().contains("\"赞 1\""));
        tapEach("用车资讯 1");
        assertEquals("1", ((TextView) phone.frontActivity().findViewById(R.id.tv_praise)).getText().toString());
    }

    /** This month's expenditure list, as its page shows the month's sum. */
    private String thisMonthsTotal() {
        phone.open("/expenditure/list?date=" + new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()));
        phone.settle();
        return ((TextView) phone.frontActivity().findViewById(R.id.expenditure_total_fee)).getText().toString();
    }

    /** 12 for fuel added on this month's list page, which stays in front. */
    private String thisMonthsTotalAfterAddingTwelve() {
        thisMonthsTotal();
        tapEach("btn_expenditure_add", "加油", "1", "2", "ok");
        return ((TextView) phone.frontActivity().findViewById(R.id.expenditure_total_fee)).getText().toString();
    }
}
