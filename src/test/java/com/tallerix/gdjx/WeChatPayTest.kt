/*
 * Tests the WeChat and Alipay actions that pages call, with WeChat simulated at the package and
 * Intent level. A page message enters through the native bridge, and the app's request is read
 * back from the Intent started towards the com.tencent.mm package. WeChat's answer is built with
 * the open SDK's own toBundle and checksum and sent to the app's entry activities. copyPages runs
 * before each test, copying the bundled pages and clearing ISINIT_WEIXIN, so WeChat counts as
 * registered only after startWeChat and as present only after installWeChat. reply reads the app's
 * answer out of the callback script it evaluates.
 */
package com.tallerix.gdjx

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ResourceUtils
import com.tallerix.gdjx.otherauth.SocialSDK
import com.tallerix.gdjx.ui.WebViewActivity
import com.tallerix.gdjx.ui.WechatAuthActivity
import com.tallerix.gdjx.ui.customview.webview.X5JsWebView
import com.tallerix.gdjx.ui.fmts.WebViewFragment
import com.tallerix.gdjx.utils.PayResult
import com.tallerix.gdjx.wxapi.WXEntryActivity
import com.tallerix.gdjx.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.a.a as WeChatChecksum
import com.tencent.mm.opensdk.constants.Build as WeChatBuild
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WeChatPayTest : AppTest() {
    /**
     * Increases with every send, so each message gets its own callback id that reply can look for.
     */
    private var seq = 0

    @Before
    fun copyPages() {
        ResourceUtils.copyFileFromAssets("manifest", "$appCacheFileBasePath/manifest")
        ISINIT_WEIXIN = false
    }

    /** What the splash does once the privacy policy is agreed. */
    private fun startWeChat() {
        SocialSDK.initWeChat(app, WXAPPID, WXSECRET)
        ISINIT_WEIXIN = true
    }

    private fun open(): WebViewFragment {
        // The route starts WebViewActivity through ARouter; the queued Intent is then taken from
        // the shadow application and built into the activity.
        ARouter.getInstance().build("/gdjx/webview").withString("url", MAINVIEWURLS[4]).navigation()
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return screen.supportFragmentManager.findFragmentById(R.id.framelayout) as WebViewFragment
    }

    private val WebViewFragment.web get() = shadowOf(mBinding.webview.view as WebView)

    /** The page's part: xzBridge.callHandler('xzBridge', message, callback) as xzbridge.js sends it. */
    private fun send(page: WebViewFragment, message: String): String {
        // Ids run page_cb_1, page_cb_2 and so on within one test.
        val id = "page_cb_${++seq}"
        (page.web.getJavascriptInterface(X5JsWebView.NATIVE_NAME) as X5JsWebView.NativeBridge).send("xzBridge", message, id)
        return id
    }

    /** The app's answer to the page's callback [id], or null when none comes within [ms]. */
    private fun reply(page: WebViewFragment, id: String, ms: Long = 5000): JSONObject? {
        // The page's last evaluated script may belong to another call, so this waits until it
        // contains this id in quotes.
        if (!idleUntil(ms) { page.web.lastEvaluatedJavascript?.contains("\"$id\"") == true }) return null
        val js = page.web.lastEvaluatedJavascript
        // The call's arguments sit between the first "(" and the closing ")". For example,
        // xzBridge._handleResponseFromApp("page_cb_1","{...}") becomes the array
        // ["page_cb_1","{...}"], and element 1 is parsed as the reply object.
        return JSONObject(JSONArray("[" + js.substringAfter("(").removeSuffix(")") + "]").getString(1))
    }

    private fun toasted(text: String) = idleUntil { latestToast()?.contains(text) == true }

    /** WeChat's part: it is installed (with the open SDK and pay entry it announces in its manifest meta-data). */
    private fun installWeChat() {
        val meta = Bundle().apply {
            // The version is the SDK's own SDK_INT, so the installed WeChat reports the same open
            // SDK version the app was built with.
            putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", WeChatBuild.SDK_INT)
            putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity")
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm"; metaData = meta }
        })
    }

    /** The request the app handed to WeChat (the Intent started towards WeChat's entry). */
    private fun toWeChat(): Bundle {
        var intent: Intent? = null
        // Each poll removes one queued Intent, so Intents to other packages queued before WeChat's
        // are discarded.
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it }?.component?.packageName == "com.tencent.mm" })
        return intent!!.extras!!
    }

    /** WeChat's answer: the Intent it sends to the app's entry activity, built with the SDK's own toBundle and checksum. */
    private fun fromWeChat(resp: BaseResp): android.app.Activity {
        // The checksum covers this content, the SDK version and WeChat's package name, the same
        // three values put in the extras below.
        val content = "weixin://sendresp?appid=$WXAPPID"
        val intent = Intent().putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", WeChatBuild.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WeChatChecksum.a(content, WeChatBuild.SDK_INT, "com.tencent.mm"))
        // Pay answers go to WXPayEntryActivity and every other answer, such as sign-in, goes to
        // WXEntryActivity.
        val entry = if (resp is PayResp) WXPayEntryActivity::class.java else WXEntryActivity::class.java
        return Robolectric.buildActivity(entry, intent.setClass(app, entry)).setup().get()
    }

    @Test
    fun weixinLoginReturnsTheUserAndToastsCancelOrFailure() {
        // Sign-in needs WeChat registered but not installed, since the request is read straight
        // from the queued Intent.
        startWeChat()
        val page = open()
        fun login(code: String? = null, errCode: Int = BaseResp.ErrCode.ERR_OK, errStr: String? = null): String {
            val id = send(page, """{"action":"weixinLogin"}""")
            // weixinLogin first opens WechatAuthActivity, which then sends SendAuth.Req to WeChat.
            val auth = Robolectric.buildActivity(WechatAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val req = SendAuth.Req(toWeChat())
            assertEquals("snsapi_userinfo", req.scope)
            // The answer echoes the request's state, as WeChat does.
            val resp = SendAuth.Resp().also { it.code = code; it.state = req.state; it.errCode = errCode; it.errStr = errStr }
            val entry = fromWeChat(resp)
            // Both the auth screen and the entry activity must close after WeChat's answer,
            // whatever its outcome.
            assertTrue(idleUntil { auth.get().isFinishing && entry.isFinishing })
            auth.destroy()
            return id
        }
        // Backend.serveWeChat turns code c1 into openid-c1 and unionid-c1, then answers userinfo
        // with nickname 微信用户c1.
        val user = reply(page, login("c1"))!!.getJSONObject("data")
        assertEquals("openid-c1", user.getString("openId"))
        assertEquals("unionid-c1", user.getString("unionid"))
        assertEquals("微信用户c1", user.getJSONObject("userInfo").getString("nickName"))

        // A cancelled sign-in sends the page no reply within 300 ms and only shows a toast.
        assertNull(reply(page, login(errCode = BaseResp.ErrCode.ERR_USER_CANCEL), 300))
        assertTrue(toasted("取消授权"))
        // an auth code is good once: the sign-in API refuses it the second time
        assertNull(reply(page, login("c1"), 300))
        assertTrue(toasted("code been used"))
        // For a denial, WeChat's errStr is what the toast shows.
        assertNull(reply(page, login(errCode = BaseResp.ErrCode.ERR_AUTH_DENIED, errStr = "用户拒绝授权"), 300))
        assertTrue(toasted("用户拒绝授权"))
    }

    @Test
    fun weixinPayAnswersSuccessCancelAndFailure() {
        val page = open()
        val order = """{"action":"weixinPay","data":{"appid":"$WXAPPID","noncestr":"n1","package":"Sign=WXPay",
            "partnerid":"p1","prepayid":"wx-prepay-1","sign":"s1","timestamp":1700000000}}"""
        // WeChat absent: the request can't go out
        assertEquals("fail", reply(page, send(page, order))!!.getJSONObject("data").getString("payresult"))
        assertTrue(toasted("支付环境异常，请稍后再试"))

        installWeChat()
        // Each round sends the same order and checks that PayReq carries its prepayid and package.
        // WeChat then answers with that prepayId, and the reply to the page is returned.
        fun pay(errCode: Int): JSONObject {
            val id = send(page, order)
            val req = PayReq().also { it.fromBundle(toWeChat()) }
            assertEquals("wx-prepay-1", req.prepayId)
            assertEquals("Sign=WXPay", req.packageValue)
            assertTrue(fromWeChat(PayResp().also { it.errCode = errCode; it.prepayId = req.prepayId }).isFinishing)
            return reply(page, id)!!
        }
        val paid = pay(BaseResp.ErrCode.ERR_OK)
        assertTrue(paid.getBoolean("success"))
        assertEquals("success", paid.getJSONObject("data").getString("payresult"))
        // Toasts are cleared so the next check can prove that a user cancel shows none.
        ShadowToast.reset()
        val cancelled = pay(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertFalse(cancelled.getBoolean("success"))
        assertEquals("fail", cancelled.getJSONObject("data").getString("payresult"))
        assertNull(latestToast())
        // A communication error answers fail and, unlike a cancel, shows the pay-environment
        // toast.
        assertEquals("fail", pay(BaseResp.ErrCode.ERR_COMM).getJSONObject("data").getString("payresult"))
        assertTrue(toasted("支付环境异常，请稍后再试"))
    }

    @Test
    fun hasWxAnswersWhetherWeChatIsInstalled() {
        val page = open()
        fun hasWx() = reply(page, send(page, """{"action":"hasWx"}"""))!!.getJSONObject("data").getInt("status")
        // The answer is -1 both before registering and after registering without the package, and
        // 1 only once WeChat is installed.
        assertEquals(-1, hasWx())
        startWeChat()
        assertEquals(-1, hasWx())
        installWeChat()
        assertEquals(1, hasWx())
    }

    @Test
    fun shareBuildsTheRequestWeChatReceives() {
        val page = open()
        // The thumbnail address points at the backend's files folder.
        val img = "${BASE_URL}files/share.png"
        fun share(type: String, shareType: Int): SendMessageToWX.Req {
            send(page, """{"action":"share","data":{"type":"$type","wxid":"gh_shop","title":"好物","url":"https://www.example.com/g/1",
                "img":"$img","pagePath":"pages/goods/goods?id=1","content":"快来看看","shareType":$shareType}}""")
            return SendMessageToWX.Req(toWeChat())
        }
        // Without startWeChat, sharing stops at the permission toast and no request goes out.
        send(page, """{"action":"share","data":{"type":"weixin","title":"好物","url":"https://www.example.com/g/1","shareType":0}}""")
        assertTrue(toasted("权限不足，请授权后再试！"))

        startWeChat()
        installWeChat()
        // Type weixin with shareType 0 sends a web page to the chat scene.
        val friend = share("weixin", 0)
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene)
        assertEquals("好物", friend.message.title)
        assertEquals("快来看看", friend.message.description)
        assertTrue(friend.message.thumbData.isNotEmpty())
        assertEquals("https://www.example.com/g/1", (friend.message.mediaObject as WXWebpageObject).webpageUrl)

        // Type moments sends the same web page to the timeline scene.
        val moments = share("moments", 0)
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene)
        assertEquals("好物", moments.message.title)
        assertTrue(moments.message.thumbData.isNotEmpty())
        assertEquals("https://www.example.com/g/1", (moments.message.mediaObject as WXWebpageObject).webpageUrl)

        // shareType 1 turns the share into a mini program; only prefixes of its user name and path
        // are checked.
        val mini = share("weixin", 1).message.mediaObject as WXMiniProgramObject
        assertTrue(mini.userName.startsWith("gh_shop"))
        assertTrue(mini.path.startsWith("pages/goods/goods"))
        assertEquals("https://www.example.com/g/1", mini.webpageUrl)
    }

    @Test
    fun aliPayAnswersFailWithTheSdkMemoToasted() {
        val page = open()
        val header = """"header":{"content-type":"application/json","clientKey":"k","managerSession":"","fromclient":"h5","userSession":"","vcode":"1"}"""
        // getPaylink for alipay comes first, so the app holds an order string when aliPay is sent.
        reply(page, send(page, """{"action":"request","data":{"requestUri":"/api/getPaylink",$header,
            "data":{"balancepay":0,"client":"app","ordernum":"ORD9","paytype":"alipay"}}}"""))
        // Toasts are cleared so the toast checked below comes from the aliPay action itself.
        ShadowToast.reset()
        val answer = reply(page, send(page, """{"action":"aliPay"}"""), 15000)!!
        assertFalse(answer.getBoolean("success"))
        assertEquals("fail", answer.getJSONObject("data").getString("payresult"))
        assertTrue(idleUntil { !latestToast().isNullOrEmpty() })

        // PayResult strips each value's outer braces, so {9000} gives "9000" and {处理成功} gives
        // "处理成功", while the ";" inside the result braces does not split the string.
        val parsed = PayResult("resultStatus={9000};result={{\"a\":\"b;c\"}};memo={处理成功}")
        assertEquals("9000", parsed.resultStatus)
        assertEquals("处理成功", parsed.memo)
    }
}
