package app.login.flow.view;

import app.login.flow.LoginView;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;

public interface PromptView extends LoginView {
    public void showPrompt();
    public void hidePrompt();
    /**
     * Supplies the data that the prompt page is rendered from.
     */
    public PromptPageData getPromptData();
}
