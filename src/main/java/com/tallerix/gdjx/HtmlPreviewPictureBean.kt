/*
 * Holds a current string and a mutable ArrayList of URL strings.
 */
package com.tallerix.gdjx

data class HtmlPreviewPictureBean(val current: String, val urls: ArrayList<String>)
