package com.tallerix.gdjx.ui.updateui.constant

/**
 * 更新提示界面类型
 */
object UiType {
    /**
     * 简单提示ui
     */
    const val SIMPLE = "SIMPLE"
    /**
     * 丰富提示ui
     */
    const val PLENTIFUL = "PLENTIFUL"
    /**
     * 自定义提示ui
     */
    const val CUSTOM = "CUSTOM"
}
