package com.tallerix.gdjx.ui.updateui.model

/**
 * 更新配置
 */
class UpdateConfig {
    /** 下载文件保存目录 */
    var fileSavePath: String = ""
    /** 下载文件名（H5 包解压到 fileSavePath/fileSaveName） */
    var fileSaveName: String = ""
    /** false 时同一版本只提示一次 */
    var alwaysShow: Boolean = true
    /** false 时下载过程中隐藏对话框 */
    var alwaysShowDownLoadDialog: Boolean = true
    /** 强制更新：无取消按钮，不可关闭 */
    var force: Boolean = false
    /** 非 Wi-Fi 下先询问再下载 */
    var checkWifi: Boolean = false
    /** 在通知栏显示下载进度 */
    var showNotification: Boolean = false
}
