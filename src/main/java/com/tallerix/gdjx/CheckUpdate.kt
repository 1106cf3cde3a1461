package com.tallerix.gdjx

//检查更新请求响应对象
data class CheckUpdate(
    val app_version: String,
    val apptype: String,
    val content: String,
    val h5_version: String,
    val packageName: String,
    val type: Int,
    val updatetype: Int,
    val url: String,
    val versionCode: String
)
