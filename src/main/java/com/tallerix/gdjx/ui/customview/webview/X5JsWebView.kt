package com.tallerix.gdjx.ui.customview.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tallerix.gdjx.ui.customview.webview.interfaces.BridgeHandler
import com.tallerix.gdjx.ui.customview.webview.interfaces.CallBackFunction
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

/**
 * 带js桥的X5 WebView，页面端脚本为 assets/manifest/static/app/xzbridge.js：
 * H5调用App走 [NativeBridge.send]，App回传与App调用H5走页面的 xzBridge 对象
 */
class X5JsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private val handlers = HashMap<String, BridgeHandler>()
    private val callbacks = HashMap<String, CallBackFunction>()
    private var callbackId = 0

    init {
        addJavascriptInterface(NativeBridge(), NATIVE_NAME)
    }

    fun registerHandler(handlerName: String, handler: BridgeHandler) {
        handlers[handlerName] = handler
    }

    /**
     * App调用H5注册的 handlerName，H5的回复交给 callBack
     */
    fun callHandler(handlerName: String, data: Any, callBack: CallBackFunction) {
        val id = "app_cb_${++callbackId}"
        callbacks[id] = callBack
        callJs("_handleMessageFromApp", handlerName, GsonUtils.toJson(data), id)
    }

    private fun callJs(function: String, vararg args: String) {
        evaluateJavascript("xzBridge.$function(${args.joinToString(",") { JSONObject.quote(it) }})", null)
    }

    /**
     * 页面脚本通过 window.xzBridgeNative 调用的入口（js线程调用，转到主线程处理）
     */
    inner class NativeBridge {
        @JavascriptInterface
        fun send(handlerName: String, data: String, responseId: String) {
            ThreadUtils.runOnUiThread {
                handlers[handlerName]?.handler(data, object : CallBackFunction {
                    override fun onCallBack(data: String) {
                        callJs("_handleResponseFromApp", responseId, data)
                    }
                })
            }
        }

        @JavascriptInterface
        fun response(responseId: String, data: String) {
            ThreadUtils.runOnUiThread { callbacks.remove(responseId)?.onCallBack(data) }
        }
    }

    companion object {
        const val NATIVE_NAME = "xzBridgeNative"
    }
}
