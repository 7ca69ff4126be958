package lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A flow component that is one screen: init keeps the flow's context, arguments and callback,
 * resume shows the component's screen (getActivityClass) with the arguments. The callback is
 * dropped on destroy.
 */
public abstract class BaseComponent extends LifecycleAdapter {
    public Context context;
    public Bundle arguments;
    public ResultCallback callback;

    public abstract Class<? extends Activity> getActivityClass();

    public abstract String getComponentName();

    @Override
    public void init(Context context, Bundle arguments, ResultCallback callback) {
        this.context = context;
        this.arguments = arguments;
        this.callback = callback;
    }

    @Override
    public void onResume() {
        Intent intent = new Intent(context, getActivityClass());
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        callback = null;
    }
}
