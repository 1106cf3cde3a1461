/*
 * Immutable string values for Gson, which writes and reads contentType under the JSON key
 * content-type.
 */
package com.tallerix.gdjx

import com.google.gson.annotations.SerializedName

public data class Header(
    @SerializedName("content-type")
    val contentType: String,
    val clientKey: String,
    val managerSession: String,
    val fromclient: String,
    val userSession: String,
    val vcode: String
)
