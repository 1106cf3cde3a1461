package com.tallerix.gdjx.ui.customview.webview.interfaces

/**
 * 接收H5通过桥发来的数据，结果经 function 回传给H5
 */
interface BridgeHandler {
    fun handler(data: Any?, function: CallBackFunction)
}
