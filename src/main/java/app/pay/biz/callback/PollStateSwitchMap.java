/*
 * Maps each PollState ordinal to a fixed case number from 1 to 4, so a switch can rely on stable
 * numbers. Each assignment sits in its own try block. A constant missing at runtime then leaves
 * its slot at 0 instead of failing the class's static setup.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.model.PollState;

/**
 * PollState 的 switch 映射表
 */
public class PollStateSwitchMap {
    /**
     * Sized by the enum's constant count at runtime; any slot not assigned below reads 0.
     */
    public static final int[] $SwitchMap$com$didi$universal$pay$biz$model$PollState = new int[PollState.values().length];

    static {
        try {
            $SwitchMap$com$didi$universal$pay$biz$model$PollState[PollState.PAYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$universal$pay$biz$model$PollState[PollState.QUERY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$universal$pay$biz$model$PollState[PollState.GUARANTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$universal$pay$biz$model$PollState[PollState.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
