/*
 * Mutable holder pairing an optional RecyclerView layout manager and adapter with an animation
 * flag that defaults to true.
 */
package com.tallerix.gdjx

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

data class ListViewBindData (var layoutManager: RecyclerView.LayoutManager?=null,var adapter:BaseQuickAdapter<*,*>?=null,var isUseAnim:Boolean = true)
