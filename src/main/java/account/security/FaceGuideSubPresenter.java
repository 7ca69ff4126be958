/*
 * Binds a MultiStepView and a context to BasePresenter, and overrides onNextClick with no action.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import app.login.ui.view.MultiStepView;

public class FaceGuideSubPresenter extends BasePresenter {
    public FaceGuideSubPresenter(@NonNull MultiStepView multiStepView, @NonNull Context context) {
        super(multiStepView, context);
    }

    @Override
    public void onNextClick() {

    }

}
