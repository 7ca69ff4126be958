package app.soloader

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.RestrictTo
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import app.so.download.Downloader
import app.soloader.download.LazyInstaller
import app.soloader.libpath.LibPathInjector
import app.so.model.SoRecord
import app.soloader.util.md5
import com.didi.tools.ultron.loader.download.DownloadWorker
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * SoInstaller is responsible for managing the installation of native libraries (.so files)
 * for the current device's ABI. It handles ABI matching, library download, validation, and exposes API
 * for installing and querying native libraries.
 *
 * Main Features:
 * - Automatically detects device ABI and matches available libraries from APK(s)
 * - Supports lazy and batch installation of .so files via WorkManager or direct download
 * - Provides APIs to query for library paths and files
 * - Handles ABI lookups from APK extraction for both main and split APKs
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object SoInstaller {
  private val TAG = Logger.tag("SoInstaller")
  private lateinit var context: Context
  /**
   * Set only by initWorkManager; enqueueDownload, install and getWorkInfos read it, so calling
   * them earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var workManager: WorkManager

  /** The local directory where .so files are installed. */
  lateinit var workaroundLibDir: File

  /**
   * Context.getDir prefixes this name with "app_", so the directory on disk is app_libs.
   */
  private const val LIB_DIR: String = "libs"

  /** The ABI detected from device and APK, matching .so lib directory (e.g. "arm64-v8a"). */
  private var matchedAbi: String? = null

  /**
   * Leaves matchedAbi null when no APK holds a .so for any supported ABI. In that case
   * getLibraryPath returns null and findBestRecord rejects every record.
   */
  internal fun init(context: Context) {
    SoInstaller.context = context
    workaroundLibDir = context.getDir(LIB_DIR, Context.MODE_PRIVATE)
    // Injects the same directory that workaroundLibDir points to, so libraries downloaded there
    // can be found by the class loader.
    context.applicationContext.classLoader.let { classLoader ->
      // Register the lib directory with the application class loader.
      LibPathInjector.inject(classLoader, context.getDir(LIB_DIR, Context.MODE_PRIVATE))
    }
    // getDir normally creates the directory already; this only covers the case where it is
    // missing.
    if (!workaroundLibDir.exists()) {
      workaroundLibDir.mkdirs()
    }

    val supportedAbis = getSupportedAbis()

    // 获取所有 APK 文件的路径
    val apk = getApkPaths(context)

    val abiEntries = mutableListOf<String>()

    // Collect the supported ABIs that have .so entries in each APK
    apk.forEach { filePath ->
      ZipFile(filePath).use { zipFile ->
        val entries = zipFile.entries().asSequence()
            .filter { it.name.startsWith("lib${File.separatorChar}") }
            .map { it.name }
        // Each entry maps to the first supported ABI whose pattern matches. For example,
        // "lib/arm64-v8a/libfoo.so" gives "arm64-v8a". Entries that do not end in .so are dropped.
        abiEntries.addAll(
            entries
            .mapNotNull { entryName ->
              supportedAbis.firstOrNull { abi ->
                Regex("lib/$abi/.*\\.so").matches(entryName)
              }
            }
            .distinct()
            .toList()
        )
      }
    }
    val abiEntry = abiEntries.distinct()
    // The order comes from the device's ABI priority, not from the APK. For example, with
    // supported ABIs [arm64-v8a, armeabi-v7a] and an APK shipping both, the result is arm64-v8a.
    matchedAbi = getSupportedAbis().firstOrNull { it in abiEntry }
  }

  /**
   * Uses the context stored by init, so it must run after init.
   */
  internal fun initWorkManager() {
    Logger.get().info(TAG, "preInstall")
    // 初始化 WorkManager
    workManager = WorkManager.getInstance(context)

    LazyInstaller.init(
        context,
        workManager,
        UltronInitializer.getInstance().configuration
    )

  }


  /**
   * Returns the relative library file path for the given library name in the lib directory.
   * If ABI matching succeeded, returns "lib/<matchedAbi>/libName.so".
   */
  internal fun getLibraryPath(library: String): String? {
    // The library name is appended as given, so callers pass the full file name: "libfoo.so"
    // becomes "lib/arm64-v8a/libfoo.so".
    val abi = matchedAbi ?: return null
    return "lib/$abi/$library"
  }

  /**
   * Returns the set of supported CPU ABIs for this device in priority order.
   */
  private fun getSupportedAbis(): Array<String> {
    // SUPPORTED_ABIS exists only from API 21 and is already ordered by preference.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      val supportedABIs: Array<String> = Build.SUPPORTED_ABIS
      if (supportedABIs.isNotEmpty()) {
        return supportedABIs
      }
    }

    // Older devices expose at most two ABIs; the secondary one is included only when it is set.
    if (TextUtils.isEmpty(Build.CPU_ABI2)) {
      return arrayOf(Build.CPU_ABI)
    }
    return arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
  }

  /**
   * Returns all APK paths for the current Android app (main and splits).
   */
  private fun getApkPaths(context: Context): Array<String> {
    val appInfo: ApplicationInfo = context.applicationInfo
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      val splitSourceDirs = appInfo.splitSourceDirs
      if (splitSourceDirs != null && splitSourceDirs.isNotEmpty()) {
        // The base APK goes at index 0, followed by the splits in the order the system reports
        // them.
        val apkPaths = Array(appInfo.splitSourceDirs.size + 1) { "" }
        apkPaths[0] = appInfo.sourceDir
        System.arraycopy(appInfo.splitSourceDirs, 0, apkPaths, 1, appInfo.splitSourceDirs.size)
        return apkPaths
      }
    }
    return arrayOf(appInfo.sourceDir)
  }

  /**
   * For each file name that has a matching record with a missing or stale local file, this both
   * enqueues a WorkManager download and passes a matching task to LazyInstaller. An empty list
   * still calls LazyInstaller.install with no tasks.
   */
  fun installLazy(records: List<SoRecord>) {
    val libRecords = records.groupBy { it.fileName }

    libRecords.forEach { (lib, record) ->
      Logger.get().debug(TAG, "Scheduling install lazy record: lib=$lib candidates=$record")
    }

    val installWork = mutableListOf<Downloader.Task>()
    // Libraries with no record for matchedAbi produce null here and are skipped.
    libRecords.mapNotNull {
      findBestRecord(it)
    }.filterNot(::isRecordValid)
        .forEach {
          enqueueDownload(it)
          installWork.add(Downloader.Task(workaroundLibDir, it.fileName, it.url, it.md5))
        }

    LazyInstaller.install(installWork)
  }

  /**
   * runBlocking holds the calling thread until every launched download finishes. A failed Result
   * is only logged, and the function returns Unit.
   */
  fun installRecords(records: List<SoRecord>) = runBlocking(Dispatchers.IO) {
    val groupRecords = records.groupBy { it.fileName }
    records.forEach {
      Logger.get().debug(TAG, "install records: $it")
    }
    groupRecords.mapNotNull {
      findBestRecord(it)
    }.filterNot(::isRecordValid).forEach { soRecord ->
      launch(Dispatchers.IO) {
        installLibrary(soRecord).onFailure {
          Logger.get().error(TAG, "Install ${soRecord.name} failed", it)
        }
      }
    }
  }

  /**
   * The work runs only while a network is connected. Retries back off linearly, starting from 10
   * seconds.
   */
  private fun enqueueDownload(record: SoRecord) {
    val myWorkConstraints = Constraints.Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED).build()
    val oneTimeWorkRequest = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
      .setInputData(workDataOf(
          "dir" to workaroundLibDir.absolutePath,
          "filename" to record.fileName,
          "url" to record.url,
          "md5" to record.md5
      ))
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
      .setConstraints(myWorkConstraints)
      .build()

    // The URL is the unique work name. With KEEP, a pending or running job for the same URL is
    // left as is, so records sharing a URL share one job.
    workManager.enqueueUniqueWork(record.url, ExistingWorkPolicy.KEEP, oneTimeWorkRequest)
    Logger.get().info(TAG, "Enqueue download work ${record.url}")
  }

  /** Finds the best-matching SoRecord for the given lib entry given ABI. */
  private fun findBestRecord(entry: Map.Entry<String, List<SoRecord>>): SoRecord? {
    val (lib, records) = entry
    // Strict: only accept exact match for the matched ABI
    var best: SoRecord? = null

    if (matchedAbi != null) {
      // soRecord.name format: lib/<abi>/<fileName>
      val abi = "lib/$matchedAbi/$lib"
      // An exact name match is required. If several records share the same name, only the first is
      // used.
      best = records.firstOrNull { it.name == abi  }
    }

    Logger.get().info(TAG, "Found best match record ${best?.name} for $lib")
    return best
  }

  /**
   * Runs synchronously on the caller's thread and returns the Downloader's Result unchanged.
   */
  private fun installLibrary(record: SoRecord): Result<Boolean> {
    return Downloader.download(Downloader.Task(workaroundLibDir, record.fileName, record.url, record.md5))
  }

  @SuppressLint("SetWorldReadable")
  suspend fun install(record: SoRecord): Result<Boolean> {
    Logger.get().info(
        TAG,
        "Try install record name=${record.name} url=${record.url} md5=${record.md5}"
    )
    val uniqueWorkName = record.url
    var invalidTask = false
    // A SUCCEEDED job returns success at once, without checking the file on disk.
    try {
      getWorkInfos(uniqueWorkName)
        ?.firstOrNull()?.let { workInfo ->
          if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            return@install Result.success(true)
          }
          Logger.get().info(TAG, "Task ${record.url} state ${workInfo.state}")
          // 需要重新创建 worker
          invalidTask = workInfo.state == WorkInfo.State.ENQUEUED
                  || workInfo.state == WorkInfo.State.FAILED
                  || workInfo.state == WorkInfo.State.CANCELLED
                  || workInfo.state == WorkInfo.State.BLOCKED
        }
    } catch (e: Exception) {
      // A failed query is only logged, and the code goes on to observe the work.
      Logger.get().error(TAG, "Get ${record.url} download info failed", e)
    }

    if (invalidTask) {
      Logger.get().info(TAG, "Task ${record.url} invalid, retry download normally")
      // 这个任务已经无效了，走正常下载逻辑
      return installLibrary(record)
    }

    // observeForever must be called on the main thread, hence the switch to Dispatchers.Main.
    return withContext(Dispatchers.Main) {
      suspendCancellableCoroutine<Result<Boolean>> { cont ->
        val liveData = workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
        val observer = object : Observer<List<WorkInfo>> {
          override fun onChanged(workInfos: List<WorkInfo>) {
            val workInfo = workInfos.firstOrNull()
            if (workInfo != null) {
              if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                cont.resume(Result.success(true))
              }
              // The error message comes from the worker's "err" output key, which may be null.
              if (workInfo.state == WorkInfo.State.FAILED) {
                cont.resumeWithException(
                    RuntimeException("Download err " + workInfo.outputData.getString("err"))
                  )
              }
              // The observer is detached once the work reaches any finished state, so it is never
              // left attached to the live data.
              if (workInfo.state.isFinished) {
                liveData.removeObserver(this)
              }
            } else {
              liveData.removeObserver(this)
              cont.resumeWithException(RuntimeException("Download err: can't find workInfo"))
            }
          }
        }
        liveData.observeForever(observer)
        // The cancellation handler can run on any thread, so the removal is posted to the main
        // looper.
        cont.invokeOnCancellation {
          Handler(Looper.getMainLooper()).post { liveData.removeObserver(observer) }
        }

      }
    }
  }

  /**
   * await suspends until WorkManager's future completes and rethrows any failure it reports.
   */
  suspend fun getWorkInfos(uniqueWorkName: String): List<WorkInfo>? {
    return workManager.getWorkInfosForUniqueWork(uniqueWorkName).await()
  }

  /**
   * A missing file counts as invalid. Otherwise the file's MD5 string is compared with the
   * record's MD5 string.
   */
  private fun isRecordValid(record: SoRecord): Boolean {
    val libFile = File(workaroundLibDir, record.fileName)
    if (!libFile.exists()) {
      return false
    }
    val libMd5  = libFile.md5()
    return (libMd5 == record.md5).also {
      if (!it) {
        Logger.get().info(TAG, "Found invalid record ${record.name} (${record.md5}:$libMd5)")
      } else {
        Logger.get().info(TAG, "Found valide record ${record.name}")
      }
    }
  }

  internal fun getLibraryFile(library: String): File {
    // System.mapLibraryName adds the platform prefix and suffix, so on Android "foo" becomes
    // "libfoo.so".
    return File(workaroundLibDir, System.mapLibraryName(library))
  }
}
