package com.tallerix.gdjx.ui.customview.pictureselector.pic

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.tallerix.gdjx.ui.customview.pictureselector.GlideEngine
import com.tallerix.gdjx.ui.customview.pictureselector.pic.config.PictureMimeType
import com.tallerix.gdjx.ui.customview.pictureselector.pic.entity.LocalMedia
import com.tallerix.gdjx.ui.customview.pictureselector.pic.listener.OnResultCallbackListener

/**
 * Opens the gallery (the system picker) or a full-screen preview of pictures, through [PictureSelectorActivity].
 */
class PictureSelector private constructor(private val activity: Activity) {
    private var mode = PictureMimeType.ofAll()
    private var maxSelectNum = 9
    private var themeStyle = 0

    fun openGallery(mode: Int) = apply { this.mode = mode }

    fun maxSelectNum(maxSelectNum: Int) = apply { this.maxSelectNum = maxSelectNum }

    fun loadImageEngine(engine: GlideEngine) = apply { PictureSelectorActivity.engine = engine }

    fun themeStyle(themeStyle: Int) = apply { this.themeStyle = themeStyle }

    /** The preview has no download button. */
    fun isNotPreviewDownload(notPreviewDownload: Boolean) = this

    /** Lets the person pick up to [maxSelectNum] items of the mode's kind; [listener] gets them. */
    fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelectorActivity.listener = listener
        activity.startActivity(Intent(activity, PictureSelectorActivity::class.java)
            .putExtra(PictureSelectorActivity.MODE, mode)
            .putExtra(PictureSelectorActivity.MAX, maxSelectNum))
    }

    /** Shows the pictures of [list] full screen, from [index]. */
    fun openExternalPreview(index: Int, list: List<LocalMedia>) {
        activity.startActivity(Intent(activity, PictureSelectorActivity::class.java)
            .putExtra(PictureSelectorActivity.THEME, themeStyle)
            .putExtra(PictureSelectorActivity.INDEX, index)
            .putStringArrayListExtra(PictureSelectorActivity.URLS, ArrayList(list.map { it.path })))
    }

    companion object {
        fun create(activity: Activity) = PictureSelector(activity)

        fun create(fragment: Fragment) = PictureSelector(fragment.requireActivity())
    }
}
