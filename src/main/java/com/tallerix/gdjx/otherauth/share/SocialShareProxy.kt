/*
 * Sends WeChat share requests: a web page to a chat or to moments, or a mini program page to a
 * chat. Each public method picks the media object and the target scene and hands them to send.
 * send builds the message on a new thread, because the thumbnail must be downloaded first. The
 * request uses the app id stored by SocialSDK, so initWeChat has to run before any share.
 */
package com.tallerix.gdjx.otherauth.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tallerix.gdjx.otherauth.SocialSDK
import com.tallerix.gdjx.otherauth.WeChat
import com.tallerix.gdjx.otherauth.model.SocialShareScene
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.net.URL

/**
 * 微信分享：好友、朋友圈分享网页（标题、描述、缩略图），好友分享小程序页面
 */
object SocialShareProxy {

    fun shareToWeChat(context: Context, scene: SocialShareScene) {
        send(context, WXWebpageObject(scene.url), scene, SendMessageToWX.Req.WXSceneSession)
    }

    fun shareToWeChatTimeline(context: Context, scene: SocialShareScene) {
        send(context, WXWebpageObject(scene.url), scene, SendMessageToWX.Req.WXSceneTimeline)
    }

    fun shareToWeChatMini(context: Context, wxid: String?, scene: SocialShareScene) {
        val mini = WXMiniProgramObject()
        mini.webpageUrl = scene.url
        mini.userName = wxid
        mini.path = scene.path
        send(context, mini, scene, SendMessageToWX.Req.WXSceneSession)
    }

    /** 缩略图要先下载，整个请求放在子线程里发出 */
    private fun send(context: Context, media: WXMediaMessage.IMediaObject, scene: SocialShareScene, wxScene: Int) {
        Thread {
            val message = WXMediaMessage(media)
            message.title = scene.title
            message.description = scene.desc
            // If the download or decoding fails, the message goes out without a thumbnail.
            thumb(scene.img)?.let { message.setThumbImage(it) }
            val req = SendMessageToWX.Req()
            // A time-based transaction string keeps each share request distinct.
            req.transaction = "share${System.currentTimeMillis()}"
            req.message = message
            req.scene = wxScene
            // The sendReq result is not checked, so the caller gets no signal either way.
            WeChat.getIWXAPIInstance(context, SocialSDK.appId).sendReq(req)
        }.start()
    }

    /**
     * Any exception, such as one from a null or malformed address, yields null. A decoded image is
     * scaled to 120 by 120 pixels with filtering, and an undecodable stream also gives null.
     */
    private fun thumb(img: String?): Bitmap? = try {
        URL(img).openStream().use { BitmapFactory.decodeStream(it) }?.let { Bitmap.createScaledBitmap(it, 120, 120, true) }
    } catch (e: Exception) {
        null
    }
}
