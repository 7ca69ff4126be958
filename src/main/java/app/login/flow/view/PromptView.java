package app.login.flow.view;

import app.login.flow.LoginView;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;

public interface PromptView extends LoginView {
    public void openCertification();
    /**
     * Runs when the real-name check returns to the screen.
     */
    public void onRealNameBack();
    /**
     * Supplies the data that the prompt page is rendered from.
     */
    public PromptPageData getPromptData();
}
