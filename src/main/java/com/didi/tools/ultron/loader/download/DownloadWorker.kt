/*
 * WorkManager worker that downloads one file from a URL into a directory, passing the md5 along to
 * the shared Downloader, and then widens the file's permissions. The input data must hold dir,
 * filename, url and md5; if a key is missing, the exception is thrown before the download and
 * outside the failure handling. A failed download asks for a retry until the attempt limit is
 * passed, and then fails with the error message under "err".
 */
package com.didi.tools.ultron.loader.download

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.logging.Logger
import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DownloadWorker(appContext: Context, workerParams: WorkerParameters) :
  Worker(appContext, workerParams) {
  private val TAG = Logger.createTag("DownloadWorker")

  private val maxRetryCount = 30

  @SuppressLint("SetWorldReadable")
  override fun doWork(): Result {
    Logger.getInstance().debug(TAG, "doWork: $inputData")
    val dir = File(inputData.getString("dir")!!)
    val filename = inputData.getString("filename")!!
    val url = inputData.getString("url")!!
    val md5 = inputData.getString("md5")!!
    return kotlin.runCatching {
      Downloader.instance.download(url, md5, dir, filename)
      // Make the downloaded file accessible to other processes
      File(dir, filename).apply {
        // The false ownerOnly argument makes the file readable and executable by everyone, while
        // setWritable(true) applies to the owner only.
        setReadable(true, false)
        setExecutable(true, false)
        setWritable(true)
      }
    }.map {
      Result.success()
    }.getOrElse {
      // runAttemptCount starts at 0, so attempts 0 through 30 (31 runs) return retry and the 32nd
      // failing run returns failure.
      if (runAttemptCount <= maxRetryCount) {
        Result.retry()
      } else Result.failure(workDataOf("err" to it.message))
    }
  }
}
