/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): one pay channel as the
 * cashier views list it. The state says what a tap does: SELECTED (a selected channel, which a tap
 * clears when it can be cancelled), SELECTABLE (a tap selects it), DISABLED (no action).
 */
package com.didi.universal.pay.biz.model;

public class UniversalPayItemModel {
    public static final int SELECTED = 1;
    public static final int SELECTABLE = 2;
    public static final int DISABLED = 4;

    public int id;
    public String name;
    public String url;
    public boolean canCancel;
    public boolean isHidden;
    private int state = SELECTABLE;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
