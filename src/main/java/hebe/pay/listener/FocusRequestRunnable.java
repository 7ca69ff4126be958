/*
 * Moves input focus to the fragment's name field when run; as a Runnable it can be posted to run
 * later.
 */
package hebe.pay.listener;

import com.garmetro.finance.hebe.fragment.HebeActualFragment;

public class FocusRequestRunnable implements Runnable {
    public final HebeActualFragment fragment;

    public FocusRequestRunnable(HebeActualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HebeActualFragment.getNameEditText(fragment).requestFocus();
    }
}
