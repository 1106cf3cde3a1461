package com.tallerix.gdjx.ui.customview.pictureselector.pic.config

/**
 * Gallery modes and file suffixes.
 */
object PictureMimeType {
    /** Any kind of file. */
    fun ofAll() = 0

    /** Images only. */
    fun ofImage() = 1

    /** The suffix of a mime type: ".jpeg" for "image/jpeg". */
    fun getLastImgSuffix(mimeType: String) = "." + mimeType.substringAfterLast('/')
}
