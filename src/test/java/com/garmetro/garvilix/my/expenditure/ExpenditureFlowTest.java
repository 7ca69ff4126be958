package com.garmetro.garvilix.my.expenditure;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.didichuxing.cube.widget.picker.MonthPicker;



/** Car expenditures: one added on the add page shows in its month's list with the month's sum. */
@RunWith(RobolectricTestRunner.class)
public class ExpenditureFlowTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        AppBackend.stop();
    }

    static void typeAmount(AddExpenditureActivity page, String amount) {
        ViewGroup pad = page.findViewById(R.id.keyboard_9_root);
        for (char key : amount.toCharArray()) {
            clickKey(pad, String.valueOf(key));
        }
    }

    static void clickKey(ViewGroup group, String key) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && key.equals(((TextView) child).getText().toString())
                    && child.getId() == View.NO_ID) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                clickKey((ViewGroup) child, key);
            }
        }
    }

    AddExpenditureActivity addThroughPage(String amount, boolean pickType) throws Exception {
        return addThroughPage(amount, pickType, 2001, 3);
    }

    /** Fills the add page (type and amount from its keypad), submits, and returns its result. */
    AddExpenditureActivity addThroughPage(String amount, boolean pickType, int year, int month) throws Exception {
        return fill(Robolectric.buildActivity(AddExpenditureActivity.class).setup().get(), amount, pickType, year, month);
    }

    /** Fills the open add page and submits it. */
    static AddExpenditureActivity fill(AddExpenditureActivity page, String amount, boolean pickType, int year, int month)
            throws Exception {
        await("expenditure types", () -> page.typeAdapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle(); // the screen lays its types out
        if (pickType) {
            page.binding.expenditureTypeList.getChildAt(1).performClick();
        }
        pickDate(page, year, month, 14); // a month no other test uses
        typeAmount(page, amount);
        page.findViewById(R.id.ok).performClick();
        return page;
    }

    /** The page's date tapped, its picker's wheels turned to the date and its 确定 tapped (it reports and closes). */
    static void pickDate(AddExpenditureActivity page, int year, int month, int day) {
        page.binding.expenditureDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.datePicker.setSelectedDate(year, month, day, page.datePicker.listener);
        clickKey((ViewGroup) page.datePicker.rootView, "确定");
    }

    /** The month's list page, after two expenditures were added to that month through the add page. */
    CarExpenditureListActivity listWithTwo(int year, int month, String first, String second) throws Exception {
        AddExpenditureActivity one = addThroughPage(first, true, year, month);
        await("first saved", one::isFinishing);
        AddExpenditureActivity two = addThroughPage(second, true, year, month);
        await("second saved", two::isFinishing);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarExpenditureListActivity.class)
                .putExtra("date", shadowOf(two).getResultIntent().getStringExtra("date").substring(0, 6));
        CarExpenditureListActivity list =
                Robolectric.buildActivity(CarExpenditureListActivity.class, open).setup().get();
        await("the month's list", () -> list.adapter.items != null && list.adapter.items.size() == 2);
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row's detail page, opened by a tap on the row, given another date and saved; its result
     * handed back to the list. */
    static AddExpenditureActivity redate(CarExpenditureListActivity list, int position, int year, int month, int day)
            throws Exception {
        list.recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.expenditure_item_layout).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class, edit).setup().get();
        pickDate(page, year, month, day);
        page.findViewById(R.id.ok).performClick();
        await("updated", page::isFinishing);
        shadowOf(list).receiveResult(edit, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    @Test
    public void anExpenditureTappedInTheListIsEditedAndTheListShowsItsNewSum() throws Exception {
        CarExpenditureListActivity list = listWithTwo(2002, 4, "10", "20");
        // a finger on the middle of the first row
        View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, y, 0));
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 500, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class, edit).setup().get();
        assertEquals("10", page.binding.expenditureFee.getText().toString());
        page.binding.expenditureFee.setText("");
        typeAmount(page, "15");
        page.findViewById(R.id.ok).performClick();
        await("updated", page::isFinishing);

        shadowOf(list).receiveResult(edit, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await("the list again", () -> "35.00".equals(list.binding.totalFeeText.getText().toString()));
        assertEquals("15", list.adapter.items.get(0).cost);
        assertEquals(2, list.adapter.items.size());
    }

    @Test
    public void anExpenditureGivenAnotherDateOnItsDetailPageMovesToThatMonth() throws Exception {
        CarExpenditureListActivity list = listWithTwo(2008, 7, "5", "6");
        String moved = redate(list, 0, 2008, 9, 3).binding.expenditureFee.getText().toString();
        await("the new month's list", () -> list.adapter.items != null && list.adapter.items.size() == 1);
        assertEquals("2008.09", list.binding.dateText.getText().toString());
        assertEquals(moved, list.adapter.items.get(0).cost);
    }

    /** The list shows a day's date on its first row only: given another day of the month, a record
     * leaves its day's rows, and one added later to the first day joins them (the stand-in answered
     * in the order of adding, so that day stood twice, each with its date). */
    @Test
    public void anExpenditureGivenAnotherDayOfTheMonthShowsEachDaysDateOnce() throws Exception {
        CarExpenditureListActivity list = listWithTwo(2009, 6, "1", "2");
        redate(list, 1, 2009, 6, 3);

        list.binding.addButton.performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddExpenditureActivity added = fill(Robolectric.buildActivity(AddExpenditureActivity.class, add.intent).setup().get(),
                "3", true, 2009, 6);
        await("saved", added::isFinishing);
        shadowOf(list).receiveResult(add.intent, shadowOf(added).getResultCode(), shadowOf(added).getResultIntent());
        await("the month's list", () -> "6.00".equals(list.binding.totalFeeText.getText().toString()));
        list.recyclerView.layout(0, 0, 1080, 1920);
        java.util.List<String> dates = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TextView date = list.recyclerView.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.expenditure_item_date);
            if (date.getVisibility() == View.VISIBLE) dates.add(date.getText().toString());
        }
        assertEquals(2, dates.size());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("06.14", "06.3")), new java.util.HashSet<>(dates));
    }

    @Test
    public void aLaterRowDeletedThroughItsSwipeMenuLeavesTheListAndTheSum() throws Exception {
        CarExpenditureListActivity list = listWithTwo(2003, 5, "7", "8");
        // the second row: the menu goes by the row's view type (a record typed in), not its position
        View row = list.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, y, 0));
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, y, 0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView delete = (TextView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("delete");
        confirm.getDialog().findViewById(R.id.btn_positive).performClick();
        await("the list after the delete", () -> list.adapter.items.size() == 1);
        assertEquals("7", list.adapter.items.get(0).cost);
        assertEquals("7.00", list.binding.totalFeeText.getText().toString());
    }

    /** The page's rows sit between its month's head and its add button: all of them stay on the screen. */
    @Test
    public void withRecordsTheListPagesBackDateAndAddButtonStayOnTheScreen() throws Exception {
        CarExpenditureListActivity list = listWithTwo(2005, 7, "4", "5");
        list.recyclerView.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View view : new View[] {list.binding.backButton, list.binding.dateText, list.binding.addButton}) {
            assertTrue(AppBackend.onScreen(view));
        }
    }

    /** A leap day's record, its year turned back one on its detail page's date picker: 2023.02.28 (it
     * showed 2023.03.01: the year was set on the leap day). */
    @Test
    public void aLeapDayTurnedToAnotherYearOnTheDatePickerStaysInFebruary() throws Exception {
        AddExpenditureActivity add = Robolectric.buildActivity(AddExpenditureActivity.class).setup().get();
        await("expenditure types", () -> add.typeAdapter.getItemCount() > 0); // the save needs its default type
        pickDate(add, 2024, 2, 29);
        typeAmount(add, "7");
        add.findViewById(R.id.ok).performClick();
        await("saved", add::isFinishing);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarExpenditureListActivity.class).putExtra("date", "202402");
        CarExpenditureListActivity list = Robolectric.buildActivity(CarExpenditureListActivity.class, open).setup().get();
        await("the month's list", () -> list.adapter.items != null && list.adapter.items.size() == 1);
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.expenditure_item_layout).performClick();
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        page.binding.expenditureDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("date")).getView();
        View year = picker.findViewById(R.id.year_picker);
        // a tap on the year wheel's top row turns it to the year before, the frames drawn as it scrolls
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, year.getWidth() / 2f, 5, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, year.getWidth() / 2f, 5, 0));
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                picker.getWidth(), picker.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            picker.draw(canvas);
        }
        clickKey((ViewGroup) picker, "确定");
        assertEquals("2023.02.28", page.binding.expenditureDate.getText().toString());
    }

    @Test
    public void theListsAddButtonAddsToTheMonthPickedThereAndItsMonthPickerShowsAnother() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarExpenditureListActivity.class)
                .putExtra("date", "200601");
        CarExpenditureListActivity list =
                Robolectric.buildActivity(CarExpenditureListActivity.class, open).setup().get();
        await("the month's list", () -> list.adapter.items != null);

        list.binding.addButton.performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddExpenditureActivity.class.getName(), add.intent.getComponent().getClassName());
        AddExpenditureActivity page = fill(Robolectric.buildActivity(AddExpenditureActivity.class, add.intent).setup().get(),
                "42", false, 2006, 2);
        await("saved", page::isFinishing);
        shadowOf(list).receiveResult(add.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await("the added month's list", () -> "42.00".equals(list.binding.totalFeeText.getText().toString()));
        assertEquals("2006.02", list.binding.dateText.getText().toString());

        list.binding.dateText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MonthPicker picker = (MonthPicker) list.getSupportFragmentManager().findFragmentByTag("date");
        // the wheels turned to the month and the picker's 确定 tapped (it reports and closes)
        picker.setSelectedMonth(2006, 1, picker.listener);
        clickKey((ViewGroup) picker.getView(), "确定");
        await("the picked month's list", () -> "0.00".equals(list.binding.totalFeeText.getText().toString()));
        assertEquals("2006.01", list.binding.dateText.getText().toString());
        assertEquals(View.VISIBLE, list.binding.noRecordsLayout.getVisibility());
        assertTrue("the empty month says so", AppBackend.onScreen(list.binding.noRecordsLayout));
    }

    /** The month picker in the first year of its range offers no month before the range's first. */
    @Test
    public void theMonthPickerOffersNoMonthBeforeItsFirstInTheFirstYear() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarExpenditureListActivity.class)
                .putExtra("date", "200601");
        CarExpenditureListActivity list =
                Robolectric.buildActivity(CarExpenditureListActivity.class, open).setup().get();
        list.binding.dateText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MonthPicker picker = (MonthPicker) list.getSupportFragmentManager().findFragmentByTag("date");
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(2005, java.util.Calendar.MARCH, 15);
        picker.setMinDate(first.getTimeInMillis());
        picker.setSelectedMonth(2005, 5, picker.listener);
        assertEquals("3", picker.monthList.get(0));
    }

    /** A type tapped on the add page shows picked: its icon takes its picked look, the others keep
     * their plain one (the stand-in's types came without their icons, so no type showed a pick). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTypeTappedOnTheAddPageShowsPicked() throws Exception {
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class).setup().get();
        await("expenditure types", () -> page.typeAdapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle(); // the screen lays its types out
        page.binding.expenditureTypeList.getChildAt(1).performClick();
        ImageView picked = page.binding.expenditureTypeList.getChildAt(1).findViewById(R.id.expenditure_type_icon);
        ImageView plain = page.binding.expenditureTypeList.getChildAt(0).findViewById(R.id.expenditure_type_icon);
        await("the types' icons", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return picked.getDrawable().getCurrent() != null && plain.getDrawable().getCurrent() != null;
        });
        assertTrue(((BitmapDrawable) picked.getDrawable().getCurrent()).getBitmap().getPixel(0, 0)
                != ((BitmapDrawable) plain.getDrawable().getCurrent()).getBitmap().getPixel(0, 0));
    }

    /** With more types than the row holds, the one tapped stays the one picked after the list is
     * scrolled to its end and back: a reused type view kept the last type's pick, and type 6 shown
     * again took the pick (and the saved type) while nothing was picked through the adapter. */
    @Test
    public void aTypePickedStaysTheOnePickedAfterTheTypesScrollAwayAndBack() throws Exception {
        backend.StandInServer.accountTypes = 40;
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class).setup().get();
        await("expenditure types", () -> page.typeAdapter.getItemCount() == 40);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView types = page.binding.expenditureTypeList;
        types.getChildAt(2).performClick();
        int picked = (int) types.getChildAt(2).getTag();
        for (int i = 0; i < 20; i++) {
            types.scrollBy(200, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            types.scrollBy(-200, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(picked, page.orderType);
        for (int i = 0; i < types.getChildCount(); i++) {
            View type = types.getChildAt(i);
            assertEquals("type " + type.getTag(), type.getTag().equals(picked), type.isSelected());
        }
    }

    @Test
    public void theTypesIconsHaveASizeOnceTheyCome() throws Exception {
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class).setup().get();
        await("expenditure types", () -> page.typeAdapter.getItemCount() > 0);
        await("the first type's icon", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            View first = page.binding.expenditureTypeList.getChildAt(0);
            return first != null && ((ImageView) first.findViewById(R.id.expenditure_type_icon)).getDrawable().getCurrent() != null;
        });
        // the icons come after the types are laid out: a wrapping icon stayed 1 px, its pick unseen
        ImageView icon = page.binding.expenditureTypeList.getChildAt(0).findViewById(R.id.expenditure_type_icon);
        assertTrue(icon.getWidth() + "x" + icon.getHeight(), icon.getWidth() > 1 && icon.getHeight() > 1);
    }

    @Test
    public void withoutATypePickedItIsSavedAsOther() throws Exception {
        AddExpenditureActivity page = addThroughPage("3", false, 2004, 6);
        await("saved", page::isFinishing);
        assertEquals(6, page.orderType);
    }

    @Test
    public void withoutAnAmountNothingIsSent() throws Exception {
        AddExpenditureActivity page = addThroughPage("", true);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page closed as if saved", !page.isFinishing());
    }

    /** On a phone turned on its side the pad, at the screen's foot, covered the date and every type: they scroll up above it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void onAPhoneOnItsSideTheDateAndEachTypeScrollAboveThePad() throws Exception {
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class).setup().get();
        await("expenditure types", () -> page.typeAdapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] pad = new int[2];
        page.findViewById(R.id.keyboard_9_root).getLocationInWindow(pad);
        ViewGroup types = page.binding.expenditureTypeList;
        for (int i = -1; i < types.getChildCount(); i++) {
            View shown = i < 0 ? page.binding.expenditureDate : types.getChildAt(i);
            AppBackend.scrolledOntoScreen(shown);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(at[1] + shown.getHeight() <= pad[1]);
        }
    }

    @Test
    public void theAmountPadTakesOneDecimalPointAndDeletesBeforeTheCursor() throws Exception {
        AddExpenditureActivity page = Robolectric.buildActivity(AddExpenditureActivity.class).setup().get();
        typeAmount(page, "1..5");
        assertEquals("1.5", page.binding.expenditureFee.getText().toString());
        ViewGroup lastLine = page.findViewById(R.id.keyboard_line_3);
        lastLine.getChildAt(lastLine.getChildCount() - 1).performClick();
        typeAmount(page, "1234567890");
        assertEquals("1.1234567", page.binding.expenditureFee.getText().toString());

        // the pad, at the screen's foot, leaves each expenditure type above it to tap
        await("expenditure types", () -> page.typeAdapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] pad = new int[2];
        page.findViewById(R.id.keyboard_9_root).getLocationInWindow(pad);
        ViewGroup types = page.binding.expenditureTypeList;
        assertEquals(page.typeAdapter.getItemCount(), types.getChildCount());
        for (int i = 0; i < types.getChildCount(); i++) {
            int[] type = new int[2];
            types.getChildAt(i).getLocationInWindow(type);
            assertTrue(type[1] + types.getChildAt(i).getHeight() <= pad[1]);
        }
    }
}
