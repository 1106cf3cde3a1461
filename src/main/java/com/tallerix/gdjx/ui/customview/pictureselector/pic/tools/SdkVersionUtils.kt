package com.tallerix.gdjx.ui.customview.pictureselector.pic.tools

import android.os.Build

object SdkVersionUtils {
    fun checkedAndroid_Q() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
