/* Stand-in for the hybrid bridge's form fields (outside code): names and values in order,
 * written URL-encoded. */
package lib.client.app.hybrid.bridge.net;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class FormParams {
    private final List<String[]> fields = new ArrayList<>();

    public FormParams add(String name, String value) {
        fields.add(new String[]{name, value == null ? "" : value});
        return this;
    }

    public String encode() {
        Uri.Builder form = new Uri.Builder();
        for (String[] f : fields) {
            form.appendQueryParameter(f[0], f[1]);
        }
        String query = form.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
