/*
 * Secure keyboard that keeps up to six PIN digits in memory, each masked by XOR with a random key
 * chosen during init. When input is complete, it unmasks the digits and RSA-encrypts them with the
 * public key cached in preferences. init builds an inner DidipayKeyboardView, links its presses to
 * the digit list and the callback, and asks the presenter to fetch a key when none is cached.
 * refresh removes the views and runs init again, which clears the digits and picks a new mask. The
 * presenter is released on detach and recreated on attach.
 */
package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.presenter.DidipayRsaKeyboardPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.PreferencesUtil;

import vendor.common.tools.hash.HashUtil;
import vendor.payment.base.crypto.RsaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DidipayRsaKeyBoardView extends DidipayBaseSafeKeyBoardView {
    /**
     * Holds masked digits; the click listener stops adding once six are present.
     */
    public final ArrayList<String> data = new ArrayList<>(6);

    public DidipayKeyboardView keyboard;
    public DidipayRsaKeyboardPresenter presenter;
    public Context context;
    public boolean retryRefresh = true;

    /**
     * Kept so that refresh can rebuild the keyboard with the same attributes.
     */
    public AttributeSet attrs;   // refresh use

    /**
     * A value from 0 to 9, drawn from nextInt(10) in init, that is XORed into each digit's byte.
     */
    public int randKey = 0;

    public DidipayRsaKeyBoardView(Context context) {
        super(context);
        init(context, null);
    }

    public DidipayRsaKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DidipayRsaKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DidipayRsaKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void setKeyListener() {
        if (keyboard == null) {
            return;
        }
        keyboard.setOnKeyboardClickListener(new DidipayKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onclick(String value) {
                // Presses after the sixth digit, and empty values, are not stored, but
                // callback.onClick still fires for every press.
                if (data.size() < 6 && !TextUtils.isEmpty(value)) {
                    //输入使用
                    value = getCipher(value);
                    data.add(value);
                }

                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void onBack() {
                // Back on an empty list removes nothing but still notifies the callback.
                if (data.size() > 0) {
                    data.remove(data.size() - 1);
                }

                if (callback != null) {
                    callback.delete();
                }
            }
        });

    }

    @Override
    public void setCallback(IDidipayKeyboard callback) {
        super.setCallback(callback);
        // Registers the listener again on the current inner keyboard.
        setKeyListener();
    }

    public void init(Context context, @Nullable AttributeSet attrs) {

        this.context = context;
        this.attrs = attrs;
        presenter = new DidipayRsaKeyboardPresenter(this);
        // Runs before the keyboard is built; the presenter requests a key only when preferences
        // hold none.
        checkPubKey();

        keyboard = new DidipayKeyboardView(context, attrs);
        setKeyListener();

        // Clearing here means refresh always starts with no digits.
        data.clear();

        // A new mask on each init, so the same digit is stored differently after each refresh.
        randKey = new Random().nextInt(10);

        addView(keyboard);
    }

    private void checkPubKey() {
        DidipayEncKey encKey = PreferencesUtil.getInstance(getContext()).getPublicKey();
        if (encKey == null) {
            presenter.getPubKey(DidipayCache.getInstance().getPageParams());
        }
    }

    /**
     * XORs only the first byte with randKey, and applying it twice restores the original, which
     * getStringFromData relies on. Example: '5' is byte 53, and with randKey 3, 53^3=54 gives '6';
     * then 54^3=53 gives '5' again. Empty input returns "".
     */
    public String getCipher(String value) {
        if (!TextUtils.isEmpty(value)) {

            byte[] result = new byte[1];

            byte[] valueByte = value.getBytes();

            result[0] = (byte) (valueByte[0] ^ randKey);
            return new String(result);

        }
        return "";
    }

    @Override
    public HashMap<String, Object> getCompleteResult() {

        HashMap<String, Object> result = new HashMap<>();
        // Unmasks the stored digits into the plain PIN.
        String value = getStringFromData();  //原文
        DidipayEncKey encKey = PreferencesUtil.getInstance(getContext()).getPublicKey();

        String encryptedCode = "";

        try {
            // When no key is cached, this call fails inside the try and pay_password stays ""; the
            // branch below then reports the error.
            encryptedCode = RsaUtil.encrypt(value, encKey.enc_key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        result.put("pay_password", encryptedCode); //加密数据

        // The key id and algorithm type are added only when a key exists; otherwise the callback
        // receives code -10000 with the network-error text.
        if(encKey!=null){
            result.put("enc_key_id", encKey.enc_key_id); // 密钥id
            result.put("enc_alg_type",encKey.enc_alg_type);   //加密算法类型
        } else if (callback != null) {
            callback.checkSecurityError(-10000, getContext().getString(R.string.didipay_net_error));
        }

        //原文的hash
        result.put("pwd_hash", HashUtil.hash(value));

        // This keyboard always sends mode "0".
        result.put("password_encrypt_mode", "0");

        return result;
    }

    /**
     * Joins the unmasked digits in input order.
     */
    private String getStringFromData() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append(getCipher(data.get(i)));
        }
        return sb.toString();
    }

    @Override
    public void clear() {
        // Clears only the digits; the mask and the inner keyboard stay as they are.
        data.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the presenter when the view is attached again after a detach set it to null.
        if (presenter == null) {
            presenter = new DidipayRsaKeyboardPresenter(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (presenter != null) {
            // Releases the presenter and drops the reference, so onAttachedToWindow can build a
            // new one.
            presenter.onDestroy();
            presenter = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void refresh() {
        removeAllViews();
        init(this.context, this.attrs);
    }

    public boolean isRetryRefresh() {
        return retryRefresh;
    }

    public void setRetryRefresh(boolean retryRefresh) {
        this.retryRefresh = retryRefresh;
    }

}
