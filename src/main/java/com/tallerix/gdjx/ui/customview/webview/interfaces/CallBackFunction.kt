package com.tallerix.gdjx.ui.customview.webview.interfaces

/**
 * 桥回调：data 为回传的 json 字符串
 */
interface CallBackFunction {
    fun onCallBack(data: String)
}
