/*
 * Named errno values returned by login requests. AuthCallback in LoginFlowPresenter branches on 0,
 * 41011 and 55001 as literal numbers, so changing these constants does not change its behaviour.
 * The other codes have no meaning given here.
 */
package app.login.net;

/**
 * 登录接口返回的errno
 */
public interface ErrorCodes {
    int CODE_40004 = 40004;
    int CODE_40005 = 40005;
    int CODE_40006 = 40006;
    int CODE_41071 = 41071;

    int CODE_41072 = 41072;
    int CODE_41073 = 41073;
    int CODE_41075 = 41075;

    int CODE_53001 = 53001;
    int CODE_0 = 0; //登录成功
    int CODE_41000 = 41000;
    int CODE_41002 = 41002;
    int CODE_41003 = 41003;
    int CODE_41004 = 41004;
    int CODE_41006 = 41006;
    int CODE_41007 = 41007;
    int CODE_41008 = 41008;
    int CODE_41009 = 41009;
    int CODE_41010 = 41010;
    int CODE_41011 = 41011; // 三方登录需绑定手机号
    int CODE_41012 = 41012;
    int CODE_41014 = 41014;
    int CODE_41015 = 41015;
    int CODE_41017 = 41017;
    int CODE_41018 = 41018;
    int CODE_41019 = 41019;
    int CODE_41020 = 41020;
    int CODE_51002 = 51002;
    int CODE_41023 = 41023;
    int CODE_41029 = 41029;
    int CODE_41030 = 41030;
    int CODE_41033 = 41033;
    int CODE_41034 = 41034;
    int CODE_55001 = 55001; // 三方一键登录后转验证码登录
    int CODE_40001 = 40001;
}
