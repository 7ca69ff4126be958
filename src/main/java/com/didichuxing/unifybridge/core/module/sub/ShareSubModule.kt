/*
 * Exposes two bridge methods that open and close a share panel in the container's activity and
 * report the outcome through a UniBridgeCallback. showShareEntrance turns the page's button array
 * into OneKeyShareInfo entries with convertToShareInfo and keeps the returned ShareFragment in
 * mShareFragment. hideShareEntrance uses that stored fragment, so it can succeed only after a
 * showShareEntrance call made in a FragmentActivity.
 */
package com.didichuxing.unifybridge.core.module.sub

import androidx.fragment.app.FragmentActivity

import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.onekeyshare.view.fragment.ShareFragment
import com.didichuxing.unifybridge.core.adapter.UniBridgeContainer
import com.didichuxing.unifybridge.core.annotation.JSFun
import com.didichuxing.unifybridge.core.annotation.JSParam
import com.didichuxing.unifybridge.core.callback.UniBridgeCallback
import com.didichuxing.unifybridge.core.callback.UniBridgeError
import com.didichuxing.unifybridge.core.module.BaseUniBridgeModule
import com.didichuxing.unifybridge.core.module.bean.ShareResultData
import com.didichuxing.unifybridge.core.module.bean.ShowShareEntranceData

import f.e.g0.b_2
import f.e.g0.e.a

class ShareSubModule(container: UniBridgeContainer) : BaseUniBridgeModule(container) {

    companion object {
        /**
         * Maps button type strings from the page to share platforms. An unknown or null type gives
         * a null platform in convertToShareInfo rather than an error.
         */
        private val platformMap = mutableMapOf<String, SharePlatform>().apply {
            put("shareWeixinAppmsg", SharePlatform.WXCHAT_PLATFORM) //微信
            put("shareWeixinTimeline", SharePlatform.WXMOMENTS_PLATFORM) //朋友圈
            put("shareMessage", SharePlatform.SYSTEM_MESSAGE)//短信
            put("shareCopyLink", SharePlatform.COPY_LINK) //复制链接
            put("savePicture", SharePlatform.SAVE_PICTURE) //保存图片
        }
    }

    /**
     * Overwritten by each showShareEntrance call in a FragmentActivity. hideShareEntrance reads it
     * but never resets it.
     */
    private var mShareFragment: ShareFragment? = null

    @JSFun("showShareEntrance")
    fun showShareEntrance(
        @JSParam("buttons") buttons: Array<ShowShareEntranceData.Button?>?,
        callback: UniBridgeCallback<ShareResultData.Result>
    ) {

        // A null buttons array passes null on, not an empty list.
        val list = buttons?.let { convertToShareInfo(it) }
        val activity = mContainer.context
        // With any other context, no fragment is shown and the callback reports failure.
        if (activity is FragmentActivity) {
            mShareFragment = b_2.a(activity,
                list, object : a.a_2 {
                    override fun onComplete(platform: SharePlatform?) {
                        // Success always carries the OK error code as a string with an empty
                        // message. The chosen platform is not reported.
                        val result = ShareResultData.Result(UniBridgeError.OK.errCode.toString(), "")
                        callback.success(result)
                    }

                    // The page cannot tell an error from a cancellation: both call fail with no
                    // detail.
                    override fun onError(platform: SharePlatform?) {
                        callback.fail()
                    }

                    override fun onCancel(platform: SharePlatform?) {
                        callback.fail()
                    }

                    // Refresh events are ignored and leave the callback unanswered.
                    override fun onRefresh() {

                    }
                })
        } else {
            callback.fail()
        }
    }

    @JSFun("hideShareEntrance")
    fun hideShareEntrance(callback: UniBridgeCallback<Unit>) {
        // Fails when no panel has been stored yet. dismissAllowingStateLoss lets the dismissal go
        // ahead even after the activity has saved its state.
        mShareFragment?.let {
            it.dismissAllowingStateLoss()
            callback.success(Unit)
        } ?: run {
            callback.fail()
        }
    }

    /**
     * Builds one entry per button and keeps their order. A null button still gives an entry with
     * an empty name and a null platform. For example, [null, {type: "shareCopyLink"}] gives two
     * entries, and only the second has COPY_LINK.
     */
    private fun convertToShareInfo(buttons: Array<ShowShareEntranceData.Button?>): ArrayList<OneKeyShareInfo> {
        val arrayList = ArrayList<OneKeyShareInfo>()
        buttons.forEach {
            val shareInfo = OneKeyShareInfo()
            shareInfo.customName = it?.name ?: ""
            shareInfo.platform = platformMap[it?.type]
            it?.data?.let { data ->
                shareInfo.title = data.title ?: ""
                shareInfo.content = data.content ?: ""
                // The SMS text reuses content, so a shareMessage button sends the same text as the
                // share body.
                shareInfo.smsMessage = data.content ?: ""
                shareInfo.phone = data.phone ?: ""
                shareInfo.type = data.type ?: ""
                shareInfo.url = data.url
                shareInfo.imageUrl = data.img
                try {
                    // The ext field is set by reflection. If the lookup or the set throws, the
                    // same mini-program values are written as a map instead.
                    val extField = OneKeyShareInfo::class.java.getDeclaredField("ext")
                    val extInfo = OneKeyShareInfo.ExtInfo()
                    extInfo.appId = data.ext?.appId
                    extInfo.path = data.ext?.path
                    // A missing mini-program type defaults to 0 on both paths.
                    extInfo.miniprogramType = data.ext?.miniprogramType ?: 0
                    extField.set(shareInfo, extInfo)
                } catch (e: Exception) {
                    try { //ext 字段不可用时改写 extra 字段
                        val extField = OneKeyShareInfo::class.java.getDeclaredField("extra")
                        // If writing extra also throws, the exception is swallowed and the entry
                        // keeps no mini-program data.
                        extField.set(shareInfo, mapOf("appId" to data.ext?.appId,
                            "path" to data.ext?.path,
                            "miniprogramType" to (data.ext?.miniprogramType ?: 0)))
                    } catch (e: Exception) {

                    }
                }
            }
            arrayList.add(shareInfo)
        }
        return arrayList
    }
}
