/*
 * Shows a web page for the url passed in and bridges it with JavaScript through the "xzBridge"
 * handler. loadData registers the view model as the bridge handler, asks it to load the page, and
 * observes its LiveData: content to display, app-to-page messages to send, and Alipay orders to
 * pay. Each resume sends the page a "pageShow" message, then any message held in the shared
 * mPendingAppCallHtmlData, which is cleared once sent. An EVENT_REFRESH_WEBVIEW bus event reloads
 * the page while isResume is false.
 */
package com.tallerix.gdjx.ui.fmts

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BusUtils
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.tallerix.gdjx.AppCallHtmlData
import com.tallerix.gdjx.EVENT_REFRESH_WEBVIEW
import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseFragment
import com.tallerix.gdjx.databinding.WebViewViewBinding
import com.tallerix.gdjx.mPendingAppCallHtmlData
import com.tallerix.gdjx.ui.WebViewActivity
import com.tallerix.gdjx.ui.customview.webview.Utils
import com.tallerix.gdjx.ui.customview.webview.X5JsWebView
import com.tallerix.gdjx.ui.customview.webview.interfaces.CallBackFunction
import com.tallerix.gdjx.vms.WebViewViewModel
import com.orhanobut.logger.Logger

class WebViewFragment constructor(private val layoutId: Int = R.layout.fragment_webview, url: String = "") :
    BaseFragment<WebViewViewBinding, WebViewViewModel>() {
    init {
        // The url travels in the arguments, which the system hands back to a fragment it re-creates.
        arguments = Bundle().apply { putString("url", url) }
    }

    /**
     * Read from the arguments on each access, so a re-created fragment keeps its url; empty when
     * none was stored.
     */
    val url: String get() = requireArguments().getString("url", "")

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun isInitRxBus(): Boolean {
        return true
    }

    @BusUtils.Bus(tag = EVENT_REFRESH_WEBVIEW)
    fun refreshPage() {
        // Skipped while isResume is true; otherwise the trimmed url is loaded again through the
        // view model.
        if (!isResume) {
            Logger.d("刷新页面$this -> $url")
            mViewModel.loadHtmlData(url.trim())
        }
    }

    override fun onResume() {
        super.onResume()
        appCallJs(AppCallHtmlData("pageShow", "pageShow"))
        Logger.d("调用PageShow！")

        // Sent after pageShow and then cleared, so a pending message reaches a page only once.
        if (mPendingAppCallHtmlData != null) {
            appCallJs(mPendingAppCallHtmlData!!)
            mPendingAppCallHtmlData = null
        }
    }

    override fun loadDataAlways() {
        super.loadDataAlways()
        // Sends pageShow again only when both isResume and isInitView are true.
        if (isResume && isInitView) {
            appCallJs(AppCallHtmlData("pageShow", "pageShow"))
        }
    }

    private fun appCallJs(mAppCallHtmlData: AppCallHtmlData) {
        Logger.d("App主动调用html的数据：" + GsonUtils.toJson(mAppCallHtmlData))
        mBinding.webview.callHandler(
            "xzBridge",
            mAppCallHtmlData,
            object : CallBackFunction {
                override fun onCallBack(data: String) {
                    //H5执行结束后把结果返回给App
                    Logger.d("H5回传" + data)
                }
            })
    }

    override fun loadData() {
        mBinding.setViewModel(mViewModel)
        mViewModel.isShowBackIcon.value = mActivity is WebViewActivity

        Utils.setDefaultWebViewSetting(mBinding.webview)
        mBinding.webview.registerHandler("xzBridge", mViewModel)
        mViewModel.loadHtmlData(url.trim())

        mViewModel.mAppCallHtmlData.observe(this, Observer {
            it?.let {
                appCallJs(it)
            }
        })

        mViewModel.mHtmlLoadData.observe(this, Observer {
            it?.let {
                // An empty baseDirPath means htmlData holds a url to open; otherwise htmlData is
                // markup resolved against that base path.
                if (it.baseDirPath.isEmpty()) {
                    mBinding.webview.loadUrl(it.htmlData)
                } else {
                    mBinding.webview.loadDataWithBaseURL(
                        it.baseDirPath,
                        it.htmlData,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
        })

        mViewModel.alipayOrderInfo.observe(this, Observer {
            // Alipay's pay call runs on a worker thread; its result goes back with the page's
            // callback function name.
            Thread {
                val resultStr = PayTask(mActivity).pay(it.signStr, true)
                mViewModel.startAlipay(resultStr, it.function)
            }.start()
        })
    }

}
