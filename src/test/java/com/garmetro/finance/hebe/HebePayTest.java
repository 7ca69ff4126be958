package com.garmetro.finance.hebe;

import static com.didi.universal.pay.CashierScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.activity.HebeActualActivity;
import com.garmetro.finance.hebe.activity.HebeContractActivity;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;
import com.garmetro.finance.hebe.activity.HebeUserInfoActivity;
import com.garmetro.finance.hebe.fragment.HebeActualFragment;
import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.delegate.BaseApplicationDelegate2;
import app.factories.ProviderLoader;
import app.hybrid.PageHost;
import app.normerix.pay.ContractInfo;
import app.normerix.pay.HebeInitializer;
import app.normerix.pay.HebePay;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.util7.ClickGuard;
import backend.HebeRoutes;
import app.login.store.LoginStore;

/** The finance (hebe) pay screens as HebePay, HebeSession and HebeNavigator open them, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HebePayTest {
    @Rule
    public HebePollSettings pollSettings = new HebePollSettings();
    private final List<String> results = new ArrayList<>();
    private Activity caller;
    /** The page on this machine that stands for the wallet's pages: on the backend stand-in's address. */
    private String hebePage;

    @Before
    public void setUp() throws Exception {
        // the loading bar's arc turns without end: frames run only as the tests move the clock
        ShadowChoreographer.setPaused(true);
        hebePage = AppBackend.start() + "/hebe.html";
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // the pages' double-tap guard is process-wide: a tap of the test before does not count
        ClickGuard.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        HebePay.getInstance().reset();
        LoginStore.getInstance().clearUserInfo();
        HebeRoutes.clear();
        NamespaceRegistry.namespaceMap.clear();
        AppBackend.stop();
    }

    private final IHebeCallBack.PayCallBack payCallBack = new RecordingPayCallBack(results);

    private final IHebeCallBack.SignCallBack signCallBack = new IHebeCallBack.SignCallBack() {
        @Override
        public void onSign() {
            results.add("skip");
        }

        @Override
        public void onSignWithUrl(String url) {
            results.add("signed " + url);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    private static HebePayParams params(String token, String orderId, String guideFlag) {
        return new HebePayParams.Builder(token, orderId, "{\"createGuideFlag\":\"" + guideFlag + "\"}").build();
    }

    private static String startedUrl(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** The pay sheet HebePay opens for the order, with the order shown. */
    private HebePayInfoFragment paySheet(String token, String orderId) throws Exception {
        HebePay.getInstance().pay(caller, params(token, orderId, "0"), payCallBack);
        return paySheet(shadowOf(caller).getNextStartedActivity());
    }

    private static HebePayInfoFragment paySheet(Intent intent) throws Exception {
        HebePayInfoActivity sheet = Robolectric.buildActivity(HebePayInfoActivity.class, intent).setup().get();
        HebePayInfoFragment info = (HebePayInfoFragment) sheet.getSupportFragmentManager()
                .findFragmentByTag(HebePayInfoActivity.PRE_ORDER_INFO_TAG);
        await(() -> info.infoLayout.getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void payInfoShowsTheOrderAsksForAPasswordAndCloseCancels() throws Exception {
        HebeRoutes.addOrder("H-1", 12345, "Car wash");
        HebePayInfoFragment info = paySheet("tok-1", "H-1");
        HebePayInfoActivity sheet = (HebePayInfoActivity) info.requireActivity();
        assertEquals("Car wash", info.orderTextView.getText().toString());
        assertEquals("Pay later", info.titleTextView.getText().toString());
        assertTrue(info.amountTextView.getText().toString().startsWith("123.45"));

        // no wallet password yet: the page asks for one and its button opens the wallet's page
        info.payButton.performClick();
        await(() -> sheet.getString(R.string.hebe_set_pwd).equals(info.stateView.getDesTvContent()));
        info.stateView.mOperationTv.performClick();
        assertTrue(startedUrl(sheet, FusionWebActivity.class).contains("hebe_goto=password"));
        assertTrue(results.isEmpty());
        assertEquals(null, HebeRoutes.payment("H-1"));

        sheet.findViewById(R.id.left_imageView).performClick();
        assertEquals("[cancel]", results.toString());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void theOrdersCouponIsChosenAndItsListOpensFromTheDiscountRow() throws Exception {
        HebeRoutes.addOrder("H-8", 5000, "Tyres");
        HebeRoutes.addCoupon("H-8", "c-1", 500, "5 off");
        HebePayInfoFragment info = paySheet("tok-8", "H-8");
        HebePayInfoActivity sheet = (HebePayInfoActivity) info.requireActivity();
        assertEquals("5 off", ((TextView) info.getView().findViewById(R.id.discount_textView)).getText().toString());
        assertEquals("c-1", sheet.getSelectedDiscount().getCampaignId());
        // the coupon is taken off: 45.00 to pay, the order's 50.00 struck through
        assertTrue(info.amountTextView.getText().toString(), info.amountTextView.getText().toString().startsWith("45.00"));
        assertEquals("Was 50.00", info.originalAmountTextView.getText().toString());

        // the discount row opens the coupon list: the coupon and "no discount"; its back arrow returns
        info.getView().findViewById(R.id.discount_textView).performClick();
        sheet.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.Fragment list = sheet.getSupportFragmentManager().findFragmentByTag(HebePayInfoActivity.PROMOTION_TAG);
        assertEquals(2, ((android.widget.ListView) list.getView().findViewById(R.id.hebe_promotion_listView)).getAdapter().getCount());
        list.getView().findViewById(R.id.left_imageView).performClick();
        sheet.getSupportFragmentManager().executePendingTransactions();
        assertEquals(null, sheet.getSupportFragmentManager().findFragmentByTag(HebePayInfoActivity.PROMOTION_TAG));
        assertTrue(results.isEmpty());
    }

    /** The web page a hebe step opens from an activity (HebeNavigator's plain web screen). The
     * wallet's page itself is not had: a page on this machine (on the bridge's whitelist) stands for it. */
    private FusionWebActivity webPage(Activity from, String step) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        String url = startedUrl(from, FusionWebActivity.class);
        assertTrue(url, url.contains("hebe_goto=" + step));
        FusionWebActivity page = Robolectric.buildActivity(FusionWebActivity.class, next).setup().get();
        page.getWebView().loadUrl(hebePage);
        return page;
    }

    /** The guide web page the pay opens (createGuideFlag "1"). */
    private FusionWebActivity guidePage(String orderId) {
        registerBridge();
        HebePay.getInstance().pay(caller, params("tok-5", orderId, "1"), payCallBack);
        return webPage(caller, "entry");
    }

    /** The page's call of the hebe bridge's closePage with its result. */
    private static void pageCloses(FusionWebActivity page, String result) {
        assertTrue(shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(),
                "fusion://invokeNative?origin=" + Uri.encode(page.getWebView().getUrl())
                        + "&module=HebeBridgeModule&method=closePage&args=" + Uri.encode(result) + "&callbackId=1"));
    }

    @Test
    public void thePasswordPagesAnswerGoesOnToThePasswordCheckAndACancelOnlyTellsSo() throws Exception {
        HebeRoutes.addOrder("H-8", 500, "Car wash");
        registerBridge();
        HebePayInfoFragment info = paySheet("tok-8", "H-8");
        HebePayInfoActivity sheet = (HebePayInfoActivity) info.requireActivity();
        info.payButton.performClick();
        await(() -> sheet.getString(R.string.hebe_set_pwd).equals(info.stateView.getDesTvContent()));

        // the wallet's page closes without a password set: the sheet only says so and stays
        info.stateView.mOperationTv.performClick();
        pageCloses(webPage(sheet, "password"), "{}");
        assertEquals(sheet.getString(R.string.hebe_set_pwd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
        assertEquals(null, shadowOf(sheet).getNextStartedActivity());

        // set there this time: the pay goes on to the wallet's password check
        info.stateView.mOperationTv.performClick();
        pageCloses(webPage(sheet, "password"), "{\"hebePasswordSessionId\":\"P-8\"}");
        await(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        assertEquals(com.didi.didipay.hummer.view.DidipayHummerVerifyActivity.class.getName(),
                shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.isEmpty());
    }

    @Test
    public void aFaceSessionTheFaceCheckDidNotPassPaysNothing() throws Exception {
        HebeRoutes.addOrder("H-5", 800, "Parking");
        FusionWebActivity guide = guidePage("H-5");
        // the guide page closes with a session the face comparison never passed
        pageCloses(guide, "{\"hebeFaceSessionId\":\"F-unknown\"}");
        assertTrue(guide.isFinishing());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(32, intent.getByteExtra("hebe_pay_type", (byte) 0));
        HebePayInfoFragment info = paySheet(intent);
        HebePayInfoActivity sheet = (HebePayInfoActivity) info.requireActivity();
        info.payButton.performClick();
        await(() -> sheet.getString(R.string.hebe_pay_result_failure).equals(info.stateView.getDesTvContent()));
        assertEquals(null, HebeRoutes.payment("H-5"));
        // "got it" closes the page and ends the pay unpaid
        info.stateView.mOperationTv.performClick();
        assertEquals("[cancel]", results.toString());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void theGuidePageClosedWithoutASessionCancelsThePayOnce() throws Exception {
        FusionWebActivity guide = guidePage("H-6");
        pageCloses(guide, "{}");
        assertEquals("[cancel]", results.toString());
        assertEquals(null, shadowOf(caller).getNextStartedActivity());
        // the pay is over: a second close tells nobody
        pageCloses(guide, "{}");
        assertEquals("[cancel]", results.toString());
    }

    private HebeContractActivity openContract(String type) {
        HebePay.getInstance().setPayParams(params("tok-2", "H-2", "0"));
        ContractInfo contract = new ContractInfo.ContractParams("tok-2", "C-1", "https://notify.example/c", type)
                .toContractInfo();
        HebePay.getInstance().startContract(caller, contract, signCallBack);
        return Robolectric.buildActivity(HebeContractActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void contractAgreedIsCreatedOnTheServerAndSkipSignsNothing() throws Exception {
        HebeContractActivity page = openContract("2");
        page.findViewById(R.id.hebe_agree_btn).performClick();
        await(() -> !results.isEmpty());
        assertEquals("[signed 1]", results.toString());
        assertEquals(Collections.singletonList("tok-2/C-1/https://notify.example/c"), HebeRoutes.contracts());
        assertTrue(page.isFinishing());

        results.clear();
        page = openContract("2");
        page.findViewById(R.id.hebe_jump_btn).performClick();
        assertEquals("[cancel]", results.toString());
        assertEquals(1, HebeRoutes.contracts().size());
    }

    @Test
    public void userInfoPopAgreedSavesTheAuthorizationAndGoesToTheFacePage() throws Exception {
        // the user info and the authorization go with the signed-in user's ticket
        LoginStore.getInstance().setTicket("T-3");
        HebePayNewParams params = new HebePayNewParams.Builder("tok-3", "{\"createGuideFlag\":\"1\"}").build();
        HebePay.getInstance().payWithGuide(caller, params, new IHebeCallBack.HebeCallBack() {
            @Override
            public void onResult(boolean result, String errCode, String msg) {
                results.add("result " + result);
            }

            @Override
            public void onValues(String... values) {
                results.add("values");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        HebeUserInfoActivity page = Robolectric.buildActivity(HebeUserInfoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.hebe_title);
        await(() -> "Pay later".contentEquals(title.getText()));
        assertEquals("Agree", ((TextView) page.findViewById(R.id.hebe_confirm)).getText().toString());

        page.findViewById(R.id.hebe_confirm).performClick();
        // the face step is the face page's own: nothing is reported before it answers
        assertTrue(startedUrl(page, FusionWebActivity.class).contains("hebe_goto=face"));
        await(() -> HebeRoutes.authorized("T-3"));
        assertTrue(results.isEmpty());
        assertTrue(page.isFinishing());
    }

    @Test
    public void identityIsCheckedByTheServerBeforeTheFaceStep() throws Exception {
        HebePay.getInstance().setPayParams(params("tok-4", "H-4", "0"));
        HebePay.getInstance().queryBizInfo(caller, true);
        HebeActualActivity page = Robolectric.buildActivity(HebeActualActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        HebeActualFragment form = (HebeActualFragment) page.getSupportFragmentManager().getFragments().get(0);
        form.nameEditText.setText("Li Lei");
        form.identifyEditText.setText("110101199001011234");

        form.openTextView.performClick();
        await(() -> "name and ID number do not match".contentEquals(form.failureReasonTextView.getText()));
        assertFalse(page.isFinishing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        HebeRoutes.addIdentity("Li Lei", "110101199001011234");
        // the page takes a second tap only after its double-tap guard (half a second)
        Thread.sleep(600);
        form.openTextView.performClick();
        await(page::isFinishing);
        assertTrue(startedUrl(page, FusionWebActivity.class).contains("hebe_goto=face"));
    }

    public static void registerBridge() {
        // the hebe bridge module is registered by its application delegate, as the app loads and starts it
        for (BaseApplicationDelegate2 delegate : ProviderLoader.load(BaseApplicationDelegate2.class)) {
            if (delegate instanceof HebeInitializer) {
                delegate.onCreate(RuntimeEnvironment.getApplication());
            }
        }
    }

    @Test
    public void aPagesSignCallSkippedIsNotAnsweredAsSigned() throws Exception {
        registerBridge();
        String page = hebePage;
        PageHost host = PageHost.open(page);
        assertTrue(host.client.shouldOverrideUrlLoading(host.webView, "fusion://invokeNative?origin=" + Uri.encode(page)
                + "&module=HebeBridgeModule&method=openSignView&args=" + Uri.encode(
                "{\"contractId\":\"C-6\",\"notifyUrl\":\"https://notify.example/c\",\"signSource\":\"2\",\"token\":\"tok-6\"}")
                + "&callbackId=12"));
        HebeContractActivity contract = Robolectric.buildActivity(HebeContractActivity.class,
                shadowOf(host.activity).getNextStartedActivity()).setup().get();
        contract.findViewById(R.id.hebe_jump_btn).performClick();

        // the page hears the skip as a cancel (0), never as signed (3)
        await(() -> "javascript:window.Fusion&&Fusion.callback(\"12\",[null,{\"result\":0}]);"
                .equals(shadowOf(host.webView).getLastLoadedUrl()));
        assertTrue(HebeRoutes.contracts().isEmpty());
    }

    @Test
    public void aPagesAuthCallOpensTheUserInfoPopAndAgreedAnswersThePage() throws Exception {
        registerBridge();
        LoginStore.getInstance().setTicket("T-5");
        String page = hebePage;
        PageHost host = PageHost.open(page);
        assertTrue(host.client.shouldOverrideUrlLoading(host.webView, "fusion://invokeNative?origin=" + Uri.encode(page)
                + "&module=HebeBridgeModule&method=showAuthContract&args="
                + Uri.encode("{\"channelid\":\"ch-5\"}") + "&callbackId=11"));
        assertEquals("ch-5", HebePay.getInstance().getPayParams().getChannelId());

        HebeUserInfoActivity pop = Robolectric.buildActivity(HebeUserInfoActivity.class,
                shadowOf(host.activity).getNextStartedActivity()).setup().get();
        TextView title = pop.findViewById(R.id.hebe_title);
        await(() -> "Pay later".contentEquals(title.getText()));
        pop.findViewById(R.id.hebe_confirm).performClick();

        // from a page, agreeing answers the page ("2") and saves the authorization; the face page stays the page's own
        await(() -> "javascript:window.Fusion&&Fusion.callback(\"11\",[{\"status\":\"2\"}]);"
                .equals(shadowOf(host.webView).getLastLoadedUrl()));
        await(() -> HebeRoutes.authorized("T-5"));
        assertTrue(pop.isFinishing());
        assertEquals(null, shadowOf(pop).getNextStartedActivity());
    }
}
