/*
 * Drives the app's update flow under Robolectric. Each test edits the backend's "latest" settings,
 * starts the splash from its launch intent and refuses the privacy dialog to reach the update
 * dialog, then checks what a tap leads to. Backend.appUpdateInfo compares the versions the app
 * sends with those settings, so a raised h5_version yields an H5 package offer (type 2) and a
 * raised app_version an app package offer (type 1). restoreSettings puts back the four values the
 * tests change, so each test starts from the same latest block.
 */
package com.tallerix.gdjx

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.core.app.NotificationCompat
import com.tallerix.gdjx.ui.MainActivity
import com.tallerix.gdjx.ui.SplashActivity
import com.tallerix.gdjx.ui.customview.webview.X5JsWebView
import com.tallerix.gdjx.ui.fmts.WebViewFragment
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

class UpdateTest : AppTest() {
    /**
     * This is a getter, so each use reads the live "latest" object of backend.settings;
     * Backend.appUpdateInfo reads that same object on every request, so an edit takes effect at
     * the next update check.
     */
    private val latest get() = backend.settings.getAsJsonObject("latest")

    @After
    fun restoreSettings() {
        latest.addProperty("app_version", "1.0.0")
        latest.addProperty("h5_version", "1.7.5")
        latest.addProperty("h5_file", "manifest.zip")
        latest.addProperty("force", false)
    }

    /** Starts the splash from the launcher; refusing the privacy dialog goes on to the update check. */
    private fun updateDialog(): AlertDialog {
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "拒绝")
        // The update check answers asynchronously, so the looper is run until an AlertDialog
        // exists or 30000 ms pass.
        assertTrue(idleUntil(30000) { ShadowAlertDialog.getLatestAlertDialog() != null })
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun aRefusedUpdateCheckShowsTheBackendsMessage() {
        // "beta" is not a dotted number, so Integer.parseInt inside Backend.newer throws,
        // serveEndpoint answers code 1 with the exception's message 'For input string: "beta"',
        // and the splash shows that message above its retry text.
        latest.addProperty("app_version", "beta")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "拒绝")
        assertTrue(idleUntil(10000) { viewTexts(splash.window.decorView) == listOf("For input string: \"beta\"", "点击重试") })
    }

    private fun message(dialog: AlertDialog) = shadowOf(dialog).message.toString()

    /** Taps the update button and, Robolectric's network being mobile, agrees to download off Wi-Fi. */
    private fun startDownload(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val wifi = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("当前不是Wi-Fi网络，是否继续下载？", message(wifi))
        wifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun nextActivity(): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the Intent it returns, so the first non-null one is kept in
        // next; the result is null when nothing starts within 30000 ms.
        idleUntil(30000) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next
    }

    @Test
    fun aNewerH5PackageIsUnpackedAndItsPagesAndVersionShow() {
        // 1.8.0 is above the bundled H5 version while app_version stays 1.0.0, so Backend answers
        // type 2 with the h5_file URL.
        latest.addProperty("h5_version", "1.8.0")
        val dialog = updateDialog()
        assertEquals("新版本发布了", shadowOf(dialog).title)
        assertTrue(message(dialog).contains("1.8.0") && message(dialog).contains("修复了一些问题"))
        startDownload(dialog)
        val update = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // The same positive button is reused, and its text changes to "进入App" once the package is
        // unpacked.
        assertTrue(idleUntil(30000) { update.text == "进入App" })
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("更新完成", notice.extras.getString(NotificationCompat.EXTRA_TEXT))
        update.performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextActivity()).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().first { it.url == MAINVIEWURLS[0] }
        val web = shadowOf(home.mBinding.webview.view as WebView)
        // The home tab's HTML now comes from the unpacked package, which contains "index 1.8.0".
        assertTrue(idleUntil { web.lastLoadDataWithBaseURL?.data?.contains("index 1.8.0") == true })
        // the page's getVersion call, as xzbridge.js sends it
        (web.getJavascriptInterface(X5JsWebView.NATIVE_NAME) as X5JsWebView.NativeBridge)
            .send("xzBridge", """{"action":"getVersion","data":""}""", "page_cb_1")
        // versionName joins the app and H5 versions, here 1.0.0 and 1.8.0 into "1.0.0(1.8.0)".
        assertTrue(idleUntil { web.lastEvaluatedJavascript?.contains("1.0.0(1.8.0)") == true })
    }

    @Test
    fun aNewerAppPackageOpensTheInstallerOnTheDownloadedFile() {
        // 1.1.0 is above 1.0.0, so Backend answers type 1 with the app_file URL, and the app
        // downloads an APK rather than an H5 package.
        latest.addProperty("app_version", "1.1.0")
        startDownload(updateDialog())
        val install = nextActivity()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.tallerix.gdjx.updatefileprovider", install.data!!.authority)
        // Comparing bytes read through the file provider URI with the served file shows the
        // installer gets exactly the downloaded package.
        assertArrayEquals(File("stubs/backend/files/gdjx.apk").readBytes(), app.contentResolver.openInputStream(install.data!!)!!.readBytes())
    }

    @Test
    fun cancellingOpensTheMainScreenAndKeepsTheBundledH5Version() {
        latest.addProperty("h5_version", "1.8.0")
        val cancel = updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("下次再说", cancel.text)
        cancel.performClick()
        assertEquals(MainActivity::class.java.name, nextActivity()!!.component!!.className)
        // No package was downloaded, so htmlVersionCode keeps the bundled version.
        assertEquals(HTML_VERSION, MMKV.defaultMMKV()!!.decodeString("htmlVersionCode", ""))
    }

    @Test
    fun aForcedUpdateHasNoCancelAndCannotBeDismissed() {
        latest.addProperty("h5_version", "1.8.0")
        latest.addProperty("force", true)
        val dialog = updateDialog()
        assertNotEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        // A back press followed by 200 ms of idling must leave the dialog open and start no
        // activity.
        dialog.onBackPressed()
        idleUntil(200)
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aFailedDownloadShowsItsError() {
        latest.addProperty("h5_version", "1.8.0")
        // Backend.serveFile answers 404 for a file missing from its folder, so the download fails
        // and the button offers a retry.
        latest.addProperty("h5_file", "missing.zip")
        val dialog = updateDialog()
        startDownload(dialog)
        assertTrue(idleUntil(30000) { dialog.getButton(AlertDialog.BUTTON_POSITIVE).text == "重新下载" })
        assertTrue(message(dialog), message(dialog).contains("下载失败：HTTP 404"))
    }
}
