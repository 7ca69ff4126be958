package payment.psnger.activity;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;

public class PrePayActivityManagerListener implements IUniversalPayPsngerManager.Interceptor {
    public final UniversalPrePayActivity activity;

    public PrePayActivityManagerListener(UniversalPrePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        // Always false, so nothing is intercepted; interceptViewModel is empty too.
        return false;
    }

    @Override
    public void interceptViewModel(UniversalViewModel viewModel) {
    }

    @Override
    public boolean shouldInterceptError(IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error error) {
        return false;
    }

    @Override
    public void interceptIntent(Intent intent) {
        // A request code of -1 makes Android start the activity without delivering a result back.
        interceptIntentForResult(intent, -1);
    }

    @Override
    public void interceptIntentForResult(Intent intent, int requestCode) {
        try {
            // The intent's action must be a fully qualified class name, which becomes the explicit
            // target. If no such class exists, the trace is printed and the intent starts with its
            // previous target.
            intent.setClass(this.activity, Class.forName(intent.getAction()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.activity.startActivityForResult(intent, requestCode);
    }
}
