/*
 * Builds one full-width Button per ProcedureResult.Buttons entry and appends the buttons in array
 * order to a LinearLayout. The first button gets a positive background and the rest get negative
 * ones. bgType 3 and 4 select alternative drawable and text-color sets, and any other value
 * selects the defaults. Each button's click goes to a ButtonClickListener carrying the same
 * procedure and result callbacks and track tag.
 */
package velsaza.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import app.navigation.ProcedureInfo;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.diface.act.DFBaseAct;
import god.safety.didi.com.frame.R;
import lifecycle.ResultCallback;

public class ButtonBuilder{
    public static void addButtons(DFBaseAct act, ProcedureInfo procedureCallback,
                                  LinearLayout target, ProcedureResult.Buttons[] array,
                                  ResultCallback resultCallback, String trackTag, int bgType) {
        // A null activity, target or array, or an empty array, adds nothing and reports nothing.
        if (act == null || target == null || array == null || array.length <= 0) {
            return;
        }

        for(int i = 0; i < array.length; i++){
            target.addView(createButton(act, array[i], i, procedureCallback, resultCallback, trackTag, bgType));
        }
    }

    public static Button createButton(DFBaseAct act, ProcedureResult.Buttons buttonData, int index,
                                      ProcedureInfo procedureCallback, ResultCallback resultCallback, String trackTag, int bgType) {
        Button button = new Button(act);
        if (index == 0) {
            if (bgType == 3) {
                button.setBackgroundResource(R.drawable.velsaza_positive_bg_hxz);
            } else if (bgType == 4) {
                button.setBackgroundResource(com.didichuxing.dfbasesdk.R.drawable.df_btn_positive_honghu);
            }else {
                button.setBackgroundResource(R.drawable.velsaza_positive_bg);
            }
        } else {
            if (bgType == 3) {
                button.setBackgroundResource(R.drawable.velsaza_button_negative_bg_hxz);
            } else if (bgType == 4) {
                button.setBackgroundResource(com.didichuxing.dfbasesdk.R.drawable.df_btn_negative_honghu);
            }else  {
                button.setBackgroundResource(R.drawable.velsaza_negative_bg);
            }
        }

        button.setText(buttonData.text);

        // Example: with bgType 3 only index 1 is black, so a third button (index 2) has a negative
        // background but white text; with bgType 4 every non-first button uses the resource color.
        if (bgType == 3 && index == 1) {
            button.setTextColor(Color.BLACK);
        } else if(bgType == 4 && index > 0) {
            int color = act.getResources().getColor(com.didichuxing.dfbasesdk.R.color.df_negtive_btn_color_honghu);
            button.setTextColor(color);
        } else {
            button.setTextColor(Color.WHITE);
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(act, 50));
        lp.topMargin = dpToPx(act, 10);
        button.setLayoutParams(lp);

        button.setOnClickListener(new ButtonClickListener(act, buttonData,
                procedureCallback, resultCallback, trackTag));
        return button;
    }

    /**
     * 算出对应的像素值
     *
     * @param px dp值
     * @return 像素值
     */
    public static int dpToPx(Context context, float px) {
        // Adds 0.5 before truncating to round to the nearest pixel: 50dp at density 2.0 gives
        // 100.5, so 100, and 10dp at density 1.5 gives 15.5, so 15. Any exception yields 0.
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (px * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
