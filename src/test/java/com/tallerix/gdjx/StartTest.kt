/*
 * Follows the splash startup path: the answer to the privacy dialog, the ISINIT_WEIXIN flag, the
 * storage permission request, the switch to MainActivity, deep links held as TO_NEXT_URL and
 * opened over the main screen, and the network error for an unreachable backend. startSplash
 * builds SplashActivity from a given intent and answers the privacy dialog; nextActivity then
 * waits for the first started intent that names a component.
 */
package com.tallerix.gdjx

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.tallerix.gdjx.ui.MainActivity
import com.tallerix.gdjx.ui.SplashActivity
import com.tallerix.gdjx.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class StartTest : AppTest() {

    private fun startSplash(answer: String, intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val privacy = ShadowDialog.getLatestDialog()
        // The latest dialog must be the privacy one, recognised by its text.
        assertTrue(viewTexts(privacy.window!!.decorView).any { it.contains("隐私政策") })
        clickText(privacy.window!!.decorView, answer)
        return splash
    }

    private fun nextActivity(): Intent? {
        var next: Intent? = null
        // Each poll removes one started intent; those without a component are dropped, and the
        // first with one is kept. Waits up to 30 s, giving null if none appears.
        idleUntil(30000) { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
        return next
    }

    @Test
    fun agreeingChecksForUpdatesCopiesTheH5FilesAndOpensTheMainScreen() {
        val splash = startSplash("同意")
        // Agreeing must set ISINIT_WEIXIN.
        assertTrue(ISINIT_WEIXIN)
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(splash).lastRequestedPermission.requestedPermissions[0])
        // Grants the request with code 10 (0 means granted); only then are the H5 files and the
        // main screen expected.
        splash.onRequestPermissionsResult(10, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), intArrayOf(0))
        val main = nextActivity()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // app.html must be in the cache after startup.
        assertTrue(File("$appCacheFileBasePath/manifest/app.html").isFile)
        assertEquals(5, Robolectric.buildActivity(MainActivity::class.java, main).setup().get().mBinding.tabs.tabCount)
    }

    @Test
    fun refusingSkipsWeChatAndThePermissionRequest() {
        // Reset first, because an earlier test may have left it true; the assertion below then
        // shows that refusing did not set it.
        ISINIT_WEIXIN = false
        val splash = startSplash("拒绝")
        assertFalse(ISINIT_WEIXIN)
        // Refusing must request no permission at all.
        assertNull(shadowOf(splash).lastRequestedPermission)
        assertEquals(MainActivity::class.java.name, nextActivity()!!.component!!.className)
    }

    @Test
    fun aDeepLinkOpensItsPageOverTheMainScreenAfterOneAndAHalfSeconds() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("gdjx://app?type=native&url=/pages/boutique/my/my"))
        startSplash("拒绝", link)
        Robolectric.buildActivity(MainActivity::class.java, nextActivity()).setup()
        // Nothing more may start right away; the page is held back until the clock advances.
        assertNull(shadowOf(app).nextStartedActivity)
        // Advances the looper clock by exactly 1500 ms, releasing the delayed start of the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("/pages/boutique/my/my", page.getStringExtra("url"))

        // an outside address is no page of the app's
        startSplash("拒绝", Intent(Intent.ACTION_VIEW, Uri.parse("gdjx://app?type=native&url=https://example.com/x")))
        // An https address given as url must leave TO_NEXT_URL empty.
        assertEquals("", TO_NEXT_URL)
    }

    @Test
    fun anUnknownBackendHostShowsTheNetworkError() {
        // Koin is restarted with the same modules after BASE_URL changes, so the graph is built
        // against a host under .invalid, a reserved name that never resolves.
        stopKoin()
        BASE_URL = "http://backend.invalid/"
        startKoin { androidContext(app); modules(commModule, repositoryModule, viewModelModules) }
        val splash = startSplash("拒绝")
        // Up to 10 s is allowed for the failed lookup to reach the splash's error text.
        assertTrue(idleUntil(10000) { viewTexts(splash.window.decorView).contains("网络异常") })
    }
}
