// Stand-in for the page framework's refreshable page contract (outside code, not served): a page
// that loads its data again when asked. Part feed.
package lib.foundation.common.base.page;

import android.os.Bundle;

public interface RefreshablePage {
    void loadPageData(Bundle args);
}
