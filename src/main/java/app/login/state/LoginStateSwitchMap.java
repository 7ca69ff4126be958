/*
 * Builds a lookup table that turns each LoginState constant into a small fixed integer, so code
 * elsewhere can branch on a login state with a switch over plain ints rather than over the enum
 * itself. The table is filled once, by the static initializer, when the class is first loaded.
 * After that, callers read it by indexing with a state's ordinal(). Each entry is written in its
 * own guarded step, so a constant that cannot be resolved at run time leaves its slot at zero
 * instead of stopping class loading.
 */
package app.login.state;

import com.didi.unifylogin.utils.LoginState;

/**
 * Maps each LoginState ordinal to the case index used when switching over login states.
 */
public class LoginStateSwitchMap {
    /**
     * Sized from LoginState.values(), so every ordinal is a valid index. A slot not set below
     * keeps Java's default of 0, which no case number here uses, so a switch over it falls to its
     * default branch. The final modifier fixes only the array reference; its elements can still be
     * written by any code that can see this public field.
     */
    public static final int[] $SwitchMap$com$didi$unifylogin$utils$LoginState = new int[LoginState.values().length];

    static {
        // The case numbers run from 1 to 32 in the order written here, not in ordinal order. For
        // example, if STATE_INFO_ACTION had ordinal 4, slot 4 would hold 1.
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_INFO_ACTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Each assignment has its own try block. If the LoginState loaded at run time lacks that
        // constant, the NoSuchFieldError skips only that one entry, and every later entry is still
        // filled.
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_NEW_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_CODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_PASSWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_INPUT_PHONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_CONFIRM_PHONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_NEW_PHONE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_CAPTCHA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_SET_PWD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_PRE_SET_PWD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_VERIFY_OLD_PWD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_PRE_SET_CELL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_PRE_RETRIEVE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_FORGET_CELL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_NAME_ACTION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Numbers must stay unique across entries. If two states shared a value, they would land
        // in the same case of any switch that reads this table.
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_EMAIL_ACTION.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_BIND_THIRD_PHONE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_THIRD_PARTY_SET.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_PRE_SET_EMAIL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_NEW_EMAIL.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_PRE_CERTIFICATION.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_CONFIRM_SNATCH.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_SETCELL_ERROR.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_CHECK_IDENTITY.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_ONE_KEY.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_PRE_FACE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_IDENTITY_PHONE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_RECOMMEND_THIRD.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_EMAIL_CODE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_VERIFY_EMAIL.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_MULTI_IDENTITY.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        // This is the last entry. A LoginState constant added later needs its own guarded
        // assignment with a fresh number here. Otherwise its slot stays 0 and matches no case.
        try {
            $SwitchMap$com$didi$unifylogin$utils$LoginState[LoginState.STATE_THIRD_ONE_KEY_BIND.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
    }
}
