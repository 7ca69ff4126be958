/*
 * Declares the passport login endpoints as one RPC service interface. Every method carries the
 * same three annotations: the FormConverter service method, the LoginConverter converter and
 * @ContentType. Each method also passes its request as the parameter named "q". Methods differ
 * only in their @Tag path under "/passport/login/v5/", their parameter and response types, and an
 * optional thread annotation on the callback. Every method returns void, so callers get results
 * only through the RpcCallback they pass in.
 */
package app.login.net;

import com.didi.unifylogin.base.net.pojo.request.ActiveBizAccountParam;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.CheckIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.ConfirmQRParam;
import com.didi.unifylogin.base.net.pojo.request.CountryRequseParam;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.GetAuthListParam;
import com.didi.unifylogin.base.net.pojo.request.GetCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.request.LoginRecommendParam;
import com.didi.unifylogin.base.net.pojo.request.LoginStatParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.request.RefreshTicketParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyInfoParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPersonInfoParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.ActiveBizAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.CheckPwdResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.net.pojo.response.GetCaptchaResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.GetVerifyInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.base.net.pojo.response.RecommendResponse;
import com.didi.unifylogin.base.net.pojo.response.RefreshTicketResponse;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyPersonInfoResponse;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.annotations.Converter;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.RpcService;

import java.util.Map;

public interface LoginApi extends RpcService {

    /**
     * 激活B端账号
     */
    @Tag("/passport/login/v5/activeBizAccount")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void activeBizAccount(@ParamName("q") ActiveBizAccountParam request,
                          RpcCallback<ActiveBizAccountResponse> callback);

    /**
     * sign_in_by_cell
     */
    @Tag("/passport/login/v5/signInByCell")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void signInByCell(@ParamName("q") AuthParam param, RpcCallback<AuthResponse> callback);

    /**
     * 身份确认接口
     */
    @Tag("/passport/login/v5/checkUserIdentityStatus")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void checkUserIdentityStatus(@ParamName("q") CheckIdentityParam param, RpcCallback<BaseResponse> callback);

    /**
     * code_mt
     */
    @Tag("/passport/login/v5/codeMT")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void sendCodeMt(@ParamName("q") CodeMtParam param, @RunOn(ThreadType.MAIN) RpcCallback<CodeMtResponse> callback);

    /**
     * 确认扫码登录
     */
    @Tag("/passport/login/v5/confirmQRCodeLogin")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void confirmQrCodeLogin(@ParamName("q") ConfirmQRParam param, RpcCallback<BaseResponse> callback);

    /**
     * 获取国家列表
     */
    @Tag("/passport/login/v5/getCountryList")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getCountryList(@ParamName("q") CountryRequseParam param, @RunOn(ThreadType.WORKER) RpcCallback<CountryListResponse> callback);

    /**
     * 删除账号
     */
    @Tag("/passport/login/v5/deleteAccount")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void deleteAccount(@ParamName("q") DeleteAccountParam param, @RunOn(ThreadType.MAIN) RpcCallback<DeleteAccountResponse> callback);

    /**
     * forget_password
     */
    @Tag("/passport/login/v5/forgetPassword")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void forgetPassword(@ParamName("q") ForgetPasswordParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseLoginSuccessResponse> callback);

    /**
     * gatekeeper
     */
    @Tag("/passport/login/v5/gatekeeper")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void gateKeeper(@ParamName("q") GateKeeperParam param, @RunOn(ThreadType.MAIN) RpcCallback<GateKeeperResponse> callback);

    /**
     * 获取所有业务状态
     */
    @Tag("/passport/login/v5/getAllBizStatus")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getAllBizStatus(@ParamName("q") GetAllBizStatusParam param, RpcCallback<AllBizStatusResponse> callback);

    /**
     * 获取授权列表接口
     */
    @Tag("/passport/login/v5/getAuthList")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getAuthList(@ParamName("q") GetAuthListParam param, RpcCallback<AuthListResponse> callback);

    /**
     * get_captcha
     */
    @Tag("/passport/login/v5/getCaptcha")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getCaptcha(@ParamName("q") GetCaptchaParam param, @RunOn(ThreadType.MAIN) RpcCallback<GetCaptchaResponse> callback);

    /**
     * get_identity
     */
    @Tag("/passport/login/v5/getIdentity")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getIdentity(@ParamName("q") GetIdentityParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseResponse> callback);

    /**
     * get post login action接口
     */
    @Tag("/passport/login/v5/getPostLoginAction")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getPostLoginAction(@ParamName("q") LoginActionParam param, RpcCallback<ActionResponse> callback);

    /**
     * 登录推荐
     */
    @Tag("/passport/login/v5/recommend")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getRecommend(@ParamName("q") LoginRecommendParam param, RpcCallback<RecommendResponse> callback);

    /**
     * 上报登录统计
     */
    @Tag("/passport/login/v5/loginStat")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void sendLoginStat(@ParamName("q") LoginStatParam param, RpcCallback<BaseResponse> callback);

    /**
     * navIDList
     */
    @Tag("/passport/login/v5/getNavIDList")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getNavIdList(@ParamName("q") NavIdListParam param, RpcCallback<NavIdListResponse> callback);

    /**
     * refresh_ticket
     */
    @Tag("/passport/login/v5/refreshTicket")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void refreshTicket(@ParamName("q") RefreshTicketParam param, @RunOn(ThreadType.MAIN) RpcCallback<RefreshTicketResponse> callback);

    /**
     * reset_email
     */
    @Tag("/passport/login/v5/resetEmail")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void resetEmail(@ParamName("q") ResetEmailParam param, RpcCallback<SetEmailResponse> callback);

    /**
     * reset_password
     */
    @Tag("/passport/login/v5/resetPassword")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void resetPassword(@ParamName("q") ResetPasswordParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseResponse> callback);

    /**
     * 设置RUT接口
     */
    @Tag("/passport/login/v5/rut")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void rut(@ParamName("q") RutParam param, @RunOn(ThreadType.MAIN) RpcCallback<RutResponse> callback);

    /**
     * set_cell
     */
    @Tag("/passport/login/v5/setCell")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void setCell(@ParamName("q") SetCellParam param, @RunOn(ThreadType.MAIN) RpcCallback<SetCellResponse> callback);

    /**
     * set_email
     */
    @Tag("/passport/login/v5/setEmail")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void setEmail(@ParamName("q") SetEmailParam param, @RunOn(ThreadType.MAIN) RpcCallback<SetEmailResponse> callback);

    /**
     * set_password
     */
    @Tag("/passport/login/v5/setPassword")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void setPassword(@ParamName("q") SetPasswordParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseResponse> callback);

    /**
     * sign_in_by_code
     */
    @Tag("/passport/login/v5/signInByCode")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void signInByCode(@ParamName("q") SignInByCodeParam param, @RunOn(ThreadType.MAIN) RpcCallback<SignInByCodeResponse> callback);

    /**
     * sign_in_by_face
     */
    @Tag("/passport/login/v5/signInByFace")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void signInByFace(@ParamName("q") SignInByFaceParam param, RpcCallback<SignInByFaceResponse> callback);

    /**
     * sign_in_by_password
     */
    @Tag("/passport/login/v5/signInByPassword")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void signInByPassword(@ParamName("q") SignInByPasswordParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseLoginSuccessResponse> callback);

    /**
     * sign off
     */
    @Tag("/passport/login/v5/signOff")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void signOff(@ParamName("q") SignOffParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseResponse> callback);

    /**
     * check password接口
     */
    @Tag("/passport/login/v5/checkPassword")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void checkPassword(@ParamName("q") SimpleParam param, RpcCallback<CheckPwdResponse> callback);

    /**
     * verify_captcha
     */
    @Tag("/passport/login/v5/verifyCaptcha")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void verifyCaptcha(@ParamName("q") VerifyCaptchaParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseResponse> callback);

    /**
     * verify_code
     */
    @Tag("/passport/login/v5/verifyCode")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void verifyCode(@ParamName("q") VerifyCodeParam param, @RunOn(ThreadType.MAIN) RpcCallback<VerifyCodeResponse> callback);

    /**
     * 获取验证信息
     */
    @Tag("/passport/login/v5/getVerifyInfo")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getVerifyInfo(@ParamName("q") VerifyInfoParam param, RpcCallback<GetVerifyInfoResponse> callback);

    /**
     * verify_password
     */
    @Tag("/passport/login/v5/verifyPassword")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void verifyPassword(@ParamName("q") VerifyPasswordParam param, @RunOn(ThreadType.MAIN) RpcCallback<BaseResponse> callback);

    /**
     * 实名认证接口
     */
    @Tag("/passport/login/v5/verifyPersonInfo")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void verifyPersonInfo(@ParamName("q") VerifyPersonInfoParam param, RpcCallback<VerifyPersonInfoResponse> callback);

    /**
     * wander渠道发送token
     */
    @Tag("/passport/login/v5/sendToken")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void sendToken(@ParamName("q") WanderParam param, RpcCallback<BaseResponse> callback);

    /**
     * 用于授权
     */
    @Tag("/passport/login/v5/ctrolAuth")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void controlAuth(@ParamName("q") AuthParam param, RpcCallback<BaseResponse> callback);

    /**
     * 激活邮箱
     */
    @Tag("/passport/login/v5/activateEmail")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void activateEmail(@ParamName("q") SimpleParam param, RpcCallback<BaseResponse> callback);

    /**
     * validate ticket接口
     */
    @Tag("/passport/login/v5/validateTicket")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void validateTicket(@ParamName("q") Map<String, String> param, RpcCallback<BaseResponse> callback);

    /**
     * 授权登录接口
     */
    @Tag("/passport/login/v5/signByAuth")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void signByAuth(@ParamName("q") AuthParam param, RpcCallback<AuthResponse> callback);

    /**
     * 获取用户认证状态接口
     */
    @Tag("/passport/login/v5/getUserIdentityStatus")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getUserIdentityStatus(@ParamName("q") SimpleParam param, RpcCallback<IdentityStatusResponse> callback);

    /**
     * 上传位置
     */
    @Tag("/passport/login/v5/uploadLocation")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void uploadLocation(@ParamName("q") Map<String, Object> param, RpcCallback<BaseResponse> callback);

    /**
     * 获取邮箱信息
     */
    @Tag("/passport/login/v5/getEmailInfo")
    @ServiceMethod(FormConverter.class)
    @Converter(LoginConverter.class)
    @ContentType
    void getEmailInfo(@ParamName("q") SimpleParam param, RpcCallback<GetEmailInfoResponse> callback);
}
