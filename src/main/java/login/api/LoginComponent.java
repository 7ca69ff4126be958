package login.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The sign-in module's start (LoginInitializer): keeps the parameters it was started with and
 * runs the start task (LoginInitTask), which sets the sign-in manager up on the app's context.
 */
public class LoginComponent implements LoginInitializer {
    public LoginParams settings;

    @Override
    public void initLogin(@NonNull Context context, @NonNull LoginParams settings) {
        this.settings = settings;
        new LoginInitTask(this, context).run();
    }
}
