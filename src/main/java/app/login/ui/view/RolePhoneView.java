package app.login.ui.view;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.List;

/**
 * Keyboard-aware input page listing roles; submission is gated through setSubmitEnabled.
 */
public interface RolePhoneView extends InputActionView {
    void showRoles(List<GateKeeperResponse.Role> roles);

    void showRolePhoneError(String message);

    void setRolePhone(String phone);

    void setSubmitEnabled(boolean enabled);

    String getPhone();
}
