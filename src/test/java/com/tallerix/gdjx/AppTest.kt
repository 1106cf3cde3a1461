package com.tallerix.gdjx

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import backend.Backend
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.orhanobut.logger.Logger
import com.tallerix.gdjx.reps.GreenDaoUtil
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Base of the app's tests: Robolectric creates the App of the manifest; the backend stand-in runs beside it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * One backend per JVM, started on first use on port 8089 and shared by every test class.
         */
        val backend: Backend by lazy { Backend(File("stubs/backend/settings.json"), 8089).also { it.start() } }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    init {
        // Reading the lazy value starts the backend before any test runs.
        backend
    }

    // Robolectric makes a new App for each test in one JVM, while these libraries keep the first statically
    @Before
    fun forgetStaticState() {
        Utils.init(app)
        // FileProvider's cached path strategies would otherwise resolve against an earlier App's
        // directories.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    @After
    fun stopApp() {
        // Koin, Logger's adapters, the view-model factory and GreenDaoUtil are reset so the next
        // test builds them on its own App.
        stopKoin()
        Logger.clearLogAdapters()
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(GreenDaoUtil::class.java, "instance", null)
    }

    /** Runs the main looper until [done] holds, letting background threads work in between. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        // With the default condition this idles for the whole timeout and returns false.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // The pause lets background threads finish and post back to the looper.
            Thread.sleep(20)
        }
        // A last check, so a condition met right at the deadline still counts.
        return done()
    }
}

/** The texts of the shown TextViews under [root], in screen order. */
fun viewTexts(root: View): List<String> = when {
    // A hidden view hides its whole subtree.
    !root.isShown -> emptyList()
    // Blank texts are dropped, so empty labels never show up in assertions.
    root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
    // Tab titles are read from the tabs themselves, not from child views.
    root is QMUITabSegment -> (0 until root.tabCount).map { root.getTab(it).text.toString() }
    root is ViewGroup -> (0 until root.childCount).flatMap { viewTexts(root.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the shown view under [root] whose text is [text]. */
fun clickText(root: View, text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    // On failure the message lists the texts that are shown.
    val view = requireNotNull(find(root)) { "no view shows \"$text\" in ${viewTexts(root)}" }
    var clickable: View = view
    // The click goes to the nearest clickable ancestor, so a label inside a clickable row fires
    // the row's listener.
    while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
    clickable.performClick()
}

/** The text of the latest toast (ToastUtils shows it in its own view). */
fun latestToast(): String? {
    fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }
    // Null when no toast has been shown or the toast has no view.
    return ShadowToast.getLatestToast()?.view?.let(::texts)
}
