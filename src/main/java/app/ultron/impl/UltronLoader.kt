/*
 * Entry point that fills in platform defaults before delegating to UltronInitializer.init.
 */
package app.ultron.impl

import android.content.Context
import android.util.Log
import app.soloader.UltronInitializer
import app.soloader.UltronInitializer.Configuration

object UltronLoader {
    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun init(context: Context, config: Configuration? = null) {
        // The default Omega reporter, remote toggle checker and DEBUG-level logcat logger are
        // created on every call, even when the caller's config supplies its own.
        val reporter = OmegaEventReporter()
        val controller = RemoteToggleChecker()
        val logger = LogcatLogger(Log.DEBUG)
        // Only null logger, reporter or controller fields are replaced; the other settings from
        // the caller's config are kept through copy.
        val cfg = config?.run {
                val lg = this.logger ?: logger
                val rp = this.reporter ?: reporter
                val ctr = this.controller ?: controller
                copy(logger=lg, reporter=rp, controller=ctr)
            } ?: Configuration(logger=logger,reporter=reporter,controller=controller)
        UltronInitializer.init(context, cfg)
    }
}
