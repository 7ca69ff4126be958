package app.login.ui.handler;

import android.view.View;
import android.widget.AdapterView;

import app.login.state.LoginLogger;
import app.login.store.LoginStore;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.view.InputPhoneFragment;

import java.util.List;

/**
 * The roles list is indexed by the clicked position.
 */
public class RoleItemClickListener implements AdapterView.OnItemClickListener {
    public final InputPhoneFragment inputPhoneFragment;
    public final List roles;

    public RoleItemClickListener(InputPhoneFragment inputPhoneFragment, List roles) {
        this.inputPhoneFragment = inputPhoneFragment;
        this.roles = roles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The role id is saved and logged only when index is below the size of the fragment's own
        // roles list. The login-type selection below runs either way.
        if (index < inputPhoneFragment.roles.size()) {
            int roleId = ((GateKeeperResponse.Role) roles.get(index)).id;
            LoginStore.getInstance().saveRoleId(roleId);
            LoginLogger.log(InputPhoneFragment.getLogTag(inputPhoneFragment) + " selectDoubleIdentity role:" + roleId);
        }
        InputPhoneFragment.getRolePresenter(inputPhoneFragment)
                .selectLoginType(((GateKeeperResponse.Role) roles.get(index)).login_type);
    }
}
