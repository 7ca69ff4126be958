/*
 * Entry point of the offline package SDK. init() loads a PkgDownloadProvider through
 * ServiceLoader, checks that it supplies an xenv and an Application, and then sets the logger,
 * config and context from it. It then initializes PkgManager and starts update checks that run
 * again each time the app comes to the foreground, all inside one tracking trace. The other
 * methods pass their calls on to PkgManager or ManifestManager. The path and stream lookups return
 * null while DebugProperties.remoteMode is on, which callers treat as having no local package.
 */
package com.didichuxing.pkg.download.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.didi.crossplatform.track.model.EngineItem
import com.didichuxing.pkg.download.config.PkgConfig
import com.didichuxing.pkg.download.config.PkgDownloadProvider
import com.didichuxing.pkg.download.debug.DebugProperties
import com.didichuxing.pkg.download.error.SDKInitException
import com.didichuxing.pkg.download.log.PkgLog
import com.didichuxing.pkg.download.pojo.ManifestBean
import com.didichuxing.pkg.download.pojo.UpdateBean
import com.didichuxing.pkg.download.track.PkgTracker
import com.didichuxing.service.spi.loader.ServiceLoader

import java.io.FileNotFoundException
import java.io.InputStream

/**
 * SDK
 * 初始化
 */
object DownloadMgr {

    private const val TAG: String = "DownloadMgr"

    /**
     * SDK全局Context
     */
    internal lateinit var appContext: Application

    /**
     * Filled only by init() from the provider's xenv, city id and token; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var pkgConfig: PkgConfig

    internal lateinit var provider: PkgDownloadProvider

    /**
     * 全局的一个Handler
     */
    private val downloadHandler by lazy { DownloadHandler() }

    /**
     * 是否已经进行SDK初始化操作，保证初始化仅调用一次
     */
    private var isInit = false

    /**
     * 初始化操作
     * 1. 设置App全局的Context,
     * 2. 读取配置信息
     */
    @Throws(SDKInitException::class)
    internal fun init() {
        // isInit is set before the provider is checked, so if init() throws SDKInitException, a
        // later call returns here without trying again.
        if (isInit) {
            return
        }

        isInit = true

        provider = ServiceLoader.load(PkgDownloadProvider::class.java).get()

        // Only xenv and the Application are required; city id, token and logger are passed on
        // without checks.
        if (TextUtils.isEmpty(provider.getXenv()) || provider.getApplication() == null) {
            throw SDKInitException("You should implement PkgDownloadProvider getApplication And getXenv")
        }

        // The logger is set first so that PkgLog output from the later steps goes through the
        // provider's logger.
        PkgLog.setLogger(provider.getLogger())

        pkgConfig = PkgConfig(provider.getXenv(), provider.getCityId(), provider.getToken())

        appContext = provider.getApplication()


        // The trace covers PkgManager init and the update launch. trackEnd runs with success true
        // only if both return normally, so it is never reached if either one throws.
        val trace = PkgTracker.createTrace()
        PkgTracker.trackStart(trace, EngineItem.CommonIndicator.ENGINE_INIT)

        PkgManager.instance.init()

        launchUpdate()

        PkgTracker.trackEnd(trace, EngineItem.CommonIndicator.ENGINE_INIT, true)

    }

    /**
     * 拉起检查更新
     */
    private fun launchUpdate() {
        // The monitor gets the context before a listener is added; the first check is forced,
        // while foreground returns use the plain checkUpdate.
        AppStateMonitor.init(appContext)

        downloadHandler.forceCheckUpdate()
        downloadHandler.start()

        AppStateMonitor.addListener(object : AppStateMonitor.StateListener {
            override fun onForeground() {
                downloadHandler.checkUpdate()
            }

            override fun onBackGround() {

            }
        })
    }

    /**
     * 删除清理某个离线业务包
     */
    internal fun clearPkgOffline(pkgBean: UpdateBean.PkgsBean) {
        PkgManager.instance.clearPkg(pkgBean)
    }

    /**
     * 强行检查更新
     */
    internal fun checkUpdate() {
        downloadHandler.forceCheckUpdate()
    }

    /**
     * 将全部离线包 删除
     */
    internal fun clearAllPkgOffline() {
        PkgManager.instance.clearAllPkg()
    }

    /**
     * 获取对应业务的离线包路径
     * @param resource  业务关键字
     * @return  成功返回下载路径,失败或强制使用远程资源时返回空
     */
    internal fun getPkgOfflinePath(resource: String): String? {
        // Remote mode returns early before PkgManager is asked, so an existing package is still
        // reported as absent here.
        if (DebugProperties.remoteMode) {
            PkgLog.info("DownloadMgr getPkgOfflinePath Force the use of remote resources")
            return null
        }

        return PkgManager.instance.getPkgPath(resource)
    }


    /**
     * 判断某个离线业务包是否存在
     */
    internal fun existPkgOffline(resource: String): Boolean {
        // Not gated by remoteMode, so this can return true while getPkgOfflinePath returns null.
        return PkgManager.instance.existPkg(resource)
    }

    /**
     * 获取对应某个业务的离线包Stream
     * @param resource 业务关键字
     * @return 成功返回InputStream对象,失败或强制使用远程资源时返回空
     */
    @Throws(FileNotFoundException::class)
    internal fun getPkgOffline(resource: String): InputStream? {
        if (DebugProperties.remoteMode) {
            PkgLog.info("DownloadMgr getPkgOffline Force the use of remote resources")
            return null
        }

        return PkgManager.instance.getPkgInputStream(resource)
    }

    /**
     * 手动下载离线包
     */
    internal fun downloadPkgZip(key: String) {
        PkgManager.instance.downloadPkgZip(key)
    }

    /**
     * 打开调试用的DebugActivity
     */
    internal fun debug(context: Context) {
        try {
            // The debug activity is found by name at runtime; if the class is absent, the
            // exception is caught and logged, and nothing starts.
            val cls = Class.forName("com.didichuxing.pkg.debug.DebugActivity")

            context.startActivity(
                    Intent(context, cls)
            )

        } catch (e: Exception) {
            e.printStackTrace()
            PkgLog.error("DownloadMgr  debug失败,", e)
        }
    }

    /**
     * 获取某个业务离线包Manifest文件
     */
    internal fun getPkgManifest(resource: String): ManifestBean? {
        return ManifestManager.instance.getManifest(resource)
    }

    /**
     * 获取某个业务目标的Extra字段信息
     */
    internal fun getPkgExtra(resource: String): Map<String, String>? {
        // Null when no bean exists for the resource key or when its extra is null.
        return PkgManager.instance.getPkgBeans()[resource]?.extra
    }
}
