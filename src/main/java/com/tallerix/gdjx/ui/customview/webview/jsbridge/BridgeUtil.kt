package com.tallerix.gdjx.ui.customview.webview.jsbridge

import android.content.Context
import com.tallerix.gdjx.appCacheFileBasePath
import java.io.File

object BridgeUtil {

    /**
     * 读取闪屏页拷贝到 appCacheFileBasePath 下的h5资源文本；path 形如 manifest/... 或 /manifest/pages/...
     * 文件不存在或不可读时返回空串
     */
    fun convertStreamToString(context: Context, path: String): String {
        val file = File(appCacheFileBasePath, path.trimStart('/'))
        return if (file.isFile) file.readText() else ""
    }
}
