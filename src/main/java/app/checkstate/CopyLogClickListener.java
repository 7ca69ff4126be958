/*
 * Click handler that copies the log screen's current text to the system clipboard as plain text
 * and confirms with a short toast.
 */
package app.checkstate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.didi.sdk.push.ui.LogPrinterActivity;

public class CopyLogClickListener implements View.OnClickListener
{
    public final LogPrinterActivity activity;

    public CopyLogClickListener(LogPrinterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // 拷贝到剪贴板
        ClipboardManager cm = (ClipboardManager) this.activity.getSystemService("clipboard");
        // Copies only the text the log view shows at click time, so later lines are not included;
        // the label only tags the clip.
        cm.setPrimaryClip(ClipData.newPlainText("Label", LogPrinterActivity.getLogText(this.activity).getText()));
        Toast.makeText(this.activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
