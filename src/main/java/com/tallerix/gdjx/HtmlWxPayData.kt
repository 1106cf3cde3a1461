/*
 * Immutable holder of six strings and a Long timestamp; `package` needs backticks because it is a
 * Kotlin keyword.
 */
package com.tallerix.gdjx

data class HtmlWxPayData(
        val appid: String,
        val noncestr: String,
        val `package`: String,
        val partnerid: String,
        val prepayid: String,
        val sign: String,
        val timestamp: Long
)
