package com.tallerix.gdjx

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.tallerix.gdjx.dbdao.UserBean
import com.tallerix.gdjx.reps.GreenDaoUtil
import com.tallerix.gdjx.reps.Repository
import com.tallerix.gdjx.ui.LoginActivity
import com.tallerix.gdjx.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The login screen, from its route: typing, codes from the backend stand-in, login and the cached numbers. */
class LoginTest : AppTest() {
    /**
     * Passes the app's number check, unlike 12345678901 below.
     */
    private val phone = "13812345678"
    /**
     * A getter, since stopKoin after each test discards the previous instance.
     */
    private val repository get() = KoinJavaComponent.get<Repository>(Repository::class.java)

    /** Singletons outlive one test's App: the view models' factory (it keeps the first App) and GreenDaoUtil. */
    @Before
    fun freshState() {
        // Numbers cached by earlier tests would otherwise be filled into the phone field.
        GreenDaoUtil.getInstance(app).daoSession.userBeanDao.deleteAll()
    }

    private fun start(): LoginActivity {
        // Going through the route checks its mapping; Robolectric only records the intent, so the
        // activity is then built from it.
        ARouter.getInstance().build("/gdjx/login").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Runs the main looper (its clock too) until [done] holds, letting the HTTP threads work in between. */
    private fun loop(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // idleFor also moves the looper's clock, so delayed posts such as the countdown's
            // ticks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    /**
     * Three 100 ms steps, so posts made while handling earlier ones also run.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * The view and all its descendants, depth first.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The view showing [label] as its text, hint or description. */
    private fun LoginActivity.view(label: String): View = all(window.decorView).first {
        // contentDescription lets icon-only views such as the clear icon be found.
        it.contentDescription == label || it is TextView && (it.text.toString() == label || it.hint?.toString() == label)
    }

    private fun LoginActivity.type(field: String, text: String) {
        (view(field) as TextView).text = text
        settle()
    }

    private fun LoginActivity.click(label: String) {
        view(label).performClick()
        settle()
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    @Suppress("DEPRECATION")
    private fun toasted(text: String) = loop {
        // Waits in the loop because toasts that follow network replies arrive later.
        ShadowToast.getLatestToast()?.view?.let { v -> all(v).filterIsInstance<TextView>().joinToString("") { it.text } } == text
    }

    @Test
    fun aValidNumberEnablesTheCodeButtonsAndShowsTheClearIcon() {
        val login = start()
        // Until a valid number is in, the clear icon is gone and sending is disabled.
        assertEquals(View.GONE, login.view("清除").visibility)
        assertFalse(login.view("发送验证码").isEnabled)
        login.type("请输入手机号", phone)
        assertEquals(View.VISIBLE, login.view("清除").visibility)
        assertTrue(login.view("发送验证码").isEnabled && login.view("获取语音验证码").isEnabled)
        login.click("清除")
        assertEquals("", (login.view("请输入手机号") as TextView).text.toString())
        assertEquals(View.GONE, login.view("清除").visibility)
    }

    @Test
    fun anInvalidElevenDigitNumberToastsAndKeepsTheButtonsOff() {
        val login = start()
        // Eleven digits, yet rejected by the format check, so the app toasts instead of enabling
        // the buttons.
        login.type("请输入手机号", "12345678901")
        assertTrue(toasted("请输入正确的电话号码"))
        assertFalse(login.view("发送验证码").isEnabled || login.view("获取语音验证码").isEnabled)
    }

    @Test
    fun aFewDigitsListTheCachedNumbersContainingThemAndTappingOneFillsTheField() {
        // Two cached numbers; only the second contains 876.
        repository.insertCacheUser(UserBean(phone, "11111"))
        repository.insertCacheUser(UserBean("13987654321", "11111"))
        val login = start()
        val list = all(login.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single()
        // No cached number contains 000, so the list stays hidden.
        login.type("请输入手机号", "000")
        assertEquals(View.GONE, list.visibility)
        login.type("请输入手机号", "876")
        // The list filters by substring, so only 13987654321 matches.
        assertTrue(loop { list.isShown && list.childCount == 1 })
        assertEquals("13987654321", (list.getChildAt(0) as TextView).text.toString())
        list.getChildAt(0).performClick()
        settle()
        assertEquals("13987654321", (login.view("请输入手机号") as TextView).text.toString())
        // Picking a number hides the list again.
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun sendingACodeCountsDownFromSixtyAndTheRequestCarriesTheHeadersAndIsLogged() {
        val login = start()
        // Drops any code left by an earlier test, so the check below sees the one just issued.
        backend.issuedCodes.remove(phone)
        login.type("请输入手机号", phone)
        login.click("发送验证码")
        assertTrue(toasted("验证码已发送，请耐心等待"))
        assertTrue(backend.issuedCodes[phone]!!.matches(Regex("\\d{4}")))
        // The countdown starts at 60, and while it runs both code buttons are disabled.
        assertTrue(loop { all(login.window.decorView).any { it is TextView && it.text.toString() == "60秒后可再发送" } })
        assertFalse(login.view("60秒后可再发送").isEnabled || login.view("获取语音验证码").isEnabled)
        // One more second of the looper's clock turns 60 into 59.
        assertTrue(loop { all(login.window.decorView).any { it is TextView && it.text.toString() == "59秒后可再发送" } })
        // The request must be logged both ways under a tag ending in 网路请求 and must carry the
        // fromclient header.
        val logs = ShadowLog.getLogs().filter { it.tag.endsWith("网路请求") }.map { it.msg }
        assertTrue(logs.any { "--> POST ${BASE_URL}userapi/securityCode" in it })
        assertTrue(logs.any { "fromclient: android" in it } && logs.any { "<-- 200 ${BASE_URL}userapi/securityCode" in it })
    }

    @Test
    fun theVoiceCodeIsSentWithoutACountdown() {
        val login = start()
        backend.issuedCodes.remove(phone)
        login.type("请输入手机号", phone)
        login.click("获取语音验证码")
        assertTrue(toasted("验证码已发送，请耐心等待"))
        assertTrue(backend.issuedCodes.containsKey(phone))
        // a tip posted over a loading tip replaces it, so one dismiss leaves none
        login.mViewModel.showLoadingTips()
        login.mViewModel.showLoadingTips("正在登陆...")
        login.mViewModel.dissmissTips()
        assertTrue(ShadowDialog.getShownDialogs().none { it is QMUITipDialog && it.isShowing })
        // Unlike the text code, the voice code leaves both buttons enabled.
        assertTrue(login.view("发送验证码").isEnabled && login.view("获取语音验证码").isEnabled)
    }

    @Test
    fun onlyAFourDigitCodeEnablesLogin() {
        val login = start()
        // Login is enabled only at exactly four digits; two or five digits keep it off.
        login.type("请输入验证码", "12")
        assertFalse(login.view("登录").isEnabled)
        login.type("请输入验证码", "4321")
        assertTrue(login.view("登录").isEnabled)
        login.type("请输入验证码", "43210")
        assertFalse(login.view("登录").isEnabled)
    }

    @Test
    fun loginWithTheAgreementUntickedOnlyToasts() {
        val login = start()
        login.type("请输入手机号", phone)
        // With no cached user the code field starts empty.
        assertEquals("", (login.view("请输入验证码") as TextView).text.toString())
        login.type("请输入验证码", "1234")
        login.click("登录")
        assertTrue(toasted("您还没有同意用户协议和隐私政策哦"))
        // Nothing is started without the agreement.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun loginWithTheIssuedCodeCachesTheNumberAndOpensTheMainScreen() {
        val login = start()
        backend.issuedCodes.remove(phone)
        login.type("请输入手机号", phone)
        login.click("发送验证码")
        // The code is issued asynchronously; wait for it before typing it.
        assertTrue(loop { backend.issuedCodes[phone] != null })
        login.type("请输入验证码", backend.issuedCodes[phone]!!)
        // Ticks the agreement; without it login only toasts.
        login.click("我已阅读并同意")
        login.click("登录")
        // A successful login finishes this screen and starts MainActivity.
        assertTrue(loop { login.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Only the number that logged in is cached.
        assertEquals(listOf(phone), repository.loadAllUsers().map { it.phoneNumber })
    }

    @Test
    fun aWrongCodeToastsTheBackendsMessage() {
        val login = start()
        login.type("请输入手机号", phone)
        // A code that can never equal the issued one.
        login.type("请输入验证码", if (backend.issuedCodes[phone] == "0000") "1111" else "0000")
        login.click("我已阅读并同意")
        login.click("登录")
        assertTrue(toasted("验证码错误"))
        assertFalse(login.isFinishing)
        // A failed login caches nothing.
        assertTrue(repository.loadAllUsers().isEmpty())
    }

    @Test
    fun theAgreementLinksAndWeChatLoginToastTheirTexts() {
        val login = start()
        login.click("《用户协议》")
        assertTrue(toasted("查看用户协议"))
        login.click("《隐私政策》")
        assertTrue(toasted("查看隐私政策"))
        login.click("我已阅读并同意")
        login.click("微信登录")
        assertTrue(toasted("微信登陆"))
    }

    @Test
    fun theCachedNumberIsFilledInOnTheNextStart() {
        // A cached number is filled into the field when the screen starts.
        repository.insertCacheUser(UserBean(phone, "11111"))
        val login = start()
        assertEquals(phone, (login.view("请输入手机号") as TextView).text.toString())
    }
}
