/*
 * Holds process-wide dialog settings in one lazily created shared instance: a locale provider with
 * a default fallback, a picker style, an activity provider and a context.
 */
package app.dialog.internal;

import android.content.Context;

import com.didi.sdk.base.privatelib.R;

public class DialogGlobalConfig {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    public static DialogGlobalConfig instance;
    public static DialogGlobalConfig getInstance() {
        if (instance == null) {
            instance = new DialogGlobalConfig();
        }
        return instance;
    }
    public LocaleProvider localeProvider;
    public PickerConfig style = new PickerConfig();

    public void setLocaleProvider(LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
    }
    public LocaleProvider getLocaleProvider() {
        // With none set, a new DefaultLocaleProvider is built per call, so this never returns
        // null.
        return localeProvider == null ? new DefaultLocaleProvider(this) : localeProvider;
    }

    public PickerConfig getStyle() {
        return style;
    }
    public void setStyle(PickerConfig style) {
        this.style = style;
    }

    public ActivityProvider activityProvider;
    public void setActivityProvider(ActivityProvider provider) {
        this.activityProvider = provider;
    }
    public ActivityProvider getActivityProvider() {
        // Null until setActivityProvider is called.
        return this.activityProvider;
    }

    public Context context;
    public void setContext(Context context) {
        this.context = context;
        // The context must be non-null. These writes go into the current style, so a later
        // setStyle discards them.
        this.style.setLeftMargin(this.context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
        this.style.setRowCount(this.context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
    }
}
