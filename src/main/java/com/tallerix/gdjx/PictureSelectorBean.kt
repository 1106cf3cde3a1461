/*
 * Bundles one picture-selection request: the chooseModle value, the maximum selection count and
 * the callback that receives LocalMedia results.
 */
package com.tallerix.gdjx

import com.tallerix.gdjx.ui.customview.pictureselector.pic.entity.LocalMedia
import com.tallerix.gdjx.ui.customview.pictureselector.pic.listener.OnResultCallbackListener

data class PictureSelectorBean(val chooseModle:Int,val maxSelectNum:Int,val listener:OnResultCallbackListener<LocalMedia>
)
