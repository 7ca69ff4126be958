/*
 * Supplies fixed branding to LoginBranding: a logo drawable and two constant strings, with
 * getTitle and getSubtitle delegating to getSlogan and getTagline so each string is defined once.
 */
package app.login.entrance;

import android.content.Context;

import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;
import com.didichuxing.xiaojuchefu.passport.R;

import login.api.LoginBranding;

public class PassportUiConfig extends LoginBranding {

    public final CubePassportEntrance entrance;

    public PassportUiConfig(CubePassportEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public int getLogoResId(Context context) {
        return R.drawable.cf_img_login_logo;
    }

    /**
     * Overriding getSlogan in a subclass also changes the title, because this call is virtual.
     */
    @Override
    public String getTitle(Context context) {
        return getSlogan(context);
    }

    @Override
    public String getSubtitle(Context context) {
        return getTagline(context);
    }

    @Override
    public String getSlogan(Context context) {
        return "你需要一个机会，城市需要你";
    }

    @Override
    public String getTagline(Context context) {
        return "登录后更精彩";
    }
}
