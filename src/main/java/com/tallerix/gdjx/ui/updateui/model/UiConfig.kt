package com.tallerix.gdjx.ui.updateui.model

import com.tallerix.gdjx.ui.updateui.constant.UiType

/**
 * 更新对话框界面配置
 */
class UiConfig {
    var uiType: String = UiType.PLENTIFUL
    var cancelBtnText: String = "取消"
}
