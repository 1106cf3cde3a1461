package com.tallerix.gdjx

/**
 * {
 *   "type": "string",
 *   "wxid": "string",
 *   "title": "string",
 *   "url": "string",
 *   "img": "string",
 *   "pagePath": "string",
 *   "content": "string",
 *   "shareType": 0
 * }
 */
data class HtmlShareData(
    val content: String?,
    val img: String?,
    val pagePath: String?,
    val shareType: Int?,
    val title: String?,
    val type: String?,
    val url: String?,
    val wxid: String?
)
