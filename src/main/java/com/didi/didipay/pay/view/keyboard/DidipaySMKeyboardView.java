/*
 * Secure keyboard backed by the native PassGuard library, which is loaded when the class
 * initializes. The constructors build nothing, so a caller must call init with a public-key index.
 * init creates a PassGuardEdit set up as an encrypted six-digit numeric pad, and getKeyboard then
 * returns its view for display. setKeys passes the session keys to PassGuard, and
 * getCompleteResult reads the encrypted password and its hash from it. Key presses reach the
 * callback only as delete or click, never as the typed text.
 */
package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.passguard.PassGuardEdit;

import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.RavenUtils;

import keyboard.input.KeyboardInputListener;

import java.util.HashMap;
import java.util.Map;

public class DidipaySMKeyboardView extends DidipayBaseSafeKeyBoardView {

    static {
        // If the native library cannot be loaded, the class fails to initialize and no instance
        // can be created.
        System.loadLibrary("PassGuard");
    }

    public PassGuardEdit passGuardEdit;

    public Context context;
    public AttributeSet attrs;

    /**
     * Kept so that refresh can rebuild with the same public-key index.
     */
    public int pubKeyIndex;
    public String version;

    public DidipaySMKeyboardView(Context context) {
        super(context);
    }


    public DidipaySMKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DidipaySMKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DidipaySMKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Context context, @Nullable AttributeSet attrs, int pubKeyIndex) {

        this.context = context;
        this.attrs = attrs;
        this.pubKeyIndex = pubKeyIndex;
        // Any setup exception is reported as an Omega event and a Raven error, both carrying the
        // keyboard version, which is still null if the failure came before getVersion.
        try {
            passGuardEdit = new PassGuardEdit(context, attrs);

            version = passGuardEdit.getVersion();

            passGuardEdit.setEncrypt(true);

            passGuardEdit.useNumberPad(true);  // 设置使用数字键盘

            passGuardEdit.setWatchOutside(false);

            passGuardEdit.setReorder(PassGuardEdit.q);

            passGuardEdit.setMaxLength(6);  // 设置支持之前支持的6个数字密码

            passGuardEdit.setButtonPress(false);         //按键放大效果，false为关闭,true 为打开

            passGuardEdit.setButtonPressAnim(false);     //长按连续出字

            // Selects the public key by the index passed to init.
            passGuardEdit.setDIDI_SM2PUBKEY_TYPE(pubKeyIndex);

            passGuardEdit.a();
        } catch (Exception e) {
            trackEvent("tech_keyboard_init_error");
            Map<String, Object> customMap  = OmegaUtils.getMapWithPrePayId();
            customMap.put("keyboard_version", getVersion());
            RavenUtils.trackError("tech_keyboard_init_error", e, customMap);
        }

    }

    @Override
    public void setCallback(IDidipayKeyboard callback) {
        super.setCallback(callback);
        // Registering requires passGuardEdit, so calling setCallback before init registers
        // nothing.
        setKeyBoardListener();
    }


    private void trackEvent(String omega) {
        Map<String, Object> customMap  = OmegaUtils.getMapWithPrePayId();
        customMap.put("keyboard_version", getVersion());
        OmegaUtils.trackEvent(omega, customMap);
    }

    private void setKeyBoardListener() {
        if (passGuardEdit != null) {
            passGuardEdit.setSynKeyboardInput(new KeyboardInputListener() {
                @Override
                public void synKeyboardInput(String s) {
                    if (callback != null) {
                        // The string "backspace" maps to delete; every other input maps to
                        // onClick.
                        if (TextUtils.equals("backspace", s)) {
                            callback.delete();
                        } else {
                            callback.onClick();
                        }
                    }
                }
            });
        }
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns null until init has created passGuardEdit.
     */
    public LinearLayout getKeyboard() {
        if (passGuardEdit != null) {
            return passGuardEdit.getPassGuardView();
        }
        return null;
    }

    /**
     * Returns "" until init has created passGuardEdit.
     */
    public String getMZMK() {
        if (passGuardEdit != null) {
            return passGuardEdit.genZMKByPukID();
        }
        return "";
    }

    /**
     * Both keys are set before SetKey is called. The method returns false when init has not
     * created passGuardEdit, and otherwise returns SetKey's result.
     */
    public boolean setKeys(String zak, String zek) {
        if (passGuardEdit != null) {
            passGuardEdit.setZakValue(zak);
            passGuardEdit.setZekValue(zek);
            return passGuardEdit.SetKey();
        }
        return false;
    }

    @Override
    public HashMap<String, Object> getCompleteResult() {
        HashMap<String, Object> result = new HashMap<>();
        // Requires init to have created passGuardEdit.
        String str = passGuardEdit.getoutSM4ECB();
        // The hash is computed by PassGuard from the encrypted output string.
        String pwdHash = passGuardEdit.c(str);
        result.put("pay_password", str);
        result.put("pwd_hash", pwdHash);
        return result;
    }

    @Override
    public void clear() {
        if (passGuardEdit != null) {
            passGuardEdit.clear();
        }
    }

    @Override
    public void refresh() {
        removeAllViews();
        // Builds a new PassGuardEdit from the stored context, attributes and index; the listener
        // is attached again next because the new instance has none.
        init(this.context, this.attrs, this.pubKeyIndex);
        setKeyBoardListener();
    }
}
