/*
 * Applies navigation bar commands from the page to one title bar. The left and right setters parse
 * a JSON string with optional title and icon keys and attach listeners that send click events back
 * to the page. The title setter takes the raw string, and the two more setters do nothing.
 * Malformed JSON is printed and leaves the bar as it was.
 */
package app.weex.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.didi.thanos.weex.manager.ThanosManager;
import com.didichuxing.cube.widget.BaseTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleOperateImpl implements ThanosManager.TitleOperate {

    public final TitleViewFactoryImpl factory;
    public final BaseTitleBar titleBar;
    public final Activity activity;

    public TitleOperateImpl(TitleViewFactoryImpl factory, BaseTitleBar titleBar, Activity activity) {
        this.factory = factory;
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void clearNaviLeft(View view, String s) {
        // Clears only the text; the current left listener stays attached.
        titleBar.setBackText("");
    }

    @Override
    public void clearNaviMore(View view, String s) {

    }

    @Override
    public void clearNaviRight(View view, String s) {
        titleBar.setRightImgVisible(false);
        titleBar.setRightButtonVisible(false);
    }

    @Override
    public void setNaviLeft(View view, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String title = jsonObject.optString("title");
            LeftItemClickListener l = new LeftItemClickListener(this);
            // optString returns an empty string for a missing key, so a missing title falls to the
            // icon branch. A title replaces the default back action, so a tap then sends
            // clickleftitem instead of finishing the activity.
            if (!TextUtils.isEmpty(title)) {
                titleBar.setBackText(title);
                titleBar.setLeftBackListener(l);
            } else {
               String icon = jsonObject.optString("icon");
               // An icon alone only clears the back text; the icon is not loaded and the listener
               // is unchanged.
               if (!TextUtils.isEmpty(icon)) {
                   titleBar.setBackText("");
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNaviMore(View view, String s) {

    }

    @Override
    public void setNaviRight(View view, String s) {

        try {
            // A title shows a text button and hides the image. An icon alone shows the image with
            // the same event listener and hides the text button. If neither is present, nothing changes.
            JSONObject jsonObject = new JSONObject(s);
            String t =  jsonObject.optString("title");
            RightItemClickListener l = new RightItemClickListener(this);
            if (!TextUtils.isEmpty(t)) {
                titleBar.setRightButtonText(t);
                titleBar.setRightButtonListener(l);
                titleBar.setRightImgVisible(false);
            } else {
                String icon = jsonObject.optString("icon");
                if (!TextUtils.isEmpty(icon)) {
                    titleBar.setRightImgVisible(true);
                    titleBar.setRightButtonVisible(false);
                    titleBar.setRightImgListener(l);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setNaviTitle(View view, String s) {
        // Takes the whole string as the title, not as JSON.
        titleBar.setTitle(s);
    }
}
