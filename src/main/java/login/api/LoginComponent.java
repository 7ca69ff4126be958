package login.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The sign-in module's start (LoginInitializer): runs the start task (LoginInitTask), which sets
 * the sign-in manager up on the app's context. The parameters' reader, the sign-in environment
 * EnvironmentProviderImpl, is of another version and out of the build, and nothing of the app
 * loads a LoginInitializer.
 */
public class LoginComponent implements LoginInitializer {

    @Override
    public void initLogin(@NonNull Context context, @NonNull LoginParams settings) {
        new LoginInitTask(this, context).run();
    }
}
