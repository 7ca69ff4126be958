/*
 * Drives the real-name certification prompt page for the action given to the constructor.
 * getPromptData reads the action's JSON config into a title and a list of tag/msg prompt items,
 * and stores the config's url field. openCertification then opens that url in the real-name web
 * page, passing the temporary token, a shortened city id and the messenger's phone number.
 * onRealNameBack queries the certification result with the temporary token. getPromptData must run
 * before openCertification; otherwise url stays null and the user only sees a network-error toast.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.login.base.facade.CityInfoHolder;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.BaseLoginPresenter;
import app.login.net.CityInfoProvider;
import login.view.contract.ActionPageView;
import app.login.flow.view.PromptView;
import app.login.store.LoginStore;
import app.login.state.LoginLogger;
import app.login.state.RealNameLauncher;

public class CertificationPresenter extends BaseLoginPresenter<ActionPageView> implements PromptView {
    /**
     * Set only by getPromptData from the config's url field. openCertification refuses to open the
     * page while it is null or empty.
     */
    public String url;
    /**
     * Time in milliseconds of the last accepted openCertification call, used to drop taps that
     * arrive within 500 ms of it.
     */
    public long lastClickTime = 0L;
    public ActionResponse.Action action;

    public CertificationPresenter(@NonNull ActionPageView certificationView, @NonNull Context context, ActionResponse.Action action) {
        super(certificationView, context);
        this.action = action;
    }

    @Override
    public void openCertification() {
        if (TextUtils.isEmpty(url)) {
            view.showToast(context.getString(R.string.login_unify_net_error));
            LoginLogger.log(tag + "openCertification() url is empty");
            return;
        }

        // 防快速点击
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        CityInfoProvider cityInfo = CityInfoHolder.getCityInfoProvider();
        // Stays empty when no city provider is registered, and is passed on as is.
        String cityId = "";
        if (cityInfo != null) {
            cityId = String.valueOf(cityInfo.getCityId());
            // cityId只取前两位
            if (!TextUtils.isEmpty(cityId) && cityId.length() > 2) {
                cityId = cityId.substring(0, 2);
            }
        }

        RealNameLauncher.openRealNameWeb(view.getBaseActivity(), url, LoginStore.getInstance().getTemporaryToken(), cityId, messenger.getCell());
    }

    @Override
    public void onRealNameBack() {
        view.setFooterText(null);
        SimpleParam param = new SimpleParam(context, getScene()).setToken(LoginStore.getInstance().getTemporaryToken());
        CaptchaVerifyRequester.getInstance(context).queryCertification(param, new CertificationCallback(this, view));
    }

    @Override
    public PromptPageData getPromptData() {
        // Returns null when there is no action or no config, and url keeps its previous value in
        // that case.
        if (action == null) {
            return null;
        }

        JSONObject jsonObject = action.config;
        if (jsonObject == null) {
            return null;
        }
        LoginLogger.log(tag + "getPromptPageData - configJson:" + jsonObject);
        url = jsonObject.optString("url");
        PromptPageData promptPageData = new PromptPageData();
        promptPageData.setTitle(jsonObject.optString("title"));

        JSONArray contentArray = jsonObject.optJSONArray("content");
        List<PromptContent> prompList = new ArrayList<>();
        // Array entries that are not JSON objects are skipped, so the list can be shorter than the
        // array. A missing content array gives an empty list, not null.
        if (contentArray != null) {
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject contentJson = contentArray.optJSONObject(i);
                if (contentJson != null) {
                    prompList.add(
                            new PromptContent().setTag(contentJson.optString("tag")).setMsg(contentJson.optString("msg"))
                    );
                }
            }
        }
        promptPageData.setContents(prompList);

        return promptPageData;
    }
}
