/*
 * Holds an action bar's title, an optional right-side title and an optional click listener.
 */
package com.tallerix.gdjx

import com.tallerix.gdjx.ui.customview.GedianActionBar

data class ActionBarLiveData(
    val title:String,
    val rightTitle:String?=null,
    val clickListener: GedianActionBar.OnActionBarClickListener?
)
