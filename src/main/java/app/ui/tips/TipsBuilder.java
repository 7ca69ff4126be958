/*
 * Fluent wrapper that creates one TipsView for an activity in its constructor and forwards each
 * setter to it, returning itself for chaining.
 */
package app.ui.tips;

import android.app.Activity;
import android.view.View;

import com.didi.sdk.util.tips.TipsView;

public class TipsBuilder {

    public TipsView tips;


    public TipsBuilder(Activity activity) {
        tips = new TipsView(activity);
    }

    /**
     * Anchor view, type and size go straight to TipsView, which defines their meaning.
     */
    public TipsBuilder setAnchor(View rightView, int type, int width, int height) {
        tips.setAnchor(rightView, type, width, height);
        return this;
    }

    public TipsBuilder setTarget(View otherView) {
        tips.setTarget(otherView);
        return this;
    }

    public TipsBuilder setTitle(String tile) {
        tips.setTitle(tile);
        return this;
    }

    public TipsBuilder setDelay(int delay) {
        tips.setDelay(delay);
        return this;
    }

    public TipsBuilder setDescriptionColor(int color) {
        tips.setDescription_color(color);
        return this;
    }

    public TipsBuilder setTitleColor(int color) {
        tips.setTitle_color(color);
        return this;
    }

    /**
     * Returns the same instance on every call, so setters called after build still change the
     * returned view.
     */
    public TipsView build() {
        return tips;
    }

    public TipsBuilder setDescription(String des) {
        tips.setDescription(des);
        return this;
    }

    public TipsBuilder setCircleColor(int color) {
        tips.setCircleColor(color);
        return this;
    }

    /**
     * Enables one-time display and sets its id together, so the id is never set without the mode
     * being turned on.
     */
    public TipsBuilder setOneTimeId(int id) {
        tips.setDisplayOneTime(true);
        tips.setDisplayOneTimeID(id);
        return this;
    }

    public TipsBuilder setBackgroundColor(int color) {
        tips.setBackground_color(color);
        return this;
    }

    public TipsBuilder setButtonText(String content) {
        tips.setButtonText(content);
        return this;
    }

    public TipsBuilder setShowView(View view) {
        tips.setShowView(view);
        return this;
    }
}
