package com.tallerix.gdjx

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$gdjx`
import com.blankj.utilcode.util.BusUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.tallerix.gdjx.ui.MainActivity
import com.tallerix.gdjx.ui.WebViewActivity
import com.tallerix.gdjx.ui.fmts.WebViewFragment
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        BASE_URL = getString(R.string.base_url)
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files dir is used instead.
        appCacheFileBasePath = (getExternalFilesDir(null) ?: filesDir).absolutePath
        MMKV.initialize(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        ARouter.init(this)
        // The route scan reads dex files; register the generated groups so routes resolve on any host,
        // then let ARouter look up its interceptor service again, now that its group is known
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$gdjx`())
        // afterInit is not public, so it is reached by reflection, and only when this group is
        // accepted.
        if (ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())) {
            Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
                .apply { isAccessible = true }.invoke(null)
        }
        // Dependencies can be resolved only after this block, so nothing may inject before
        // onCreate reaches here.
        startKoin {
            androidContext(this@App)
            modules(commModule, repositoryModule, viewModelModules)
        }
        // utilcode's bus plugin, which would register the @BusUtils.Bus receivers, does not run in this build
        registerBus(EVENT_REFRESH_WEBVIEW, WebViewFragment::class.java, "refreshPage")
        registerBus(EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE, WebViewActivity::class.java, "beforSwitchMainTab")
        // switchMainTab takes one int, given by its type name.
        registerBus(EVENT_SWITCH_MAIN_TAB_INDEX, MainActivity::class.java, "switchMainTab", "int")
    }

    /**
     * Reflectively calls utilcode's test registration. An empty paramType means a no-arg receiver
     * with no parameter name; otherwise the parameter is named "arg". Receivers are non-sticky,
     * run on the posting thread, with priority 0. Names are plain strings, so the compiler never
     * checks a renamed receiver method or parameter type.
     */
    private fun registerBus(tag: String, receiver: Class<*>, funName: String, paramType: String = "") {
        BusUtils::class.java.getDeclaredMethod("registerBus4Test", String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.java, String::class.java, Int::class.java)
            .apply { isAccessible = true }
            .invoke(null, tag, receiver.name, funName, paramType, if (paramType.isEmpty()) "" else "arg", false, "POSTING", 0)
    }
}
