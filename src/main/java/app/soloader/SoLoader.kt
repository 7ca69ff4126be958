/*
 * Loads native libraries by name, trying the system loader first, then the app's native library
 * dir, then a copy managed by SoInstaller that is downloaded and checked against an MD5 from a
 * JSON asset. preInit stores the application context and starts a background job that prepares
 * SoInstaller and parses the asset into records and the experimental flag. install and
 * doLoadLibrary wait on that job before reading those values. Loading a file first reads its
 * needed dependencies and loads each non-system one recursively, and each successful load is
 * remembered so repeats return early. The remote entry points report start, success and failure
 * events through an optional reporter, and pick a fallback path when the loader is not set up or
 * the toggle disables them.
 */
package app.soloader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.JsonReader
import app.so.model.SoRecord
import app.so.util.md5
import app.soloader.parser.DependencyParser
import app.soloader.relinker.SafeLibraryLoader
import com.didi.tools.ultron.loader.LibraryLoadException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object SoLoader {
    private val TAG = Logger.tag("SoLoader")

    /**
     * Short names (no lib prefix, no .so suffix) of platform libraries that loadWithDependencies
     * does not load itself; a dependency "libz.so" is trimmed to "z" and skipped.
     */
    private val systemLibs = arrayOf(
        "m",
        "amidi",
        "android",
        "mediandk",
        "binder_ndk",
        "c",
        "neuralnetworks",
        "stdc++",
        "EGL",
        "camera2ndk",
        "GLESv1_CM",
        "compiler_rt-extras",
        "sync",
        "GLESv2",
        "GLESv3",
        "dl",
        "vulkan",
        "z",
        "OpenMAXAL",
        "jnigraphics",
        "OpenSLES",
        "log", "aaudio"
    )

    /**
     * Names of libraries already loaded through this object; copy-on-write so checks from the IO
     * dispatcher and from callers' threads can read it while another thread adds.
     */
    private val loadedLibraries = CopyOnWriteArrayList<String>()
    /**
     * Filled only by parseConfig inside initJob, so readers must join initJob first, as install
     * and doLoadLibrary do.
     */
    private val records = ArrayList<SoRecord>()
    private lateinit var context: Context
    /**
     * Background job launched by preInit that runs SoInstaller.init and then parseConfig; touching
     * it before preInit throws because it is lateinit.
     */
    private lateinit var initJob: Job

    private var reporter: EventReporter? = null
    private var config: ToggleChecker? = null
    /**
     * Set only by init, not preInit, together with reporter; the report helpers run only when
     * reporter is non-null.
     */
    private lateinit var eventKey: String

    /**
     * Read from the config's "experimental" key; when true, a failed download-and-load is retried
     * with a plain System load.
     */
    private var experimental = false

    /**
     * Starts true and turns false only when the config asset is missing, which sends the remote
     * entry points down the fallback path.
     */
    private var initialized = true

    const val LOAD_MODE_SYSTEM = 0
    const val LOAD_MODE_RELINKER = 1

    /**
     * Asset read by parseConfig; its top-level object may hold "records" (objects with name, url,
     * md5, mode) and "experimental".
     */
    const val CONFIG_FILE_NAME = "ultron_so_config.json"

    /**
     * require throws IllegalArgumentException when preInit has not yet stored a context.
     */
    private fun checkInit() {
        require(::context.isInitialized) {
            "SoLoader is not initialized properly"
        }
    }

    private fun isInit(): Boolean {
        return ::context.isInitialized
    }

    /**
     * Blocks the caller until initJob finishes, then hands system-mode records to installRecords
     * and relinker-mode records to installLazy; records with any other mode value are not
     * installed. Must follow init or preInit.
     */
    fun install() = runBlocking {
        Logger.get().d(TAG, "install")
        checkInit()

        if (initJob.isActive) {
            initJob.join()
        }

        SoInstaller.initWorkManager()

        Logger.get().d(TAG, "init job done records=$records")
        if (records.isEmpty()) {
            return@runBlocking
        }

        records.filter { it.mode == LOAD_MODE_SYSTEM }.let {
            if (it.isNotEmpty()) {
                SoInstaller.installRecords(it)
            }
        }

        records.filter { it.mode == LOAD_MODE_RELINKER }.let {
            if (it.isNotEmpty()) {
                SoInstaller.installLazy(it)
            }
        }
    }

    /**
     * Takes reporter, toggle checker and event key from the UltronInitializer configuration before
     * preInit, so report helpers and toggle checks work; a repeat call still overwrites these
     * three, but preInit then returns early.
     */
    fun init(ctx: Context) {
        Logger.get().d(TAG, "init")
        val configuration = UltronInitializer.instance.configuration
        this.reporter = configuration.reporter2
        this.config = configuration.controller
        this.eventKey = configuration.soLoaderEventKey
        preInit(ctx)
    }

    /**
     * Only the first call has effect, since the stored context makes later calls return; the parse
     * runs asynchronously, so anything needing records must join initJob.
     */
    fun preInit(ctx: Context) {
        if (isInit()) {
            return
        }
        Logger.get().d(TAG, "preInit")
        this.context = ctx.applicationContext
        initJob = GlobalScope.launch(Dispatchers.IO) {
            SoInstaller.init(this@SoLoader.context)
            parseConfig()
        }

    }

    /**
     * A missing asset is not an error: it logs, clears initialized and leaves records empty. Any
     * other parse problem, including a record missing name, url or md5 (the !! throws), is
     * rethrown as IllegalStateException, which fails initJob.
     */
    private fun parseConfig() {
        val stream = try {
            context.assets.open(CONFIG_FILE_NAME)
        } catch (e: FileNotFoundException) {
            Logger.get().w(TAG, "Config file $CONFIG_FILE_NAME not exits")
            initialized = false
            return
        }
        try {
            val reader = JsonReader(InputStreamReader(stream))
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "records" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.beginObject()
                            var name: String? = null
                            var url: String? = null
                            var md5: String? = null
                            // Defaults to relinker mode, so a record without "mode" is installed
                            // lazily by install.
                            var mode = LOAD_MODE_RELINKER
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "name" -> name = reader.nextString()
                                    "url" -> url = reader.nextString()
                                    "md5" -> md5 = reader.nextString()
                                    "mode" -> mode = reader.nextInt()
                                    else -> reader.skipValue()
                                }
                            }
                            records.add(SoRecord(name!!, url!!, md5!!, mode))
                            reader.endObject()
                        }
                        reader.endArray()
                    }

                    "experimental" -> experimental = reader.nextBoolean()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        } catch (e: Exception) {
            throw IllegalStateException("Failed to parse config", e)
        } finally {
            stream.close()
        }
    }

    /**
     * Each report launches on GlobalScope so the loading thread does not wait on the reporter; the
     * event key comes from init.
     */
    private fun reportLoadStart(libraryName: String, processTime: Long) {
        reporter?.let {
            GlobalScope.launch {
                it.report(
                    eventKey, mapOf(
                        "event" to "start",
                        "lib" to libraryName,
                        "start" to processTime.toString()
                    )
                )
            }
        }
    }

    /**
     * "time" is wall-clock milliseconds since startTime, while "start" is the process-uptime value
     * taken when the request began.
     */
    private fun reportLoadSuccess(libraryName: String, processTime: Long, startTime: Long) {
        reporter?.let {
            GlobalScope.launch {
                it.report(
                    eventKey, mapOf(
                        "event" to "success",
                        "lib" to libraryName,
                        "start" to processTime.toString(),
                        "time" to (System.currentTimeMillis() - startTime).toString()
                    )
                )
            }
        }
    }

    private fun reportLoadFailure(libraryName: String, error: Throwable, processTime: Long) {
        reporter?.let {
            GlobalScope.launch {
                it.report(
                    eventKey, mapOf(
                        "event" to "failure",
                        "lib" to libraryName,
                        "start" to processTime.toString(),
                        "info" to (error.message ?: error.toString())
                    )
                )
            }
        }
    }

    /**
     * Expects a name without lib prefix or .so suffix, as System.loadLibrary does. Repeats return
     * at once. On UnsatisfiedLinkError with the loader initialised, an installed copy from
     * SoInstaller is loaded with its dependencies; otherwise the original error propagates.
     */
    @JvmStatic
    @Throws(IOException::class)
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    fun loadLibrary(libraryName: String) {
        Logger.get().d(TAG, "Load library '$libraryName'")
        if (TextUtils.isEmpty(libraryName)) {
            throw IllegalArgumentException("Library name $libraryName is empty")
        }

        if (loadedLibraries.contains(libraryName)) {
            return
        }

        try {
            System.loadLibrary(libraryName)
            Logger.get().d(TAG, "Library '$libraryName' loaded normally")
            loadedLibraries.add(libraryName)
            return
        } catch (e: UnsatisfiedLinkError) {
            if (!isInit()) {
                throw e
            }
            val file = SoInstaller.getLibraryFile(libraryName)
            if (file.exists()) {
                loadWithDependencies(file, libraryName)
                return
            } else {
                throw e
            }
        }
    }

    /**
     * Drops three characters at each end, turning "libfoo.so" into "foo"; a string shorter than
     * six characters makes substring throw.
     */
    private fun trimLibAndSo(libraryName: String): String {
        return libraryName.substring(3, libraryName.length - 3)
    }

    /**
     * Reads the file's needed-library list and loads each non-system dependency through
     * loadLibrary before the library itself, so dependencies are in place first; the
     * loadedLibraries check in loadLibrary stops repeated loads. Errors are logged and rethrown
     * unchanged.
     */
    @Throws(IOException::class)
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private fun loadWithDependencies(file: File, libraryName: String) {
        try {
            val libs = DependencyParser(file).use { parser ->
                parser.parseNeededDependencies()
            }
            libs.forEach {
                val libName = trimLibAndSo(it)
                if (!systemLibs.contains(libName)) {
                    Logger.get().d(TAG, "Load dependency library '$it' for '$libraryName'")
                    loadLibrary(libName)
                }
            }
            Logger.get().d(TAG, "System load '$libraryName' with file $file")
            System.loadLibrary(libraryName)
            Logger.get().d(TAG, "System load '$libraryName' success")
            loadedLibraries.add(libraryName)
        } catch (e: Throwable) {
            Logger.get().e(TAG, "Load dependency library for $libraryName err", e)
            throw e
        }
    }


    /**
     * Loads the library from the app's native library dir or, when it isn't there,
     * from a downloaded copy that is fetched first if missing or invalid.
     */
    @JvmStatic
    fun loadLibraryRemote(libraryName: String, callback: LoadCallback) {
        Logger.get().d(TAG, "Load library remote '$libraryName'")
        if (TextUtils.isEmpty(libraryName)) {
            throw IllegalArgumentException("Library name $libraryName is empty")
        }
        // Milliseconds since process start on API 24 and later, where Process.getStartUptimeMillis
        // exists; -1 on older releases. Sent as "start" in every report.
        val processTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
        } else {
            -1L
        }
        val startTime = System.currentTimeMillis()
        reportLoadStart(libraryName, processTime)
        // Only logs; the path is chosen further down.
        if (!(isInit() && initialized)) {
            Logger.get().w(TAG, "SoLoader is not initialized properly, use fallback load")
        }

        // A missing toggle checker counts as enabled.
        val allowed = config?.isEnabled("loadLibraryRemote") ?: true
        if (!allowed) {
            Logger.get().w(TAG, "SoLoader loadLibraryRemote is not allowed, use fallback load")
        }

        (if (isInit()) loadFromNativeDir(context, libraryName) else Result.success(false)).onSuccess {
            if (it) {
                reportLoadSuccess(libraryName, processTime, startTime)
                callback.onSuccess()
                return
            }

            if (!(isInit() && initialized) || !allowed) {
                fallbackLoad(libraryName).onSuccess {
                    reportLoadSuccess(libraryName, processTime, startTime)
                    callback.onSuccess()
                }.onFailure {
                    reportLoadFailure(libraryName, it, processTime)
                    callback.onFailure(it)
                }
                return
            }

            // runBlocking holds the calling thread through the wait on initJob, any download and
            // the load, and the callback then runs on that same thread.
            runCatching {
                runBlocking {
                    loadWithExperimentalFallback(libraryName)
                }
            }.onSuccess {
                reportLoadSuccess(libraryName, processTime, startTime)
                callback.onSuccess()
            }.onFailure {
                reportLoadFailure(libraryName, it, processTime)
                callback.onFailure(it)
            }
        }.onFailure {
            reportLoadFailure(libraryName, it, processTime)
            callback.onFailure(it)
        }
    }

    /**
     * Turns a name into a file name using System.mapLibraryName, which on Android adds "lib" and
     * ".so": "foo" becomes "libfoo.so" through the second branch, and "libfoo" becomes "libfoo.so"
     * by mapping "foo".
     */
    private fun mapLibraryName(libraryName: String): String {
        return if (libraryName.startsWith("lib")) {
            System.mapLibraryName(libraryName.substring(libraryName.indexOf("lib") + 3))
        } else if (!libraryName.startsWith("lib") || !libraryName.endsWith(".so")) {
            System.mapLibraryName(libraryName)
        } else {
            libraryName
        }
    }

    /**
     * A failed download-path load is retried with System.loadLibrary only when the config set
     * experimental; otherwise the original error propagates.
     */
    private suspend fun loadWithExperimentalFallback(libraryName: String) {
        doLoadLibrary(libraryName).getOrElse {
            if (!experimental) throw it
            fallbackLoad(libraryName, false).getOrThrow()
        }
    }

    /**
     * Result is success when the library was already loaded or is loaded here, and a failure with
     * LibraryLoadException when no record matches, the download fails, or the file's MD5 still
     * differs from the record afterwards.
     */
    private suspend fun doLoadLibrary(libraryName: String) = runCatching {
        if (loadedLibraries.contains(libraryName)) {
            Logger.get().w(TAG, "Library '$libraryName' already loaded")
            return@runCatching
        }
        val file = SoInstaller.getLibraryFile(libraryName)
        // Records are matched against SoInstaller.getLibraryPath of the mapped file name, so a
        // record's "name" must equal that value to be found.
        val name = mapLibraryName(libraryName).let {
            SoInstaller.getLibraryPath(it)
        }
        // Waits for the parse so that records and the experimental flag are complete.
        initJob.join()
        val record = records.firstOrNull { it.name == name } ?: throw LibraryLoadException(
            libraryName,
            "Couldn't find record"
        )
        val exits = file.exists()
        val md5 = if (exits) file.md5() else null

        // A present file with the recorded MD5 is loaded without downloading; otherwise the
        // download result is checked and the MD5 compared again before loading.
        if (!exits || md5 != record.md5) {
            Logger.get().d(TAG, "Invalid $libraryName file exits=$exits md5=$md5")
            val result = SoInstaller.enqueueDownload(record)
            result.exceptionOrNull()?.let {
                throw LibraryLoadException(libraryName, "Couldn't download library file:${it.message}")
            }
            val downloadedMd5 = if (file.exists()) file.md5() else null
            if (downloadedMd5 != record.md5) {
                Logger.get().d(TAG, "Downloaded $libraryName file md5=$downloadedMd5 does not match record")
                throw LibraryLoadException(libraryName, "Downloaded library file md5 mismatch")
            }
        }
        Logger.get().d(TAG, "Trying load library '$libraryName' with file $file")
        loadWithDependencies(file, libraryName)
    }

    /**
     * allowRelinker false forces System.loadLibrary, as the experimental retry does; the
     * SafeLibraryLoader path needs the stored context, hence the isInit check.
     */
    private fun fallbackLoad(libraryName: String, allowRelinker: Boolean = true) =
        runCatching {
            if (!isInit() || !allowRelinker) {
                Logger.get().d(TAG, "Fallback load '$libraryName' with System")
                System.loadLibrary(libraryName)
            } else {
                Logger.get().d(TAG, "Fallback load '$libraryName' with ReLinker")
                SafeLibraryLoader.loadLibrary(context, libraryName)
            }
        }

    /**
     * Returns success(false) when the mapped file is absent from nativeLibraryDir, success(true)
     * after loading it with its dependencies, and a failure holding any load error. A leading
     * "lib" is dropped so the name fits System.loadLibrary, e.g. "libfoo" becomes "foo".
     */
    private fun loadFromNativeDir(context: Context, libraryName: String): Result<Boolean> {
        val path =
            File(context.applicationInfo.nativeLibraryDir, mapLibraryName(libraryName))
        if (!path.exists()) return Result.success(false)
        var name = libraryName
        if (name.startsWith("lib")) {
            name = name.substring(3, name.length)
        }

        return runCatching {
            loadWithDependencies(
                path,
                name
            )
        }.map { true }
    }

    /**
     * Switches to the main dispatcher so callbacks from the async path run on the main thread; a
     * null callback is skipped.
     */
    private suspend fun callbackFailure(callback: LoadCallback?, throwable: Throwable) {
        callback?.let {
            withContext(Dispatchers.Main) {
                callback.onFailure(throwable)
            }
        }
    }

    private suspend fun callbackSuccess(callback: LoadCallback?) {
        callback?.let {
            withContext(Dispatchers.Main) {
                callback.onSuccess()
            }
        }
    }

    /**
     * Same decision order as loadLibraryRemote, but runs on the IO dispatcher and returns the Job.
     * The blank-name check throws inside the coroutine rather than to the caller, and callbacks
     * arrive on the main thread.
     */
    @JvmStatic
    fun loadLibraryRemoteAsync(libraryName: String, callback: LoadCallback?): Job =
        GlobalScope.launch(Dispatchers.IO) {
            Logger.get().d(TAG, "Load library remote async '$libraryName'")
            if (TextUtils.isEmpty(libraryName)) {
                throw IllegalArgumentException("Library name $libraryName is empty")
            }
            val processTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
            } else {
                -1L
            }
            val startTime = System.currentTimeMillis()
            reportLoadStart(libraryName, processTime)
            if (!(isInit() && initialized)) {
                Logger.get().w(TAG, "SoLoader is not initialized properly, use fallback load")
            }
            val allowed = config?.isEnabled("loadLibraryRemoteAsync") ?: true
            if (!allowed) {
                Logger.get().w(TAG, "SoLoader loadLibraryRemoteAsync is not allowed, use fallback load")
            }

            // A native-dir failure ends the job with a failure callback; no fallback is tried.
            val nativeRet = if (isInit()) loadFromNativeDir(context, libraryName) else Result.success(false)

            nativeRet.onFailure {
                reportLoadFailure(libraryName, it, processTime)
                callbackFailure(callback, it)
                return@launch
            }

            if (nativeRet.getOrThrow()) {
                reportLoadSuccess(libraryName, processTime, startTime)
                callbackSuccess(callback)
                return@launch
            }

            if (!(isInit() && initialized) || !allowed) {
                fallbackLoad(libraryName).onSuccess {
                    reportLoadSuccess(libraryName, processTime, startTime)
                    callbackSuccess(callback)
                }.onFailure {
                    reportLoadFailure(libraryName, it, processTime)
                    callbackFailure(callback, it)
                }
                return@launch
            }

            // No runBlocking here: loadWithExperimentalFallback suspends inside this IO coroutine.
            runCatching {
                loadWithExperimentalFallback(libraryName)
            }.onSuccess {
                reportLoadSuccess(libraryName, processTime, startTime)
                callbackSuccess(callback)
            }.onFailure {
                reportLoadFailure(libraryName, it, processTime)
                callbackFailure(callback, it)
            }
        }
}
