package com.tallerix.gdjx.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * 输入框文字变化监听，只需实现 onTextChanged(content)，拿到的是变化后的全部文字。
 */
interface OnTextChangeListener : TextWatcher {

    fun onTextChanged(content: CharSequence?)

    /**
     * Only the full new text is forwarded; start, before and count are dropped, so the edit's
     * position is lost.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
