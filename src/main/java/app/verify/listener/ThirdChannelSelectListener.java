/*
 * Counterpart of BankChannelSelectListener. A pick here clears the cash adapter's selection and
 * passes the new index to refreshButton, so a choice here clears any choice in the other list.
 */
package app.verify.listener;

import com.didi.payment.auth.feature.verify.adapter.VerifyChannelListAdapter;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;

public class ThirdChannelSelectListener implements VerifyChannelListAdapter.OnChannelSelectedListener {

    public final VerifyDialogFragment fragment;

    public ThirdChannelSelectListener(VerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelSelected(int prevSelect, int newSelect) {
        VerifyDialogFragment.getCashAdapter(fragment).clearSelection();
        VerifyDialogFragment.refreshButton(fragment, newSelect);
    }

}
