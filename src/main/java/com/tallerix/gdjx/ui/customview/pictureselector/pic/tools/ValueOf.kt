package com.tallerix.gdjx.ui.customview.pictureselector.pic.tools

object ValueOf {
    fun toString(o: Any?): String = o?.toString() ?: ""
}
