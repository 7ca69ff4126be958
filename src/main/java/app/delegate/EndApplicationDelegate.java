/*
 * Starts the second tier of application delegates. On create it builds an
 * ApplicationDelegateManager, whose constructor discovers and registers every
 * BaseApplicationDelegate2, then calls notifyCreate so each one gets setApplication and onCreate.
 */
package app.delegate;

import android.app.Application;

import app.logging.Logger;
import app.logging.LoggerFactory;
import app.util.ProcessUtils;
import app.util.TimingRecorder;

public class EndApplicationDelegate extends BaseApplicationDelegate2 {
    public static final String TAG = "EndApplicationDelegate";

    public Logger logger = LoggerFactory.getLogger("NLogger");


    @Override
    public void onCreate(Application application) {
        logger.info("EndApplicationDelegate onCreate");
        final String processName = ProcessUtils.currentProcessName();
        TimingRecorder.getInstance().recordEnd(processName, TAG,
                "ApplicationDelegateManager");
        // Construction is the timed step because delegate discovery happens inside the
        // constructor.
        ApplicationDelegateManager applicationDelegateManager = new ApplicationDelegateManager(
                application);
        TimingRecorder.getInstance().recordStart(processName, TAG,
                "ApplicationDelegateManager");

        applicationDelegateManager.notifyCreate();
    }
}
