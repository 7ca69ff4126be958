package app.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.didi.sdk.util.DataEntity;

/**
 * Toast that shows the view carried by a {@link DataEntity}, if it has one.
 */
@Deprecated
public class EntityToast extends Toast {
    public EntityToast(Context context, DataEntity entity) {
        super(context);
        View view = entity.getView();
        if (view != null) {
            setView(view);
        }
    }
}
