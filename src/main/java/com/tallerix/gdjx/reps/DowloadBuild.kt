/*
 * Turns a received HTTP response into a cold Flow that writes the body into file and reports
 * progress, then success with a content Uri. file must be set before collecting, and each
 * collection writes the file anew. The work runs on Dispatchers.IO. Any exception, including one
 * for a failed response, is emitted as DowloadErron instead of being thrown to the collector.
 */
package com.tallerix.gdjx.reps

import android.app.Application
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.IOException

/**
 * 下载构建：把响应写入 file，并以 DowloadStatus 报告进度、失败或成功（成功时给出 UpdateFileProvider 的 Uri）
 */
class DowloadBuild(private val response: Response<ResponseBody>, private val application: Application) {

    /**
     * 保存的目标文件，在 dowload 的 block 里设置
     */
    lateinit var file: File

    fun process(): Flow<DowloadStatus> = flow {
        val body = response.body()
        // A non-success status or a missing body fails before any file is touched.
        if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()} ${response.message()}")
        val length = body.contentLength()
        file.parentFile?.mkdirs()
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var current = 0L
                // Starting at -1 guarantees that the first chunk emits, even at 0%.
                var percent = -1
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    current += read
                    // Example: 2,500 of 10,000 bytes gives 0.25, so percent is 25. With an unknown
                    // length (0 or below) process stays 0, so only the first chunk reports
                    // progress.
                    val process = if (length > 0) current.toFloat() / length else 0f
                    // Progress is emitted only when the whole-number percent changes, which keeps
                    // emissions to about one per percent.
                    if ((process * 100).toInt() != percent) {
                        percent = (process * 100).toInt()
                        emit(DowloadStatus.DowloadProcess(current, length, process))
                    }
                }
            }
        }
        // The authority must match a FileProvider declared as packageName.updatefileprovider.
        // Otherwise getUriForFile throws, and the catch turns that into DowloadErron.
        emit(DowloadStatus.DowloadSuccess(FileProvider.getUriForFile(application, "${application.packageName}.updatefileprovider", file)))
    }.catch { emit(DowloadStatus.DowloadErron(it)) }.flowOn(Dispatchers.IO)
}
