/*
 * Completes the VIN re-analysis started by RegetVinClickListener, dismissing its loading dialog on
 * both outcomes. On success it relabels the reget button to step one with an
 * ActionFiveClickListener, shows the new car info as HTML when non-empty, and copies the returned
 * brand and series ids into the listener's upload response.
 */
package app.card.detect;

import android.text.Html;
import android.text.TextUtils;

import com.didi.safety.god.R;
import com.didi.safety.god.http.AbsX1Resp;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god.http.VinAnalizeResp2;

import app.sdk.base.http.ApiCallback;

public class VinAnalyzeCallback extends ApiCallback<SafetyResponse2<VinAnalizeResp2>, VinAnalizeResp2> {
    public final RegetVinClickListener binding;

    public VinAnalyzeCallback(RegetVinClickListener binding) {
        this.binding = binding;
    }

    @Override
    public void onFailed(int code, String errMsg) {
        binding.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(VinAnalizeResp2 resp) {
        binding.loadingDialog.dismiss();

        binding.regetButton.setText(R.string.safety_god_x1_btn_text_step1);// 更改按钮步骤了
        binding.regetButton.setOnClickListener(new ActionFiveClickListener(this));

        if (resp != null) {
            if (!TextUtils.isEmpty(resp.carInfo)) {
                binding.carInfoView.setText(Html.fromHtml(resp.carInfo));// 更改车型信息
            }
            // Updates the held response in place, so code reading the same object sees the new
            // ids.
            AbsX1Resp target = binding.resp;
            target.brandId = resp.brandId;// 更新brandId和seriesId
            target.seriesId = resp.seriesId;
        }
    }

}
