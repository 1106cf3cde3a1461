package com.tallerix.gdjx.ui.customview.pictureselector.pic.tools

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import okio.BufferedSource
import okio.buffer
import okio.sink
import java.io.Closeable
import java.io.OutputStream

object PictureFileUtils {
    /** Copies all of [source] into [out]; false when that fails. */
    fun bufferCopy(source: BufferedSource, out: OutputStream): Boolean = try {
        out.sink().buffer().apply { writeAll(source); flush() }
        true
    } catch (e: Exception) {
        false
    }

    /** The file path of a file or media Uri. */
    fun getPath(context: Context, uri: Uri): String? =
        if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path
        else context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    fun close(c: Closeable?) {
        try {
            c?.close()
        } catch (e: Exception) {
        }
    }
}
