package com.tallerix.gdjx.ui.customview.pictureselector.pic.tools

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** The prefix and the current time, e.g. IMG_20240101_120000123. */
    fun getCreateFileName(prefix: String): String =
        prefix + SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
}
