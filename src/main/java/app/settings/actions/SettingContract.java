/*
 * Defines the two sides of the settings screen: the view gives the presenter its context and
 * activity and can show an empty state or close itself, while the presenter is attached to one
 * view, detached from it, told of lifecycle steps, and asked to open pages, log in or log out.
 */
package app.settings.actions;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

/**
 * The settings screen (SettingActivity) and its presenter (SettingPresenter).
 */
public interface SettingContract {

    interface SettingView {
        void showEmpty();

        void close();

        Context getContext();

        Activity getActivity();

        /** After a logout the settings screen closes. */
        default void onLogoutDone() {
            close();
        }
    }

    interface Presenter {
        void attach(SettingView view);

        void detach();

        void openLaw();

        void openVersionInfo();

        void openFeedback();

        void openAccountSecurity();

        void logout(LoginListeners.ActivityResultListener callback);

        void startLogin();

        void onStop();

        void onResume();

        void onHidden();

        void onLogoutDone();
    }
}
