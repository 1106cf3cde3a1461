/*
 * Integer codes choosing in-app or browser download for an update.
 */
package com.tallerix.gdjx.ui.updateui.constant

object DownLoadBy {
    /**
     * 应用内下载更新
     */
    const val APP = 0X101

    /**
     * 通过浏览器下载更新
     */
    const val BROWSER = 0X102
}
