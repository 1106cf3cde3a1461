/*
 * Immutable holder of three strings (nameIndex, token and type) that is compared by value.
 */
package com.tallerix.gdjx

data class HtmlUploadFileBean(
        val nameIndex:String,
        val token: String,
        val type: String
)
