/*
 * Progress dialog fragment whose constructor chooses a loading icon from a style number. The style
 * is read from CysaRoGalnozo first and from FaceSession second, then mapped to a drawable through
 * getLoadingDrawableRes.
 */
package com.didichuxing.diface.act;

import androidx.annotation.DrawableRes;

import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didichuxing.diface.R;

import cysaro.gauze.CysaRoGalnozo;
import app.face.report.FaceSession;

public class CysaRoProgressFragment extends ProgressDialogFragment {

    public CysaRoProgressFragment() {
        // 加载图标
        int loadingDrawableRes = 0;
        int style = CysaRoGalnozo.getStyle();
        // A style of 0 from CysaRoGalnozo falls back to the style kept by FaceSession.
        if (style == 0) {
            style = FaceSession.getInstance().getStyle();
        }
        loadingDrawableRes = getLoadingDrawableRes(style);

        // Styles other than 1 and 2 map to 0. In that case no drawable is set and the parent
        // dialog keeps its own progress drawable.
        if (loadingDrawableRes > 0) {
            setProgressDrawable(loadingDrawableRes);
        }
    }

    /**
     * 根据样式返回对应的等待图标，无对应样式时返回 0
     */
    @DrawableRes
    public int getLoadingDrawableRes(int style) {
        // 外部控制等待图标
        if (style == 1) {
            return R.drawable.df_loading_hxz;
        } else if (style == 2) {
            return R.drawable.df_loading_hxz_rider;
        }

        return 0;
    }
}
