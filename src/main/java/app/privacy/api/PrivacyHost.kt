/*
 * Lists what a host app must supply to the privacy code: its application, build and environment
 * details, identifiers, and a way to open a privacy page.
 */
package app.privacy.api

import android.app.Activity
import android.app.Application
import com.garvilix.privacy.common.env.Env

interface PrivacyHost {
    val application: Application
    val isDebug: Boolean
    val env: Env
    val appName: String
    val token: String?
    val versionName: String
    val channel: String
    val versionCode: Int
    val uid: String
    val packageName: String
    fun startPrivacyPage(activity: Activity, url: String)
}
