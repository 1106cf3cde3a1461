/*
 * Sealed download states: byte progress with a fraction, a failure's Throwable, or the resulting
 * Uri.
 */
package com.tallerix.gdjx.reps

import android.net.Uri

sealed class DowloadStatus {
    class DowloadProcess(val currentLength: Long, val length: Long, val process: Float) : DowloadStatus()
    class DowloadErron(val t: Throwable) : DowloadStatus()
    class DowloadSuccess(val uri: Uri) : DowloadStatus()
}
