/*
 * Every field has a default: enablePullDownRefresh is true, the others null.
 */
package com.tallerix.gdjx

data class HtmlJsonData(
    val navigationStyle: String? = null,
    val navigationBarTitleText: String? = null,
    val enablePullDownRefresh: Boolean = true,
    val usingComponents: MutableMap<String, String>? = null,
)
