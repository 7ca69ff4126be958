/*
 * Part of the wallet SDK's page params (written from its callers): the password verify page's
 * params. pwdPageStyle picks the page's look, usageScene the business scene the server checks
 * the password for; isOnline whether it verifies with the server, showForgotPwd whether the page
 * offers "forgot password"; agreementParams the agreement signed along with it (or none); pageType
 * the kind of wallet page (none given: unknown). The utm info is the caller's extra info, as the
 * wallet's task info service hands it on.
 */
package com.didi.didipay.pay.model.pay;

import com.didi.didipay.pay.model.DDPSDKAgreementParams;

import java.util.Map;

public class DDPSDKVerifyPwdPageParams extends AbsParams {

    public int pwdPageStyle;
    public int usageScene;
    public boolean isOnline;
    public boolean showForgotPwd;
    public DDPSDKAgreementParams agreementParams;
    public PageType pageType = PageType.UNKNOW;

    public Map<String, String> getUtmInfo() {
        return extInfo;
    }
}
