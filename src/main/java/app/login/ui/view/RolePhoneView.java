/*
 * Input page listing GateKeeperResponse roles, with phone text it sets and reads, a phone error,
 * and a switch that enables or disables submit.
 */
package app.login.ui.view;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.List;

public interface RolePhoneView extends InputActionView {
    void showRoles(List<GateKeeperResponse.Role> roles);

    void showPhoneError(String message);

    void setPhone(String phone);

    void setSubmitEnabled(boolean enabled);

    String getPhone();
}
