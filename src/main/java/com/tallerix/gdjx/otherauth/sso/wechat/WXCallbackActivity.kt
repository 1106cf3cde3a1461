/*
 * Activity that receives WeChat replies. It passes each intent to the SDK, which calls back onReq
 * or onResp. A login reply with a code is turned into a user by two HTTP calls on a background
 * thread and then posted on the bus as SSOBusEvent, while cancels and errors are posted at once. A
 * payment reply goes to the callback stored by SocialSDK.pay, which is taken and cleared so it
 * runs once. Every path finishes the activity, including an intent the SDK cannot handle.
 */
package com.tallerix.gdjx.otherauth.sso.wechat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.tallerix.gdjx.R
import com.tallerix.gdjx.otherauth.SocialSDK
import com.tallerix.gdjx.otherauth.WeChat
import com.tallerix.gdjx.otherauth.model.SocialToken
import com.tallerix.gdjx.otherauth.model.SocialUser
import com.tallerix.gdjx.otherauth.otto.BusProvider
import com.tallerix.gdjx.otherauth.otto.SSOBusEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.json.JSONObject
import java.net.URL

/**
 * 接收微信的回复：授权码经微信登录接口换取 access_token 和用户资料，结果以 SSOBusEvent 发出；
 * 支付结果交给 SocialSDK.pay 留下的回调；处理完即关闭
 */
open class WXCallbackActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest reply when the activity is reused.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // If the SDK cannot handle the intent, no callback will come, so the activity closes here.
        if (!WeChat.getIWXAPIInstance(this, SocialSDK.appId).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // The reply's type, code and text are logged only when setDebugMode(true) was called.
        if (SocialSDK.debug) Log.d("WXCallbackActivity", "type=${resp.type} errCode=${resp.errCode} errStr=${resp.errStr}")
        when (resp) {
            is SendAuth.Resp -> onAuthResp(resp)
            is PayResp -> {
                onPayResp(resp)
                finish()
            }
            else -> finish()
        }
    }

    private fun onPayResp(resp: PayResp) {
        // With no stored callback the reply is dropped. Clearing the callback before calling it
        // means a repeated reply finds nothing.
        val callback = SocialSDK.payCallback ?: return
        SocialSDK.payCallback = null
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback.onGetCodeSuccess(resp.prepayId)
            BaseResp.ErrCode.ERR_USER_CANCEL -> callback.onCancel()
            else -> callback.onFailure(Exception(resp.errStr))
        }
    }

    private fun onAuthResp(resp: SendAuth.Resp) {
        when (resp.errCode) {
            // Both HTTP calls block, so they run on a new thread. The event is posted back on the
            // UI thread, and the activity stays open until then.
            BaseResp.ErrCode.ERR_OK -> Thread {
                val event = try {
                    SSOBusEvent(SSOBusEvent.TYPE_SUCCESS, fetchUser(resp.code))
                } catch (e: Exception) {
                    SSOBusEvent(SSOBusEvent.TYPE_FAILURE, exception = e)
                }
                runOnUiThread { post(event) }
            }.start()
            BaseResp.ErrCode.ERR_USER_CANCEL -> post(SSOBusEvent(SSOBusEvent.TYPE_CANCEL))
            else -> post(SSOBusEvent(SSOBusEvent.TYPE_FAILURE, exception = Exception(resp.errStr)))
        }
    }

    private fun post(event: SSOBusEvent) {
        BusProvider.getInstance().post(event)
        // Every login outcome ends here, so the activity closes once its event is posted.
        finish()
    }

    /** 授权码换 access_token，再取用户资料 */
    private fun fetchUser(code: String): SocialUser {
        // Example: code ABC yields a request to the wechat_api_url base plus
        // sns/oauth2/access_token, with appid, secret, code=ABC and grant_type=authorization_code
        // as query parameters.
        val token = get("sns/oauth2/access_token", "appid" to SocialSDK.appId, "secret" to SocialSDK.secret,
            "code" to code, "grant_type" to "authorization_code")
        // access_token and openid are required, and getString throws if either is missing. unionid
        // falls back to null.
        val socialToken = SocialToken(token.getString("access_token"), token.getString("openid"), token.optString("unionid", null))
        val user = get("sns/userinfo", "access_token" to socialToken.accessToken, "openid" to socialToken.openId)
        return SocialUser(user.optString("nickname"), user.optString("headimgurl"), socialToken)
    }

    private fun get(path: String, vararg params: Pair<String, String>): JSONObject {
        // appendEncodedPath adds the path as given, while appendQueryParameter encodes each
        // parameter.
        val uri = Uri.parse(getString(R.string.wechat_api_url)).buildUpon().appendEncodedPath(path)
        params.forEach { uri.appendQueryParameter(it.first, it.second) }
        // readText reads the whole reply body as text before it is parsed.
        val json = JSONObject(URL(uri.build().toString()).readText())
        // Any reply that contains errcode counts as a failure, and its errmsg becomes the
        // exception text, which onAuthResp turns into a failure event.
        if (json.has("errcode")) throw Exception(json.optString("errmsg"))
        return json
    }
}
