/*
 * Downloads a URL into a temporary file, hashes it with File.md5 and moves it to the target file
 * only when that hash equals expectedMd5. On a mismatch, both files are passed to
 * Downloader.discard and a RuntimeException reports the expected and actual values.
 */
package app.so.download

import app.upgrade.util.Logger
import app.so.util.md5
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.Callable

class DownloadTask(
    val url: String,
    val targetFile: File,
    val tempFile: File,
    val fileName: String,
    val expectedMd5: String,
) : Callable<Any> {
    override fun call() {
        download()
    }

    @Throws(IOException::class)
    fun download() {
        Logger.get().log(Downloader.TAG, "Start downloading " + url + "" + targetFile)
        Downloader.download(URL(url), tempFile)
        val md5 = tempFile.md5()
        Logger.get().log(Downloader.TAG, "Url ${url} download success (${md5}" + "" + "${fileName}" + "")
        // Exact string comparison, so expectedMd5 must match Md5Hasher.hexDigest output character
        // for character.
        if (md5 != expectedMd5) {
            Downloader.discard(tempFile, targetFile)
            throw RuntimeException(
                "Verification of download file $fileName failed! " +
                        "expect md5 $expectedMd5 but was $md5"
            )
        } else {
            tempFile.renameTo(targetFile)
        }
    }
}
