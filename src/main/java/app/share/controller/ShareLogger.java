/*
 * Declares callbacks that log a share click, success or failure, each given a context, source and
 * channel.
 */
package app.share.controller;

import android.content.Context;

public interface ShareLogger {

    void logClick(final Context context, final String source, final String channel);

    void logSuccess(final Context context, final String source, final String channel);

    void logFailure(final Context context, final String source, final String channel);
}
