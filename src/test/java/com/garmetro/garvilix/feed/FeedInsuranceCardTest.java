package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didichuxing.didiam.bizcarcenter.AddCarFlowTest;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.home.HomeFragment;
import com.garmetro.garvilix.start.Phone;
import com.garvilix.cityselector.CityFragment;
import com.garvilix.cityselector.CitySelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.base.ui.widget.HintState;
import app.face.FaceScreens;
import app.ui.dialog.LoadingDialog;
import app.login.store.LoginStore;
import app.ui.blur.KeyboardPopup;

/** The home feed's insurance quote card: its plate field types through the app's own keyboard. */
@RunWith(RobolectricTestRunner.class)
public class FeedInsuranceCardTest {

    @Before
    public void setUp() throws IOException {
        FeedHomeTest.forgetPickedCity();
        FeedHomeTest.startHomeBackend();
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        FeedHomeTest.stopHomeBackend();
        FeedHomeTest.forgetPickedCity();
    }

    /**
     * The insurance card (card id 10013) as the home tab shows it from the backend's answer, once
     * the home has settled: a notice answer redraws the whole list, which takes the focus from the
     * field being typed into (one that came after the tap left the hint unchanged).
     */
    static FeedInsuranceEditCard.MyViewHolder boundCard() throws InterruptedException {
        HomeFragment home = FeedHomeTest.settledHome();
        View card = FeedHomeTest.cardView(home, FeedInsuranceEditCard.class, view -> true);
        return (FeedInsuranceEditCard.MyViewHolder) home.recyclerView.getChildViewHolder(card);
    }

    @Test
    public void plateFieldOpensTheProvinceKeysThenLettersAndDigitsOnceItHoldsOne() throws Exception {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        holder.plateNoEdit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardPopup keyboard = holder.hintPopup;
        assertTrue(keyboard.isShowing());
        assertEquals(HintState.EMPTY, keyboard.hintState);

        View province = AppBackend.withText(keyboard.keyboard26View, "京");
        province.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京", holder.plateNoEdit.getText().toString());
        assertEquals(HintState.FILLED, keyboard.hintState);
        AppBackend.withText(keyboard.keyboard26View, "A").performClick();
        assertEquals("京A", holder.plateNoEdit.getText().toString());
    }

    /** A pad whose last row starts with a blank key keeps 0 and delete on that row. */
    @Test
    public void aBlankKeyAtARowsStartKeepsTheRowsKeysOnTheirRow() throws Exception {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        KeyboardPopup keyboard = holder.hintPopup;
        keyboard.show((android.app.Activity) holder.itemView.getContext(), holder.plateNoEdit, 9, "",
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "DELETE_ITEM"});
        View zero = AppBackend.withText(keyboard.keyboard9View, "0");
        assertEquals(keyboard.keyboard9View.findViewById(com.didichuxing.cube.widget.R.id.line3), zero.getParent());
    }

    /** The card's city label tapped and that city picked in the insurance city picker the tap opens. */
    static void pickCity(FeedInsuranceEditCard.MyViewHolder holder, String name) throws InterruptedException {
        holder.locationText.performClick();
        System.gc(); // as the phone's runtime collects what nothing holds while the picker is open
        Intent open = FaceScreens.nextScreen(RuntimeEnvironment.getApplication());
        assertEquals(CitySelectActivity.class.getName(), open.getComponent().getClassName());
        CityFragment fragment = CitySelectActivity.getFragment(
                AppBackend.open(CitySelectActivity.class, open).get());
        int row = -1;
        for (int i = 0; i < 1500 && row < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; fragment.adapter != null && j < fragment.adapter.getCount(); j++) {
                if (name.equals(fragment.adapter.getItem(j).name)) row = j;
            }
            Thread.sleep(10);
        }
        int position = fragment.listView.getHeaderViewsCount() + row;
        fragment.listView.performItemClick(
                fragment.listView.getAdapter().getView(position, null, fragment.listView), position, 0);
        AppBackend.await("the picked city is not on the card", () -> name.contentEquals(holder.locationText.getText()));
    }

    @Test
    public void aCityPickedFromTheCardsCityLabelShowsOnTheCardWithItsPlatePrefix() throws Exception {
        LoginStore.getInstance().setTicket("T-1");
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        pickCity(holder, "深圳");
        assertEquals("深圳", holder.locationText.getText().toString());
        assertEquals("粤B", holder.plateNoEdit.getText().toString());
    }

    /**
     * The quote button asks for what the owner's form lacks, one thing at a time, and sends nothing
     * until it is complete; then the server's quote page of the city opens with the form's fields.
     */
    @Test
    public void theQuoteAsksForTheMissingOwnerDetailsThenOpensTheCitysQuotePage() throws Exception {
        LoginStore.getInstance().setTicket("T-1");
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        pickCity(holder, "深圳");
        FeedHomeTest.drainStarted(RuntimeEnvironment.getApplication());
        holder.plateNoEdit.setText("粤B12345");

        holder.commitButton.performClick();
        assertEquals("请完善车主信息", AddCarFlowTest.toast());
        holder.ownerNameEdit.setText("张三");
        holder.commitButton.performClick();
        assertEquals("请完善车主证件号", AddCarFlowTest.toast());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertNull("an incomplete form opened a page", app.getNextStartedActivity());

        holder.ownerIdNoEdit.setText("440300199001011234");
        holder.commitButton.performClick();
        // while the quote is asked for, the loading dialog shows its spinner turning (the dialog
        // brought up here task by task, before the answer can close it; its view measured here)
        FragmentManager fragments = ((FragmentActivity) holder.itemView.getContext()).getSupportFragmentManager();
        for (int task = 0; task < 100 && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            fragments.executePendingTransactions();
        }
        View spinner = ((LoadingDialog) ShadowDialog.getLatestDialog()).loadingImage;
        int screen = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        spinner.getRootView().measure(screen, screen);
        assertTrue(spinner.getMeasuredWidth() > 0 && spinner.getBackground() != null);
        assertTrue(spinner.getAnimation() instanceof RotateAnimation);
        assertEquals(Animation.INFINITE, spinner.getAnimation().getRepeatCount());
        AppBackend.await("no quote page opened", () -> app.peekNextStartedActivity() != null);
        HybridModel page = (HybridModel) app.getNextStartedActivity().getSerializableExtra("hybridModel");
        Uri quote = Uri.parse(page.mUrl);
        assertEquals("/insurance/quote/" + holder.location.cityId, quote.getPath());
        assertEquals("粤B12345", quote.getQueryParameter("enquiryPlateNo"));
        assertEquals("张三", quote.getQueryParameter("enquiryOwnerName"));
    }

    @Test
    public void theCardsAgreementAndInfoLinksOpenTheirPages() throws Exception {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        FeedHomeCardsTest.assertPage("insurance/agreement", FeedHomeCardsTest.tap(holder.agreementText));
        FeedHomeCardsTest.assertPage("insurance/info", FeedHomeCardsTest.tap(holder.infoText));
    }

    /** An operating vehicle asks whose it is; an enterprise owner's name and credit code replace the person's fields. */
    @Test
    public void anOperatingVehicleAsksWhoseItIsAndAnEnterpriseOwnerGetsTheEnterpriseFields() throws Exception {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        assertEquals("私家车", holder.carTypeText.getText().toString());
        assertFalse(holder.serviceTypeGroup.isShown());
        assertFalse(holder.enterpriseNameEdit.isShown());

        holder.carTypeText.performClick();
        assertEquals("营运车", holder.carTypeText.getText().toString());
        assertTrue(holder.serviceTypeGroup.isShown() && holder.ownerNameEdit.isShown());
        AppBackend.withText(holder.serviceTypeGroup, "企业").performClick();
        assertTrue(holder.enterpriseNameEdit.isShown() && holder.creditCodeEdit.isShown());
        assertFalse(holder.ownerNameEdit.isShown() || holder.ownerIdNoEdit.isShown());
    }

    /** The company phone, tapped, brings up the phone's dial pad (what its keyboard is told), and takes what is typed on it. */
    @Test
    public void thePhoneFieldTypesOnTheDialPad() throws Exception {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        Phone.press(holder.phoneEdit);
        assertTrue(holder.phoneEdit.isFocused());
        EditorInfo keyboard = new EditorInfo();
        InputConnection typing = holder.phoneEdit.onCreateInputConnection(keyboard);
        assertEquals(InputType.TYPE_CLASS_PHONE, keyboard.inputType & InputType.TYPE_MASK_CLASS);
        typing.commitText("0755-12345678", 1);
        assertEquals("0755-12345678", holder.phoneEdit.getText().toString());
    }

    /** The owner's certificate number shows with its middle masked; the eye shows it whole, and hides it again. */
    @Test
    public void theOwnersCertificateNumberShowsMaskedUntilTheEyeIsTapped() throws Exception {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        holder.ownerIdNoEdit.setText("440300199001011234");
        assertEquals("440300********1234", shown(holder.ownerIdNoEdit));

        // the eye is there to tap, and its picture tells a number shown whole from a masked one
        assertTrue(holder.eyeIcon.getWidth() > 0);
        int masked = eyeColour(holder);
        holder.eyeIcon.performClick();
        assertEquals("440300199001011234", shown(holder.ownerIdNoEdit));
        assertTrue(masked != eyeColour(holder));
        holder.eyeIcon.performClick();
        assertEquals("440300********1234", shown(holder.ownerIdNoEdit));
        assertEquals(masked, eyeColour(holder));
        // what the quote sends is the number itself
        assertEquals("440300199001011234", holder.ownerIdNoEdit.getText().toString());
    }

    static int eyeColour(FeedInsuranceEditCard.MyViewHolder holder) {
        return ((GradientDrawable) holder.eyeIcon.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** The text a field shows, through its transformation (a masked field's). */
    static String shown(TextView field) {
        TransformationMethod method = field.getTransformationMethod();
        return (method == null ? field.getText() : method.getTransformation(field.getText(), field)).toString();
    }

    /** A plate of one character in a city without a plate prefix asks for the plate again. */
    @Test
    public void aOneCharacterPlateInACityWithoutAPrefixAsksForThePlate() throws Exception {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        FeedInsuranceEditCard.RpcLocation city = new FeedInsuranceEditCard.RpcLocation();
        city.cityId = "1";
        city.cityName = "北京";
        holder.location = city;
        holder.plateNoEdit.setText("京");
        holder.commitButton.performClick();
        assertEquals("车牌号输入有误", AddCarFlowTest.toast());
    }
}
