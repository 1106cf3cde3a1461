/*
 * Dialog options where every field except confirmText may be null.
 */
package com.tallerix.gdjx

data class H5ShowDialogBean(
        val title: String?,
        val content: String?,
        val showCancel: Boolean?,
        val confirmText: String,
        val cancelText: String?
)
