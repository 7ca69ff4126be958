/*
 * Stand-in for the sign-in SDK's flow state (the SDK itself can't be had): what one screen of a
 * sign-in or account flow hands on to the next (phone, code, scene...).
 */
package com.didi.unifylogin.base.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.utils.LoginState;

import java.io.Serializable;

import app.login.store.LoginStore;

public class FragmentMessenger implements Serializable {
    private LoginScene scene = LoginScene.SCENE_LOGIN;
    private LoginState preState;
    private LoginState currentPage;
    private String cell;
    private String newCell;
    private String oldPhone;
    private String displayCell;
    private String encryptedCell;
    private String captchaCell;
    private String countryCode;
    private int countryId;
    private String regionCode;
    private String email;
    private String newEmail;
    private String code;
    private String newCode;
    private int codeType;
    private int newCodeType;
    private String verifyCode;
    private String captchaCode;
    private String captchaInput;
    private String password;
    private String token;
    private String thirdToken;
    private String sessionId;
    /** What an earlier answer of the step left for the next request; a confirm starts without it. */
    private Object extraInfo;
    private String credential;
    private int userType;
    private int loginType;
    private String signupText;
    private String name;
    private String lastName;
    private String idNumber;
    private com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse.FaceDes faceDes;
    private String faceToken;
    private String faceImage;
    private com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse.Role backUpEntry;
    private String bindType;
    private BindInfo bindInfo;
    private String authInfo;
    private String channel;
    private String thirdPartyChannelId;
    private boolean thirdPartyBind;
    private boolean voiceSupported;
    private int voiceCode;
    private String remain;
    private String stepTitle;
    private int role;
    private String accountId;
    private String verifyEmailTexts;
    private String accessToken;
    private String certificationData;
    private String promptUrl;
    private PromptPageData promptPageData;
    private String inputCode;

    public LoginScene getScene() {
        return scene;
    }

    public FragmentMessenger setScene(LoginScene scene) {
        this.scene = scene;
        return this;
    }

    public FragmentMessenger setPreState(LoginState preState) {
        this.preState = preState;
        return this;
    }

    public LoginState getCurrentPage() {
        return currentPage;
    }

    public FragmentMessenger setCurrentPage(LoginState currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public String getCell() {
        return cell;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    /** The flow's phone number: the same value as the cell. */
    public String getPhone() {
        return cell;
    }

    public String getNewCell() {
        return newCell;
    }

    public FragmentMessenger setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public FragmentMessenger setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
        return this;
    }

    /** The new number of a change of phone: the same value as the new cell. */
    public String getNewPhone() {
        return newCell;
    }

    public FragmentMessenger setNewPhone(String newPhone) {
        this.newCell = newPhone;
        return this;
    }

    public String getDisplayCell() {
        return displayCell;
    }

    public String getEncryptedCell() {
        return encryptedCell;
    }

    public FragmentMessenger setEncryptedCell(String encryptedCell) {
        this.encryptedCell = encryptedCell;
        return this;
    }

    public FragmentMessenger setCaptchaCell(String captchaCell) {
        this.captchaCell = captchaCell;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public FragmentMessenger setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public FragmentMessenger setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public FragmentMessenger setNewEmail(String newEmail) {
        this.newEmail = newEmail;
        return this;
    }

    public String getCode() {
        return code;
    }

    public FragmentMessenger setCode(String code) {
        this.code = code;
        return this;
    }

    public String getNewCode() {
        return newCode;
    }

    public FragmentMessenger setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public int getCodeType() {
        return codeType;
    }

    public FragmentMessenger setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public FragmentMessenger setNewCodeType(int newCodeType) {
        this.newCodeType = newCodeType;
        return this;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public FragmentMessenger setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public FragmentMessenger setCaptchaInput(String captchaInput) {
        this.captchaInput = captchaInput;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public FragmentMessenger setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getToken() {
        return token;
    }

    public FragmentMessenger setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FragmentMessenger setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public FragmentMessenger setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public FragmentMessenger setCredential(String credential) {
        this.credential = credential;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public FragmentMessenger setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public FragmentMessenger setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public FragmentMessenger setSignupText(String signupText) {
        this.signupText = signupText;
        return this;
    }

    /** The sign-up tip of the face screen: the sign-up text of the gatekeeper's answer. */
    public String getSignupTip() {
        return signupText;
    }

    public String getName() {
        return name;
    }

    public FragmentMessenger setName(String name) {
        this.name = name;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public FragmentMessenger setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public FragmentMessenger setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse.FaceDes getFaceDes() {
        return faceDes;
    }

    public FragmentMessenger setFaceDes(com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse.FaceDes faceDes) {
        this.faceDes = faceDes;
        return this;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse.Role getBackUpEntry() {
        return backUpEntry;
    }

    public FragmentMessenger setBackUpEntry(com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse.Role backUpEntry) {
        this.backUpEntry = backUpEntry;
        return this;
    }

    public FragmentMessenger setBindType(String bindType) {
        this.bindType = bindType;
        return this;
    }

    /** The account a third-party sign-in is to be bound to: the number to offer. */
    public static class BindInfo implements Serializable {
        private final String phone;

        public BindInfo(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public FragmentMessenger setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FragmentMessenger setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getThirdPartyChannelId() {
        return thirdPartyChannelId;
    }

    public FragmentMessenger setThirdPartyBind(boolean thirdPartyBind) {
        this.thirdPartyBind = thirdPartyBind;
        return this;
    }

    public boolean isVoiceSupported() {
        return voiceSupported;
    }

    public FragmentMessenger setVoiceSupport(boolean voiceSupported) {
        this.voiceSupported = voiceSupported;
        return this;
    }

    public FragmentMessenger setVoiceCode(int voiceCode) {
        this.voiceCode = voiceCode;
        return this;
    }

    public FragmentMessenger setRemain(String remain) {
        this.remain = remain;
        return this;
    }

    /**
     * What the person typed on the identity check, the digits that pick their account: set as the
     * input code (its input text when cleared) and read by the request as the cell to verify.
     */
    public FragmentMessenger setInputCode(String inputCode) {
        this.inputCode = inputCode;
        return this;
    }

    public FragmentMessenger setInputText(String inputText) {
        return setInputCode(inputText);
    }

    public String getVerifyCell() {
        return inputCode;
    }

    /**
     * The one-key bind screen asks that the flow end by itself once signed in; every flow does
     * (OneLoginActivity.onFlowEnd), so nothing is kept.
     */
    public FragmentMessenger setAutoFinish(boolean autoFinish) {
        return this;
    }

    public FragmentMessenger setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
        return this;
    }

    public int getRole() {
        return role;
    }

    public String getAccountId() {
        return accountId;
    }

    public FragmentMessenger setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /** The certification page: the url of the prompt that a set-cell answer (41033) stores. */
    public String getCertificationUrl() {
        return promptPageData == null ? null : promptPageData.getUrl();
    }

    /**
     * The other way the face screen offers (1 code, 2 password, else none): the login type the
     * phone screen's role choice set (password 2, face with code 1, face alone 0).
     */
    public int getNextIndex() {
        return loginType;
    }

    public FragmentMessenger setRecommendThird(String recommendThird) {
        this.thirdPartyChannelId = recommendThird;
        return this;
    }

    public FragmentMessenger setPrompt(PromptPageData prompt) {
        this.promptPageData = prompt;
        return this;
    }

    public PromptPageData getPromptPageData() {
        return promptPageData;
    }

    public FragmentMessenger setPromptPageData(PromptPageData promptPageData) {
        this.promptPageData = promptPageData;
        return this;
    }

    public FragmentMessenger setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /** The hint of the certification screen's ID number: the certification data of the server's prompt. */
    public String getCertificationHint() {
        return getCertificationData();
    }

    public String getCertificationData() {
        return certificationData;
    }

    public FragmentMessenger setCertificationData(String certificationData) {
        this.certificationData = certificationData;
        return this;
    }

    public FragmentMessenger setPromptUrl(String promptUrl) {
        this.promptUrl = promptUrl;
        return this;
    }

    public FragmentMessenger setVerifyEmailTexts(String verifyEmailTexts) {
        this.verifyEmailTexts = verifyEmailTexts;
        return this;
    }

    public boolean isPhoneEmpty() {
        return cell == null || cell.isEmpty();
    }

    public int getSceneNum() {
        return scene.getSceneNum();
    }

    /** Shows a short toast on the sign-in store's context (the messenger holds none of its own). */
    public void showToast(String msg) {
        if (LoginStore.getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(LoginStore.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
