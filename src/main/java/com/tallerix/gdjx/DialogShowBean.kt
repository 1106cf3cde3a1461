/*
 * Carries dialog text and both QMUI action listeners; title and button labels have defaults, so
 * callers must supply only content and the two listeners.
 */
package com.tallerix.gdjx

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

data class DialogShowBean(val title: String = "提示", val content: String, val sureBtMsg: String = "确定", val cancelBtMsg: String = "取消", val sureListener: QMUIDialogAction.ActionListener, val cancelListener: QMUIDialogAction.ActionListener)
