/*
 * Bundles a bottom sheet's title, cancel text, item labels and the handler called when an item is
 * clicked.
 */
package com.tallerix.gdjx

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

data class ActionSheetDialogBean(
    val title: String,
    val cancelText: String,
    val itemList: List<String>,
    val onSheetItemClickListener: QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener
)
