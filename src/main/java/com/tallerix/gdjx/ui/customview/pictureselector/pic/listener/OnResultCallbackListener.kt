package com.tallerix.gdjx.ui.customview.pictureselector.pic.listener

/**
 * Receives the picked items, or [onCancel] when nothing was picked.
 */
interface OnResultCallbackListener<T> {
    fun onResult(result: List<T>?)

    fun onCancel()
}
