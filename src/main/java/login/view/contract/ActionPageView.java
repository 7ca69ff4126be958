/*
 * A PageView that can also supply an ActionResponse.Action.
 */
package login.view.contract;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

public interface ActionPageView extends PageView {
    ActionResponse.Action getAction();
}
