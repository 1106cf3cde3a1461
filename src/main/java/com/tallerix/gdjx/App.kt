package com.tallerix.gdjx

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$gdjx`
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        BASE_URL = getString(R.string.base_url)
        appCacheFileBasePath = (getExternalFilesDir(null) ?: filesDir).absolutePath
        MMKV.initialize(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        ARouter.init(this)
        // The route scan reads dex files; register the generated group so routes resolve on any host
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$gdjx`())
        startKoin {
            androidContext(this@App)
            modules(commModule, repositoryModule, viewModelModules)
        }
    }
}
