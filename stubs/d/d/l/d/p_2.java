/* Stand-in for the maker's toast helper (outside code that can't be had): shows a short toast.
 * Called members only. */
package d.d.l.d;

import android.content.Context;
import android.widget.Toast;

public class p_2 {
    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
