/*
 * Wires the app's dependencies through Koin and adds a coroutine helper for ViewModels. Two
 * eagerly started modules supply an upload manager and a Repository built over a Retrofit
 * ApiService. The ViewModel module builds each screen model from one dependency taken from the
 * graph. ViewModel.launch runs work in viewModelScope and reports failure and completion through
 * callbacks.
 */
package com.tallerix.gdjx

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.tallerix.gdjx.reps.ApiService
import com.tallerix.gdjx.reps.GreenDaoUtil
import com.tallerix.gdjx.reps.QiniuYunUploadManager
import com.tallerix.gdjx.reps.Repository
import com.tallerix.gdjx.reps.interceptors.Level
import com.tallerix.gdjx.reps.interceptors.LoggingInterceptor
import com.tallerix.gdjx.vms.ActivityWebViewViewModel
import com.tallerix.gdjx.vms.GdfxViewModel
import com.tallerix.gdjx.vms.GdjxViewModel
import com.tallerix.gdjx.vms.HomeViewModel
import com.tallerix.gdjx.vms.LoginViewModel
import com.tallerix.gdjx.vms.MainViewModel
import com.tallerix.gdjx.vms.MyViewModel
import com.tallerix.gdjx.vms.SplashViewModel
import com.tallerix.gdjx.vms.WebViewViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * createdAtStart makes Koin build the upload manager when the module loads, not on first
 * injection.
 */
val commModule = module(createdAtStart = true) {

    //qiniu
    single { QiniuYunUploadManager() }

}
val repositoryModule = module(createdAtStart = true) {
    // One shared Repository. Its other constructor arguments are resolved from definitions
    // elsewhere, and this module is also created at start, so missing definitions fail at startup.
    single {
        val retrofit = Retrofit.Builder().baseUrl(BASE_URL)
        // Connecting may take up to 30 s, and each read or write up to 10 s. The headers are set
        // on the logging interceptor's builder, and clientKey comes from the device's Android ID.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(
                LoggingInterceptor.Builder().setLevel(Level.BASIC)
                    .log(Platform.INFO)
                    .tag("网路请求").addHeader("content-type", "application/json")
                    .addHeader("Accept", "text/plain, text/html")
                    .addHeader("Accept-Language", "en,zh").addHeader("Accept-Charset", "utf-8")
                    .addHeader("clientKey", DeviceUtils.getAndroidID()).addHeader("fromclient", "android")
                    .addHeader("developer", "Morgan").build()
            )
        retrofit.client(okHttpClient.build()).addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build().create(ApiService::class.java).let {
                return@let Repository(it, get(), GreenDaoUtil.getInstance(get()), get())
            }
    }
}
/**
 * ViewModel模块
 */
val viewModelModules = module {
    // Each get() injects the single constructor dependency by type. viewModel definitions are kept
    // per owner, not as singletons.
    viewModel{ SplashViewModel(get()) } //闪白页
    viewModel { LoginViewModel(get()) } //登录
    viewModel { MainViewModel(get()) } //首页
    viewModel { HomeViewModel(get()) } //首页页
    viewModel { GdjxViewModel(get()) } //公的绩效
    viewModel{ GdfxViewModel(get()) } //公的分享
    viewModel{ MyViewModel(get()) } //我的
    viewModel{ WebViewViewModel(get()) } //WebView
    viewModel{ ActivityWebViewViewModel(get()) } //活动WebView
}


/**
 * 拓展launch方法
 * @receiver ViewModel
 * @param block suspend CoroutineScope.() -> Unit
 * @param onError (Throwable) -> Unit 异常回调
 * @param onComplete () -> Unit 无论成功或失败都会调用
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (e: Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
) {
    // Receives exceptions the coroutine does not catch. CancellationException is not delivered, so
    // cancelling viewModelScope calls onComplete but never onError.
    val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onError(exception)
        }
    }
    viewModelScope.launch(exceptionHandler) {
        try {
            block()
        } finally {
            // Runs on success, failure and cancellation. On failure it runs before onError,
            // because the handler only sees the exception after finally rethrows it.
            onComplete()
        }
    }
}
