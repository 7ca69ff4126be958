/*
 * Shows a non-cancelable dialog with a two-column grid of feedback check boxes at the end of a
 * detection, and reports the user's choice. setFeedbacks has to run before setCollectType; without
 * it options stays null and setCollectType exits detection instead of showing the dialog. The
 * buttons and check boxes get listener objects built with this instance, and the static helpers
 * give code outside the class access to the private reports, the activity and the checked-state
 * test. Both reports go through ReportUtil tagged with the collect type: CONTINUESHOOT alone, and
 * SUBMITQUIT carrying the checked positions.
 */
package app.detection.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.didi.safety.god.R;
import com.didi.safety.god.ui.CardDetectionActivity;

import app.common.base.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;

/**
 * 反馈选项浮层
 */
public class FeedbackDialog {

    /**
     * Title given to padding entries; boxes with this title are made invisible, so they keep their
     * grid cell but show nothing.
     */
    public static final String DUMMY_TAG = "dummy_view";

    /**
     * 反馈开关是否开启
     */
    public boolean feedbackEnabled;

    /**
     * 反馈选项
     */
    public List<String> options;

    /**
     * 采集类型
     */
    public String collectType;

    public CardDetectionActivity activity;

    public FeedbackDialog(CardDetectionActivity activity) {
        this.activity = activity;
    }

    /**
     * These static helpers only forward to the private members, so callers outside this class can
     * send the reports and read the activity and the checked state.
     */
    public static void continueShooting(FeedbackDialog feedbackDialog) {
        feedbackDialog.sendContinueCmd();
    }

    public static CardDetectionActivity getActivity(FeedbackDialog feedbackDialog) {
        return feedbackDialog.activity;
    }

    public static void submitQuit(FeedbackDialog feedbackDialog, GridLayout gridLayout) {
        feedbackDialog.sendSubmitQuit(gridLayout);
    }

    public static boolean isAnyOptionChecked(FeedbackDialog feedbackDialog, GridLayout gridLayout) {
        return feedbackDialog.hasCheckedOption(gridLayout);
    }

    /**
     * Builds and shows the dialog, then fills its grid with one check box per option. The left
     * button gets a continue listener; the right button gets an exit listener that also holds the
     * grid.
     */
    private void showDialog() {
        final LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.FEEDBACK_DIALOG);
        builder.setView(R.layout.safety_god_feedback_dialog_context).setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final GridLayout gridLayout = (GridLayout) dialog.findViewById(R.id.grid_layout);
        dialog.findViewById(R.id.dialog_left_btn).setOnClickListener(new ContinueShootClickListener(this, dialog));
        final Button rightBtn = (Button) dialog.findViewById(R.id.dialog_right_btn);
        rightBtn.setOnClickListener(new ExitGridClickListener(this, dialog, gridLayout));
        final int columnSpec = 2;
        int count = options.size();
        Logger.info("original count===" + count + ", column=" + columnSpec);
        // With fewer than two options the shared list is padded with dummy entries up to two. For
        // example, one option gives one real box and one invisible box, so the lone row still has
        // two cells.
        if (count < columnSpec) {
            Logger.info("count < column case, fill with extra dummy view...");
            for (int i = 0; i < columnSpec - count; i++) {
                options.add(DUMMY_TAG);
            }
            count = options.size();
        }
        // Rows are the count divided by two, rounded up: 5 options give ceil(2.5) = 3 rows, with
        // one box in the last row.
        final int rowSpec = (int) Math.ceil(1.0f * count / columnSpec);
        gridLayout.setRowCount(rowSpec);
        gridLayout.setColumnCount(columnSpec);
        Logger.info("feedback dialog options count===" + count + ", row=" + rowSpec + ", column=" + columnSpec);

        final int leftMargin = DisplayUtil.dp2px(10f);
        for (int i = 0; i < count; i++) {
            final CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.safety_god_feedback_dialog_option_view, gridLayout, false);
            final String title = options.get(i);
            checkBox.setText(title);
            if (DUMMY_TAG.equals(title)) {
                checkBox.setVisibility(View.INVISIBLE);
            }
            checkBox.setOnCheckedChangeListener(new GridCheckedListener(this, rightBtn, gridLayout));
            // Item i goes to row i / 2 and column i % 2, with weight 1 on both, so spare space is
            // shared. For example, item 3 lands at row 1, column 1.
            final GridLayout.Spec rows = GridLayout.spec(i / columnSpec, 1f);
            final GridLayout.Spec columnSpecs = GridLayout.spec(i % columnSpec, 1f);
            final GridLayout.LayoutParams params = (GridLayout.LayoutParams) checkBox.getLayoutParams();
            params.rowSpec = rows;
            params.columnSpec = columnSpecs;
            // (i + 1) is odd only when i is even, and with two columns that is always column 0. So
            // only left-column boxes get the 10dp gap toward their right neighbour.
            if ((i + 1) % 2 != 0) {
                // 奇数项
                params.rightMargin = leftMargin;
            }
            if (i >= columnSpec) {
                // 第一行不设置间距
                params.topMargin = leftMargin;
            }
            gridLayout.addView(checkBox, params);
        }
    }

    /**
     * 设置反馈选项
     *
     * @param switchX 反馈开关
     * @param options 反馈选项，可为 null
     */
    public void setFeedbacks(boolean switchX, String[] options) {
        feedbackEnabled = switchX;
        // A new list is made on every call, which drops earlier options and dummy padding; a null
        // array leaves it empty.
        this.options = new ArrayList<>();
        Logger.info("setFeedbacks switch===" + switchX + ", options=" + Arrays.toString(options));
        if (options != null) {
            this.options.addAll(Arrays.asList(options));
        }
    }

    /**
     * 设置采集类型，开关开启且有选项时展示反馈浮层
     *
     * @param collectType 采集类型
     */
    public void setCollectType(String collectType) {
        this.collectType = collectType;
        // The dialog opens only when feedback is enabled and at least one option exists; otherwise
        // the activity's exitDetection runs at once.
        if (feedbackEnabled && options != null && options.size() > 0) {
            showDialog();
        } else {
            activity.exitDetection();
        }
    }

    private void sendContinueCmd() {
        Map<String, Object> args = new HashMap<>();
        args.put("cmd", "CONTINUESHOOT");
        args.put("collectType", collectType);
        ReportUtil.report(args);
    }

    private boolean hasCheckedOption(GridLayout gridLayout) {
        int checkedCount = gridLayout.getChildCount();
        for (int i = 0; i < checkedCount; i++) {
            CheckBox checkBox = (CheckBox) gridLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * errMsg lists the 1-based grid positions of the checked boxes, each followed by a comma.
     * These match option order because boxes are added in that order: checking the first and third
     * gives "1,3,", and checking none gives an empty string.
     */
    private void sendSubmitQuit(GridLayout gridLayout) {
        Map<String, Object> args = new HashMap<>();
        args.put("cmd", "SUBMITQUIT");
        args.put("collectType", collectType);
        final int total = gridLayout.getChildCount();
        final StringBuilder errBuilder = new StringBuilder();
        for (int i = 0; i < total; i++) {
            CheckBox checkBox = (CheckBox) gridLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                // 数组index到1开始
                errBuilder.append((i + 1)).append(",");
            }
        }
        args.put("errMsg", errBuilder.toString());
        ReportUtil.report(args);
    }
}
