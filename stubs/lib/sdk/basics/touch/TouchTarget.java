// Stand-in for the touch collection SDK's target (outside code): the screen whose touches are
// collected, named by its tag.
package lib.sdk.basics.touch;

import android.view.View;

public interface TouchTarget {
    String getTag();

    View getDecorView();
}
