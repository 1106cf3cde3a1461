package com.tallerix.gdjx.ui.customview.pictureselector.pic

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tallerix.gdjx.ui.customview.pictureselector.GlideEngine
import com.tallerix.gdjx.ui.customview.pictureselector.pic.config.PictureMimeType
import com.tallerix.gdjx.ui.customview.pictureselector.pic.entity.LocalMedia
import com.tallerix.gdjx.ui.customview.pictureselector.pic.listener.OnResultCallbackListener
import com.tallerix.gdjx.uriToFileQ
import java.io.File

/**
 * The selector's screen: with [URLS] it shows those pictures full screen, else it opens the system picker and
 * hands what was picked to [listener].
 */
class PictureSelectorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val urls = intent.getStringArrayListExtra(URLS)
        if (urls != null && intent.getIntExtra(THEME, 0) != 0) setTheme(intent.getIntExtra(THEME, 0))
        super.onCreate(savedInstanceState)
        if (urls == null) {
            if (savedInstanceState == null) {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT)
                    .setType(if (intent.getIntExtra(MODE, 0) == PictureMimeType.ofImage()) "image/*" else "*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getIntExtra(MAX, 1) > 1), REQUEST_PICK)
            }
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(ViewPager(this).apply {
            setBackgroundColor(Color.BLACK)
            adapter = object : PagerAdapter() {
                override fun getCount() = urls.size

                override fun isViewFromObject(view: View, item: Any) = view === item

                override fun instantiateItem(container: ViewGroup, position: Int) = ImageView(context).also {
                    (engine ?: GlideEngine.createGlideEngine()).loadImage(context, urls[position], it)
                    container.addView(it)
                }

                override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                    container.removeView(item as View)
                }
            }
            currentItem = intent.getIntExtra(INDEX, 0)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val listener = listener ?: return finish()
        Companion.listener = null
        val clip = data?.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            listener.onCancel()
        } else {
            listener.onResult(uris.take(intent.getIntExtra(MAX, 1)).map { media(it) })
        }
        finish()
    }

    private fun media(uri: Uri) = LocalMedia().apply {
        path = uri.toString()
        realPath = uriToFileQ(this@PictureSelectorActivity, uri)?.path ?: ""
        mimeType = contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(realPath).extension) ?: ""
    }

    companion object {
        const val MODE = "mode"
        const val MAX = "maxSelectNum"
        const val THEME = "themeStyle"
        const val INDEX = "index"
        const val URLS = "urls"
        private const val REQUEST_PICK = 1

        /** The listener of the gallery being shown. */
        var listener: OnResultCallbackListener<LocalMedia>? = null

        var engine: GlideEngine? = null
    }
}
