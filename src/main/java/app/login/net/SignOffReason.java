/*
 * String values sent as the reason for a sign-off. Each names why the session ended, from the
 * user's own action to being kicked off through a given channel.
 */
package app.login.net;

/**
 * 登出原因参数
 *
 */
public class SignOffReason {

    /**
     * 修改手机号主动退出
     */
    public static final String CHANGE_PHONE = "changePhone";
    /**
     * 删除账户主动退出
     */
    public static final String DELETE_ACCOUNT = "deleteAccount";
    /**
     * 用户主动退出
     */
    public static final String USER_ACTIVE_SIGN_OFF = "userActiveSignOff";
    /**
     * 短链接被动质询
     */
    public static final String KICK_OFF_BY_SHORT_LINK = "kickOffbyShortLink";
    /**
     * 长链接被动质询
     */
    public static final String KICK_OFF_BY_LONG_LINK = "kickOffbyLongLink";
    /**
     * web端被动质询
     */
    public static final String KICK_OFF_BY_WEB = "kickOffbyWeb";
    /**
     * 其他端被动质询
     */
    public static final String KICK_OFF_BY_OTHER = "kickOffbyOther";
    /**
     * 阻塞登出
     */
    public static final String MAIN_PROGRESS_BLOCK = "mainProgressBlock";
    /**
     * 第一次安装启动APP
     */
    public static final String FIRST_INSTALL_SIGN_IN = "firstInstallSignIn";

    /**
     * Kick-off over the long link because the ticket is invalid. Besides the suffix, it writes
     * "By" where KICK_OFF_BY_LONG_LINK writes "by", so compare the full string exactly.
     */
    public static final String KICK_OFF_BY_LONG_LINK_TICKET_INVALID = "kickOffByLongLink_TicketInvalid";
}
