/*
 * Runs the app from its launcher intent under Robolectric with native graphics, walking the
 * splash, the privacy dialog, the permission answer and the main screen. After each step show
 * prints the screen's texts and saves a PNG under target/screens. The intent the splash starts is
 * replayed into a newly built MainActivity, and the run stops early if no screen is started within
 * the wait.
 */
package com.tallerix.gdjx

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.tallerix.gdjx.ui.MainActivity
import com.tallerix.gdjx.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * README's start command runs this (tools/start.sh, beside the backend stand-in): the app from its
 * launcher activity as Android starts it, printing what each screen shows and saving a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        show("splash", splash.window.decorView)
        val privacy = ShadowDialog.getLatestDialog()
        show("privacy dialog", privacy.window!!.decorView)
        // Agreeing is what leads to the storage permission request answered on the next line.
        clickText(privacy.window!!.decorView, "同意")
        // the system's part: the storage permission is granted
        splash.onRequestPermissionsResult(10, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), intArrayOf(0))
        val next = waitForActivity(app)
        if (next == null) println("== the splash opened no screen")
        show("splash after the update check", splash.window.decorView)
        // Returns early when no screen was started; otherwise replays that intent into
        // MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next ?: return).setup().get()
        // Only lets the main screen run for up to 2 s; the returned intent is ignored.
        waitForActivity(app, 2000)
        show("main", main.window.decorView)
    }

    /**
     * Idles the main looper every 50 ms until a started intent naming a component appears or the
     * wall-clock time runs out; each poll removes one started intent, so intents without a
     * component are dropped.
     */
    private fun waitForActivity(app: android.app.Application, timeoutMs: Long = 15000): android.content.Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(name: String, view: View) {
        println("== $name: ${viewTexts(view).joinToString(" | ")}")
        // A view that was never laid out has zero size and cannot back a bitmap, so only its text
        // line is printed.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Spaces become underscores, e.g. "privacy dialog" is saved as privacy_dialog.png.
        val file = File("target/screens/${name.replace(' ', '_')}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }
}
