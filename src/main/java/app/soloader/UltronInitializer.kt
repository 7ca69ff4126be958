/*
 * One-time, process-wide setup for Ultron. init stores a copy of the caller's configuration,
 * installs a logger, logs the configuration and then runs SoLoader init followed by install.
 * getConfiguration hands out the stored configuration, or creates and stores a default one if none
 * exists.
 */
package app.soloader

import android.content.Context
import android.util.Log.VERBOSE
import java.util.concurrent.atomic.AtomicBoolean

object UltronInitializer {

    private val initialized = AtomicBoolean(false)

    /**
     * Holds the [Configuration] used by Ultron.
     * Created with default values on first access if [init] has not set it.
     */
    private var configuration: Configuration? = null

    /**
     * Lazily creates and stores a default configuration, so later calls return the same instance
     * until init replaces it.
     */
    fun getConfiguration(): Configuration {
        configuration?.let {
            return it
        }
        return Configuration().apply {
            configuration = this
        }
    }

    /**
     * Initializes Ultron.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(
        context: Context,
        config: Configuration? = null
    ) {
        // Only the first call does any work; later calls do nothing, even if they pass a different
        // config.
        if (initialized.compareAndSet(false, true)) {
            // copy() is a shallow data-class copy, so the logger, reporter and controller objects
            // are shared with the caller's config.
            configuration = config?.copy() ?: Configuration()
            configuration?.let { cfg ->
                val lg = cfg.logger ?: Logger.DefaultLogger(cfg.minloggingLevel)
                Logger.setLogger(lg)
                Logger.getLogger().info(
                    "UltronInitializer",
                    "init version=0.0.17.2 config=$config "
                )
                SoLoader.init(context)
                SoLoader.install()
            }
        }
    }

    data class Configuration @JvmOverloads constructor(
        val logger: Logger? = null,
        val reporter: EventReporter? = null,
        val controller: ToggleChecker? = null,
        val soLoaderEventKey: String = "tech_ultron_load",
        val minloggingLevel: Int = VERBOSE,
        val networkCheckUrl:String = "https://cdn.example/static/businessapp/accesscheck"
    )
}
