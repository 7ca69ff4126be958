/* Part of the sign SDK's verify page (outside code, written from its caller VerifyDialogFragment):
 * a channel group's description as the page shows it, its simple HTML marks (bold, line breaks)
 * rendered. */
package lib.core.pay.auth.feature.verify.util;

import android.text.Html;
import android.text.TextUtils;

public final class DescFormatter {

    private DescFormatter() {
    }

    public static CharSequence format(String desc) {
        return TextUtils.isEmpty(desc) ? "" : Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY);
    }
}
