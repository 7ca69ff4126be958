/*
 * Keeps a choice in this list apart from the other list. A pick here clears the online adapter's
 * selection and passes the new index to refreshButton, mirroring ThirdChannelSelectListener.
 */
package app.verify.listener;

import com.didi.payment.auth.feature.verify.adapter.VerifyChannelListAdapter;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;

public class BankChannelSelectListener implements VerifyChannelListAdapter.OnChannelSelectedListener {

    public final VerifyDialogFragment fragment;

    public BankChannelSelectListener(VerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelSelected(int prevSelect, int newSelect) {
        VerifyDialogFragment.getOnlineAdapter(fragment).clearSelection();
        VerifyDialogFragment.refreshButton(fragment, newSelect);
    }

}
