/*
 * Sets a view's alpha from its enabled and pressed state, using pressed and disabled alphas from
 * the theme unless they are overridden. Two flags turn the pressed effect and the disabled effect
 * off separately.
 */
package app.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.garvilix.ui.titlebar.R;

public class ViewAlphaHelper {

	public View view;
	public boolean clickableAlphaEnabled = true;
	public boolean disabledAlphaEnabled = true;
	public float normalAlpha = 1f;
	public float pressedAlpha ;
	public float disabledAlpha ;

	public ViewAlphaHelper(@NonNull View view) {
		this.view = view;
		// Theme values are read once here, and setAlphas overrides them.
		pressedAlpha = ThemeAttrUtils.getThemeFloat(view.getContext(), R.attr.alpha_pressed);
		disabledAlpha = ThemeAttrUtils.getThemeFloat(view.getContext(), R.attr.alpha_disabled);
	}

	public void setAlphas(float pressed, float disabled) {
		this.pressedAlpha = pressed;
		this.disabledAlpha = disabled;
	}

	public void applyStateAlpha(View v, boolean pressed) {
		// An enabled view gets pressedAlpha only when the pressed effect is on, pressed is true
		// and v is clickable, otherwise normalAlpha; with the disabled effect off, a disabled view
		// keeps its current alpha.
		if (view.isEnabled()) {
			view.setAlpha(clickableAlphaEnabled && pressed &&
					v.isClickable() ? pressedAlpha : normalAlpha);
		} else if (disabledAlphaEnabled) {
			v.setAlpha(disabledAlpha);
		}
	}

	public void applyAlpha(View v, boolean enabled){
		// With the disabled effect off, normalAlpha is used whatever enabled is.
		v.setAlpha(disabledAlphaEnabled ? enabled ? normalAlpha
				: disabledAlpha : normalAlpha);
	}

	public void setClickableAlphaEnabled(boolean enabled) {
		// Takes effect on the next applyStateAlpha call; nothing is reapplied here.
		this.clickableAlphaEnabled = enabled;
	}

	public void setDisabledAlphaEnabled(boolean enabled) {
		this.disabledAlphaEnabled = enabled;
		// Reapplies at once, so turning the effect off brings a disabled view back to normalAlpha.
		applyAlpha(view, view.isEnabled());
	}
}
