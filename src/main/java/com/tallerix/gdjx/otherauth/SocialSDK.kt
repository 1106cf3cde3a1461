/*
 * Keeps the WeChat app id, secret, debug flag and pending payment callback in one shared object,
 * and sends login and payment requests through the WeChat SDK. initWeChat must run first, because
 * oauthWeChat, revokeWeChat, the share proxy and the callback activity all read appId from here.
 * Login results travel over the bus as SSOBusEvent, while payment results go to the single stored
 * payCallback.
 */
package com.tallerix.gdjx.otherauth

import android.app.Application
import android.content.Context
import com.tallerix.gdjx.otherauth.otto.BusProvider
import com.tallerix.gdjx.otherauth.otto.SSOBusEvent
import com.tallerix.gdjx.otherauth.sso.wechat.IWXCallback
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 微信登录、支付的入口：initWeChat 后 oauthWeChat / pay 把请求交给微信，结果回到 WXCallbackActivity
 */
object SocialSDK {
    internal var appId = ""
    internal var secret = ""
    internal var debug = false

    /** 当前支付的回调，微信回复支付结果时取出 */
    internal var payCallback: IWXCallback? = null

    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    fun initWeChat(application: Application, appId: String, secret: String) {
        this.appId = appId
        this.secret = secret
        WeChat.getIWXAPIInstance(application, appId).registerApp(appId)
    }

    /** 取消应用在微信的注册，下次授权重新注册 */
    fun revokeWeChat(context: Context) {
        WeChat.getIWXAPIInstance(context, appId).unregisterApp()
    }

    fun oauthWeChat(context: Context) {
        val api = WeChat.getIWXAPIInstance(context, appId)
        // The app is registered again here, so a login still works after revokeWeChat has
        // unregistered it.
        api.registerApp(appId)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The current time in milliseconds is sent as the request's state value.
        req.state = System.currentTimeMillis().toString()
        // A false result means the request never reached WeChat, so a failure event is posted
        // right away because no reply will come.
        if (!api.sendReq(req)) {
            BusProvider.getInstance().post(SSOBusEvent(SSOBusEvent.TYPE_FAILURE, exception = Exception("微信授权请求发送失败")))
        }
    }

    fun pay(context: Context, payReq: PayReq, callback: IWXCallback) {
        // Only one payment callback is kept, so a second pay before the reply replaces the first.
        payCallback = callback
        // This uses the app id carried in payReq, not the one stored by initWeChat.
        if (!WeChat.getIWXAPIInstance(context, payReq.appId).sendReq(payReq)) {
            // The callback is cleared so that it learns of the failure only here, once.
            payCallback = null
            callback.onFailure(Exception("微信支付请求发送失败"))
        }
    }
}
