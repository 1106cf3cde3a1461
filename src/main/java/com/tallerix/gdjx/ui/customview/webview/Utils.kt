package com.tallerix.gdjx.ui.customview.webview

object Utils {

    /**
     * 默认设置：开启js、dom存储，允许页面读取本地h5资源
     */
    fun setDefaultWebViewSetting(webView: X5JsWebView) {
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            setAllowFileAccessFromFileURLs(true)
            defaultTextEncodingName = "UTF-8"
        }
    }
}
