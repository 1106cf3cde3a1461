/*
 * Immutable pairing of a count with a MIME type string.
 */
package com.tallerix.gdjx

data class HtmlChooseFileBean(val count: Int, val mimeType: String)
