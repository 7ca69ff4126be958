package app.login.action;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The steps an account must still take once signed in (set a password, confirm the phone...), as
 * the server names them after sign-in: each is a screen state, taken in turn until none is left.
 */
public final class LoginUtils {
    private static final Deque<LoginState> PENDING = new ArrayDeque<>();
    private static final Map<LoginState, ActionResponse.Action> ACTIONS = new EnumMap<>(LoginState.class);

    private LoginUtils() {
    }

    public static synchronized void setActions(List<ActionResponse.Action> actions) {
        PENDING.clear();
        ACTIONS.clear();
        if (actions == null) {
            return;
        }
        for (ActionResponse.Action action : actions) {
            LoginState state = stateOf(action.name);
            if (state != null) {
                PENDING.add(state);
                ACTIONS.put(state, action);
            }
        }
    }

    /** The server's step that the screen of this state is for, or null. */
    public static synchronized ActionResponse.Action getAction(LoginState state) {
        return state == null ? null : ACTIONS.get(state);
    }

    /** The given state, else the next pending step; null once no step is left, and the flow ends. */
    public static synchronized LoginState getNextState(LoginState state) {
        if (state != null) {
            return state;
        }
        LoginState next = PENDING.poll();
        if (next == null) {
            AbsLoginBaseActivity.onNoNextState();
        }
        return next;
    }

    private static LoginState stateOf(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "set_password":
                return LoginState.STATE_PRE_SET_PWD;
            case "set_cell":
                return LoginState.STATE_PRE_SET_CELL;
            case "set_email":
                return LoginState.STATE_PRE_SET_EMAIL;
            case "certification":
                return LoginState.STATE_PRE_CERTIFICATION;
            default:
                return null;
        }
    }
}
