package app.util4;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.cube.widget.dialog.ProgressDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog that a screen shows while it waits for an answer, and its dismissal. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogsTest {

    /** An answer that comes at once dismisses the dialog shown for it: none stays on screen. */
    @Test
    public void aLoadingDialogDismissedRightAfterItIsShownLeavesNoDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ProgressDialogs.showLoading(activity, false);
        ProgressDialogs.dismissProgress(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager()
                .findFragmentByTag(ProgressDialogFragment.class.getSimpleName()));
    }
}
