/*
 * Checks how the app builds and serves its H5 pages. Each test opens a page through the ARouter
 * route, builds WebViewActivity from the queued Intent, and inspects the WebView's shadow: the
 * HTML and base URL it loaded and the scripts the app evaluated. Page messages go in through the
 * native bridge's send with a fresh callback id. call waits for the app's reply to that id and
 * parses it, and its answer lambda handles any dialog or picker the action opens first. copyPages
 * puts the bundled files in the cache folder the pages are read from before each test, so tests
 * can rewrite a page file and watch it reload.
 */
package com.tallerix.gdjx

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import com.tallerix.gdjx.ui.MainActivity
import com.tallerix.gdjx.ui.WebViewActivity
import com.tallerix.gdjx.ui.customview.webview.X5JsWebView
import com.tallerix.gdjx.ui.customview.webview.interfaces.CallBackFunction
import com.tallerix.gdjx.ui.fmts.WebViewFragment
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

class WebPagesTest : AppTest() {
    /**
     * Gives every send its own callback id, page_cb_1, page_cb_2 and so on.
     */
    private var seq = 0

    @Before
    fun copyPages() {
        // the splash's first-run copy of the bundled H5 files
        ResourceUtils.copyFileFromAssets("manifest", "$appCacheFileBasePath/manifest")
    }

    /** Opens the page screen through its route, as navigateTo does. */
    private fun open(url: String): WebViewActivity {
        ARouter.getInstance().build("/gdjx/webview").withString("url", url).navigation(app)
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private val WebViewActivity.page get() = supportFragmentManager.findFragmentById(R.id.framelayout) as WebViewFragment
    private val WebViewFragment.web get() = shadowOf(mBinding.webview.view as WebView)
    private fun WebViewFragment.html() = web.lastLoadDataWithBaseURL.data

    /** The arguments of the last call the app made into the page's xzBridge. */
    private fun WebViewFragment.lastJs() = JSONArray("[" + web.lastEvaluatedJavascript.substringAfter("(").removeSuffix(")") + "]")

    /** The page's part: xzBridge.callHandler('xzBridge', message, callback) as xzbridge.js sends it. */
    private fun send(page: WebViewFragment, message: String): String {
        val id = "page_cb_${++seq}"
        (page.web.getJavascriptInterface(X5JsWebView.NATIVE_NAME) as X5JsWebView.NativeBridge).send("xzBridge", message, id)
        return id
    }

    /** Sends [message] and returns the app's reply to the page's callback. */
    private fun call(page: WebViewFragment, message: String, answer: () -> Unit = {}): JSONObject {
        val id = send(page, message)
        // answer runs after the message goes out but before the wait, so it can click the dialog
        // the action opened; otherwise the reply would never come.
        answer()
        assertTrue(idleUntil { page.web.lastEvaluatedJavascript?.contains("\"$id\"") == true })
        val args = page.lastJs()
        // Element 0 is the callback id and element 1 the reply text.
        return JSONObject(args.getString(1))
    }

    /**
     * Idling 100 ms first lets the dialog appear before its button text is looked up.
     */
    private fun dialogClick(text: String) = idleFor(100).also { clickText(ShadowDialog.getLatestDialog().window!!.decorView, text) }
    private fun pickerOk() = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    /**
     * Advances the main looper's clock by ms, running whatever falls due in that time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun pageIsAssembledFromItsJsonHtmlAndComponents() {
        val index = open(MAINVIEWURLS[0]).page
        val html = index.html()
        // The base URL is the cache folder of the copied pages, so relative script paths such as
        // static/app/xzbridge.js resolve against it.
        assertEquals("file://$appCacheFileBasePath/manifest/", index.web.lastLoadDataWithBaseURL.baseUrl)
        assertTrue(html.contains("static/app/xzbridge.js") && html.contains("<h1>index</h1>"))
        // Component markup is embedded as an escaped JSON string, and the component's script is
        // added to the page.
        assertTrue(html.contains("\"badge\":\"<span class=\\\"badge\\\">badge</span>") && html.contains("static/components/badge/badge.js"))
        assertEquals("首页", index.mBinding.topbar.tv_actionbar_title!!.text.toString())
        assertEquals(View.VISIBLE, index.mBinding.topbar.visibility)
        // The pull-to-refresh parent is enabled for this page but disabled for MAINVIEWURLS[4], as
        // checked below.
        assertTrue((index.mBinding.webview.parent as View).isEnabled)

        // the system re-creates the screen: the page comes back with its url
        ARouter.getInstance().build("/gdjx/webview").withString("url", MAINVIEWURLS[0]).navigation(app)
        // recreate rebuilds the activity, and the page must still carry the URL it was opened
        // with.
        val again = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().recreate().get()
        assertEquals(MAINVIEWURLS[0], again.page.url)

        val my = open(MAINVIEWURLS[4]).page
        assertEquals(View.GONE, my.mBinding.topbar.visibility)
        assertFalse((my.mBinding.webview.parent as View).isEnabled)

        val cart = open("${BASE_URL}p/shop/cart/cart?id=7").page
        assertEquals("购物车", cart.mBinding.topbar.tv_actionbar_title!!.text.toString())
        // A shop page keeps its full URL, query included, and is marked with data-system="shop".
        assertTrue(cart.html().contains("${BASE_URL}p/shop/cart/cart?id=7") && cart.html().contains("data-system=\"shop\""))

        val remote = open("https://www.example.com/page").page
        // An https address is loaded as it is, without assembly from local files, and gets no top
        // bar.
        assertEquals("https://www.example.com/page", remote.web.lastLoadedUrl)
        assertEquals(View.GONE, remote.mBinding.topbar.visibility)
    }

    @Test
    fun pullToRefreshReloadsThePageFiles() {
        val page = open(MAINVIEWURLS[2]).page
        // The page file is rewritten before the refresh, so a pass only shows that a refresh reads
        // the files again.
        File("$appCacheFileBasePath/manifest/pages/boutique/solitaire/solitaire.html").writeText("<h1>solitaire v2</h1>")
        (page.mBinding.webview.parent as QMUIPullRefreshLayout).setToRefreshDirectly()
        assertTrue(idleUntil { page.html().contains("solitaire v2") })
    }

    @Test
    fun pageCallsTheAppAndTheReplyReachesItsCallback() {
        // The stored H5 version becomes the part in brackets of versionName.
        MMKV.defaultMMKV()!!.encode("htmlVersionCode", "1.8.0")
        val page = open(MAINVIEWURLS[0]).page
        val id = send(page, """{"action":"getVersion"}""")
        // The method name is the text between "xzBridge." and "(", and the reply's first argument
        // is the page's callback id.
        assertEquals("_handleResponseFromApp", page.web.lastEvaluatedJavascript.substringAfter("xzBridge.").substringBefore("("))
        assertEquals(id, page.lastJs().getString(0))
        assertEquals("1.0.0(1.8.0)", JSONObject(page.lastJs().getString(1)).getJSONObject("data").getString("versionName"))
    }

    @Test
    fun appCallsThePageOnResumeAndThePageReplyReachesTheApp() {
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, ARouter.getInstance().build("/gdjx/webview")
            .withString("url", MAINVIEWURLS[1]).let { it.navigation(app); shadowOf(app).nextStartedActivity }).setup()
        val page = controller.get().page
        // Resuming the screen sends the page a pageShow message through _handleMessageFromApp,
        // with "xzBridge" as the handler argument.
        controller.pause().resume()
        assertTrue(page.web.lastEvaluatedJavascript.startsWith("xzBridge._handleMessageFromApp(\"xzBridge\""))
        assertEquals("pageShow", JSONObject(page.lastJs().getString(1)).getString("action"))

        var reply = ""
        page.mBinding.webview.callHandler("xzBridge", AppCallHtmlData("ping", 1), object : CallBackFunction {
            override fun onCallBack(data: String) { reply = data }
        })
        // The app's callback id is the third argument of that call; answering with it delivers the
        // page's text to the CallBackFunction.
        val id = page.lastJs().getString(2)
        (page.web.getJavascriptInterface(X5JsWebView.NATIVE_NAME) as X5JsWebView.NativeBridge).response(id, """{"action":"ping"}""")
        assertEquals("""{"action":"ping"}""", reply)
    }

    @Test
    fun dataActionsAnswerThePage() {
        val page = open(MAINVIEWURLS[3]).page
        val header = """"header":{"content-type":"application/json","clientKey":"k","managerSession":"","fromclient":"h5","userSession":"","vcode":"1"}"""
        fun pay(type: String) = call(page, """{"action":"request","data":{"requestUri":"/api/getPaylink",$header,
            "data":{"balancepay":0,"client":"app","ordernum":"ORD1","paytype":"$type"}}}""").getJSONObject("data").getJSONObject("data")
        // Backend.payLink builds non-alipay links from baseUrl, the pay type, ordernum and
        // balancepay, giving pay/weixin?ordernum=ORD1&balancepay=0 here.
        assertEquals("${BASE_URL}pay/weixin?ordernum=ORD1&balancepay=0", pay("weixin").getString("data"))
        // For alipay the page's answer has an empty data field; the order string stays in the view
        // model, where aliPay finds it, as the next check shows.
        assertEquals("", pay("alipay").getString("data"))
        send(page, """{"action":"aliPay"}""")
        assertTrue(page.mViewModel.alipayOrderInfo.value!!.signStr.contains("ORD1"))

        // Backend answers an unknown path with 404 "no such endpoint", and the app shows a toast
        // starting with "加载失败".
        send(page, """{"action":"request","data":{"requestUri":"/api/none",$header,"data":{}}}""")
        assertTrue(idleUntil { latestToast()?.startsWith("加载失败") == true })

        assertTrue(call(page, """{"action":"nativeGet","data":"pages/shop/cart/cart.json"}""").getString("data").contains("购物车"))
        // A path that climbs out of the page folder returns an empty string instead of file
        // content.
        assertEquals("", call(page, """{"action":"nativeGet","data":"../../../etc/passwd"}""").getString("data"))
        assertTrue(call(page, """{"action":"userLogin"}""").getBoolean("success"))
        assertTrue(call(page, """{"action":"userLogout"}""").getBoolean("success"))

        send(page, """{"action":"copyLink","data":{"url":"https://www.example.com/s/1"}}""")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://www.example.com/s/1", clip.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun dialogActionsReplyWithTheChoice() {
        val page = open(MAINVIEWURLS[0]).page
        val modal = """{"action":"showModal","data":{"title":"t","content":"删除吗","confirmText":"确定","cancelText":"取消"}}"""
        // Each button puts "1" under its own key, confirm or cancel.
        assertEquals("1", call(page, modal) { dialogClick("确定") }.getJSONObject("data").getString("confirm"))
        assertEquals("1", call(page, modal) { dialogClick("取消") }.getJSONObject("data").getString("cancel"))
        // tapIndex is zero-based, so the second item "相册" gives 1.
        assertEquals(1, call(page, """{"action":"showActionSheet","data":{"itemList":["拍照","相册"]}}""") { dialogClick("相册") }
            .getJSONObject("data").getInt("tapIndex"))

        // utilcode keeps the JVM's first Application, whose cache dir CleanUtils clears
        val cached = File(Utils.getApp().cacheDir, "picked.jpg").apply { writeText("x") }
        send(page, """{"action":"clearCache"}""")
        dialogClick("确定")
        assertEquals("缓存清除成功！", latestToast())
        assertFalse(cached.exists())
    }

    @Test
    fun pickerActionsReplyWithThePickedValues() {
        val page = open(MAINVIEWURLS[0]).page
        val day = call(page, """{"action":"dateSelect","data":{"future":0,"value":"2024-01-01"}}""") { pickerOk() }
        // With future 0, OK answers today's date in yyyy-MM-dd, not the value passed in.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), day.getJSONObject("data").getString("value"))
        val time = call(page, """{"action":"dateSelect","data":{"future":1,"value":"12:30:00"}}""") { pickerOk() }
        // With future 1, the picker answers a time as HH:mm:ss.
        assertTrue(time.getJSONObject("data").getString("value").matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        val area = call(page, """{"action":"areaSelect"}""") { pickerOk() }.getJSONObject("data")
        // The area picker's value and code list province, city and district in the same order,
        // joined by "-".
        assertEquals("广东省-广州市-荔湾区", area.getString("value"))
        assertEquals("44-4401-440103", area.getString("code"))
    }

    @Test
    fun navigationActionsOpenCloseAndSwitchPages() {
        // MainActivity is built first so reloadOtherPages and switchTab can reach its tab pages.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = open(MAINVIEWURLS[0])
        send(screen.page, """{"action":"navigateTo","data":"/pages/shop/cart/cart"}""")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("/pages/shop/cart/cart", next.getStringExtra("url"))

        // Only the main screen's index tab is checked to show the rewritten file after
        // reloadOtherPages.
        File("$appCacheFileBasePath/manifest/pages/boutique/index/index.html").writeText("<h1>index v2</h1>")
        send(screen.page, """{"action":"reloadOtherPages"}""")
        idleFor(100)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().first { it.url == MAINVIEWURLS[0] }
        assertTrue(tab.html().contains("index v2"))

        send(screen.page, """{"action":"dialogBridge","data":{"type":"coupon"}}""")
        // The page built from the navigateTo Intent after the dialogBridge message still receives
        // that message.
        val shown = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get().page
        assertEquals("dialogBridge", JSONObject(shown.lastJs().getString(1)).getString("action"))

        send(screen.page, """{"action":"switchTab","data":"../../shop/cart/cart"}""")
        // After 600 ms of idling, switching to the cart tab has finished the page screen and moved
        // the pager to index 3.
        idleFor(600)
        assertTrue(screen.isFinishing)
        assertEquals(3, main.findViewById<ViewPager>(R.id.pager)!!.currentItem)

        val other = open(MAINVIEWURLS[1])
        send(other.page, """{"action":"navigateBack"}""")
        assertTrue(other.isFinishing)
    }

    @Test
    fun missingPageFileLoadsAnEmptyPage() {
        val page = open("/pages/boutique/none/none").page
        // A missing page file still loads a page, with empty HTML and an empty title, and the
        // bridge keeps answering.
        assertTrue(page.html().contains("{\"html\":\"\"}"))
        assertEquals("", page.mBinding.topbar.tv_actionbar_title!!.text.toString())
        assertTrue(call(page, """{"action":"getVersion"}""").getBoolean("success"))
    }
}
