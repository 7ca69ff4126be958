package com.garmetro.finance.hebe.net.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The user's finance account as the user info query answers it: the verified name and ID number,
 * whether the authorization pop is to be shown (with its texts and agreement) and whether the
 * contract page follows.
 */
@Keep
public class HebeUserInfo {
    public boolean needAuthPop;
    public String realName;
    public String idNo;
    public boolean ifShowContract;
    public AuthPopBean authPop;

    /** The authorization pop: title, subtitle, the items shown, the two buttons and an agreement. */
    @Keep
    public static class AuthPopBean {
        public String title;
        public String subTitle;
        public List<String> content;
        public String cancelButtonValue;
        public String confirmButtonValue;
        public boolean showAgreement;
        public AgreementBean agreement;
    }

    /** The agreement line: its title followed by the agreement names. */
    @Keep
    public static class AgreementBean {
        public String sdkAgreementTitle;
        public List<AgreementsBean> agreements;
    }

    @Keep
    public static class AgreementsBean {
        public String name;
    }
}
