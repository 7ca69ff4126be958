/*
 * Contract for a login page's presenter: getting and setting the scene, switching states, handling
 * login success, and pause/resume hooks.
 */
package app.login.flow;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

public interface LoginPresenter {
    /**
     * Moves to the next state without naming a current one. LoginFlowPresenter does this as
     * handleState(null).
     */
    void advance();

    /**
     * 设置当前场景
     */
    void sendScene(LoginScene scene);

    /**
     * 处理登录成功
     */
    void handleLoginSuccess(BaseLoginSuccessResponse response);

    /**
     * Switches to the state that follows the given one, which may be null.
     */
    void handleState(LoginState state);

    /**
     * 获取当前场景编码
     */
    int getSceneCode();

    /**
     * 修改页面状态
     */
    void changeState(LoginState state);

    /**
     * 获取当前场景
     */
    LoginScene getScene();

    /**
     * 页面退入后台
     */
    void onPause();

    /**
     * 页面进入前台
     */
    void onResume();
}
