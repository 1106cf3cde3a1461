/*
 * Checks the app's screens under Robolectric: MainActivity's five tabs, tab switching and exit
 * confirmation; WebViewActivity opened through its ARouter route, with an action bar that closes
 * it; SplashActivity's empty view in its loading and error states; and the four tab fragments'
 * layouts and log lines. Each test builds its activity, idles the main looper with idleUntil, then
 * reads texts through viewTexts or acts through clickText and raw touch events.
 */
package com.tallerix.gdjx

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ResourceUtils
import com.tallerix.gdjx.ui.MainActivity
import com.tallerix.gdjx.ui.SplashActivity
import com.tallerix.gdjx.ui.WebViewActivity
import com.tallerix.gdjx.ui.customview.GedianActionBar
import com.tallerix.gdjx.ui.fmts.GdfxFragment
import com.tallerix.gdjx.ui.fmts.GdjxFragment
import com.tallerix.gdjx.ui.fmts.HomeFragment
import com.tallerix.gdjx.ui.fmts.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class ScreensTest : AppTest() {

    @Test
    fun mainScreenShowsFiveTabsSwitchesPagesAndAsksBeforeExit() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil(500)
        val tabs = main.mBinding.tabs
        val pager = main.mBinding.pager
        // The tab titles must appear in this order, and each tab must have an icon.
        assertEquals(listOf("首页", "分类", "接龙", "购物车", "我的"), (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })
        assertTrue((0 until tabs.tabCount).all { tabs.getTab(it).tabIcon != null })
        assertEquals(0, tabs.selectedIndex)
        assertEquals(0, pager.currentItem)

        // a tap on the fourth tab
        val tab = (tabs.getChildAt(0) as ViewGroup).getChildAt(3)
        // A real down/up pair 50 ms apart at (5, 5) inside the fourth tab's view, so the tab
        // receives a tap rather than a programmatic selection.
        val t = SystemClock.uptimeMillis()
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idleUntil(200)
        // The tab bar and the pager must agree on index 3.
        assertEquals(3, tabs.selectedIndex)
        assertEquals(3, pager.currentItem)
        val adapter = pager.adapter as FragmentPagerAdapter
        // Exactly the fourth fragment must report itself visible to the user.
        assertEquals(listOf(false, false, false, true, false), (0 until 5).map { adapter.getItem(it).userVisibleHint })

        // Back on the main screen must ask for confirmation instead of finishing.
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(viewTexts(dialog.window!!.decorView).contains("是否退出软件？"))
        // Cancelling must close the dialog and keep the main screen open.
        clickText(dialog.window!!.decorView, "取消")
        idleUntil(200)
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
    }

    @Test
    fun pageScreenOpensThroughItsRouteWithAnActionBarThatCloses() {
        // Copies the manifest assets first, as PicturesTest does before each of its tests.
        ResourceUtils.copyFileFromAssets("manifest", "$appCacheFileBasePath/manifest")
        // Navigates with the application as context, then replays the started intent into a
        // WebViewActivity built by Robolectric.
        ARouter.getInstance().build("/gdjx/webview").withString("url", MAINVIEWURLS[1]).navigation(app)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val bar = page.findViewById<GedianActionBar>(R.id.topbar)!!
        // Waits for the action bar title to become the expected text before checking the bar.
        assertTrue(idleUntil { bar.tv_actionbar_title!!.text == "分类" })
        assertTrue(bar.isShown)
        assertEquals(View.VISIBLE, bar.iv_actionbar_left!!.visibility)

        // The left icon acts as the back control: tapping it must finish the page screen.
        bar.iv_actionbar_left!!.performClick()
        idleUntil(200)
        assertTrue(page.isFinishing)
    }

    @Test
    fun splashShowsItsEmptyViewWhileLoadingAndOnError() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val empty = splash.mBinding.emptyView
        // showLoading must put the empty view into its loading state.
        splash.showLoading()
        idleUntil(100)
        assertTrue(empty.isShowing && empty.isLoading)

        // An error with a title and a detail must show both texts followed by the retry label.
        splash.hideLoadingWithErr("网络异常", "未知的请求路径，请联系管理员")
        idleUntil(100)
        assertTrue(empty.isShowing && !empty.isLoading)
        assertEquals(listOf("网络异常", "未知的请求路径，请联系管理员", "点击重试"), viewTexts(empty))

        // a parse failure whose message has no colon shows no detail
        splash.mViewModel.request { throw com.google.gson.JsonSyntaxException("bad json") }
        idleUntil(100)
        assertEquals(listOf("数据解析失败", "点击重试"), viewTexts(empty))
    }

    @Test
    fun tabFragmentsShowTheirLayoutsAndLogTheirNames() {
        // Each fragment gets a fresh host activity and a cleared log, so each check sees only that
        // fragment's view and log lines.
        for ((fragment, name) in listOf(HomeFragment() to "首页", GdjxFragment() to "精选", GdfxFragment() to "发现", MyFragment() to "我的")) {
            ShadowLog.clear()
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // commitNow attaches the fragment synchronously, so requireView works at once.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // The layout must hold exactly one text: the expected name.
            assertEquals(listOf(name), viewTexts(fragment.requireView()))
            assertTrue(ShadowLog.getLogs().any { it.msg.contains(name) })
        }
    }
}
