package pay.prepay;

import android.view.View;

import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

public class CloseClickListener implements View.OnClickListener {
    public final UniversalPsngerPaymentView view;

    public CloseClickListener(UniversalPsngerPaymentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Without a presenter the close tap does nothing; otherwise the presenter handles the
        // close.
        if (UniversalPsngerPaymentView.getPresenter(this.view) != null) {
            UniversalPsngerPaymentView.getPresenter(this.view).onCloseClick();
        }
    }
}
