/*
 * Registers a Module under the alias PROGRESS that reports ProgressActivity as its activity class
 * and PROGRESS as its name. The rest of its lifecycle comes from BaseComponent.
 */
package app.component.progress;

import android.app.Activity;

import com.didi.greatwall.frame.component.progress.ProgressActivity;

import app.factories.annotation.AutoRegister;
import lifecycle.BaseComponent;
import lifecycle.Module;

@AutoRegister(alias = ProgressComponent.componentName, value = Module.class)
public class ProgressComponent extends BaseComponent {
    public static final String componentName = "PROGRESS";

    @Override
    public Class<? extends Activity> getActivityClass() {
        return ProgressActivity.class;
    }

    @Override
    public String getComponentName() {
        return componentName;
    }
}
