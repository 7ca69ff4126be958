/*
 * Listens for OSGi framework events on behalf of the CFApplication instance that the constructor
 * stores in a final field.
 */
package app.main;

import com.garmetro.garvilix.CFApplication;

import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

public class FrameworkEventListener implements FrameworkListener {
    
    public final CFApplication application;
    
    public FrameworkEventListener(CFApplication application) {
        this.application = application;
    }
    
    @Override
    public void frameworkEvent(FrameworkEvent event) {
        event.getType();
    }
}
