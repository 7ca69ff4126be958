/*
 * Subclassing Gson's TypeToken keeps the generic type, an ArrayList of ExportInfo, available at
 * runtime. Gson can then read a JSON array straight into a typed list of export entries.
 */
package app.login.adapter;

import com.didi.unifylogin.view.adpter.EmailExportListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 导出信息列表的 Gson 类型
 */
public class ExportInfoTypeToken extends TypeToken<ArrayList<EmailExportListAdapter.ExportInfo>> {

    public final EmailExportListAdapter adapter;

    public ExportInfoTypeToken(EmailExportListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
