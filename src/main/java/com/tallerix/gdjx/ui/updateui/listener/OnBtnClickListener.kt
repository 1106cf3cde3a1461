package com.tallerix.gdjx.ui.updateui.listener

import android.view.View

/**
 * 更新对话框按钮点击监听
 */
interface OnBtnClickListener {
    fun onClick(v: View)
}
