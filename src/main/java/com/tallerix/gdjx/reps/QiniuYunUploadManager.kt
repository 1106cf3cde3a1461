/*
 * Compresses one image with Luban and uploads the result to Qiniu storage, reporting the outcome
 * through OnUploadFileListener. The public uploadFiles starts compression. When compression
 * succeeds, the compressed file goes to the private overload, either with the caller's token or
 * after a token is fetched through the injected MainViewModel's repository. That overload hands
 * the file to the UploadManager configured once in init. Failures in compression, token fetch or
 * upload reach listener.onResult with false, along with the original fileName and filePath.
 */
package com.tallerix.gdjx.reps

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.tallerix.gdjx.OnUploadFileListener
import com.tallerix.gdjx.R
import com.tallerix.gdjx.vms.MainViewModel
import com.orhanobut.logger.Logger
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * 七牛云文件上传工具类
 */
class QiniuYunUploadManager {
    lateinit var mUploadManager: UploadManager

    init {
        // The upload host comes from a setting (here the backend stand-in).
        val upHost = KoinJavaComponent.get<Application>(Application::class.java).getString(R.string.qiniu_upload_host)
        mUploadManager = UploadManager(Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(FixedZone(arrayOf(upHost.substringAfter("://"))))
                .useHttps(upHost.startsWith("https"))
                .build())
    }

    /**
     * Injected lazily; it supplies the application context for Luban, the request wrapper, the
     * token repository and toasts.
     */
    val mMainVM by KoinJavaComponent.inject<MainViewModel>(MainViewModel::class.java)

    /**
     * @param fileName 七牛云保存文件名
     * @param filePath 文件路径
     */
    fun uploadFiles(
            fileName: String, filePath: String, uploadToken: String? = null,
            listener: OnUploadFileListener
    ) {
        Luban.with(mMainVM.getApplication<Application>())
                .load(arrayListOf(filePath))
                .ignoreBy(100) //忽略小于100k的图片不进行压缩
                .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) }
                .setCompressListener(object : OnCompressListener {
                    // The index is ignored because only filePath is loaded, so each callback
                    // concerns that single file.
                    override fun onSuccess(index: Int, file: File?) {
                        Logger.d("图片压缩成功，压缩后的文件大小:${FileUtils.getSize(file)}")

                        file?.let {
                            // Without a token, one is fetched through the repository and the
                            // upload starts in its callback. If the fetch fails, a toast is shown
                            // and the upload reported as failed.
                            if (uploadToken == null) {
                                mMainVM.request({
                                    mMainVM.repository.getUploadToken<String>({ token ->
                                        Logger.d("上传token获取成功,开始上传文件")
                                        // Resolves to the private overload because the first
                                        // argument is a File; the fetched token is used only for
                                        // this upload and is not kept.
                                        uploadFiles(file, fileName, token, filePath, listener)
                                    }, { msg ->
                                        mMainVM.toast(msg)
                                        listener.onResult(false, "文件上传失败", fileName, filePath)
                                    })
                                })
                            } else {
                                uploadFiles(file, fileName, uploadToken, filePath, listener)
                            }
                        } ?: listener.onResult(false, "压缩失败", fileName, filePath)
                    }

                    override fun onStart() {
                    }

                    override fun onError(index: Int, e: Throwable?) {
                        listener.onResult(false, "文件压缩失败", fileName, filePath)
                    }
                }).launch()
    }

    private fun uploadFiles(
            file: File,
            fileName: String,
            uploadToken: String,
            filePath: String,
            listener: OnUploadFileListener
    ) {
        // The success flag comes only from info.isOK, and a null info gives an empty error string.
        // UploadOptions sets no params or MIME type, turns CRC checking on and forwards progress
        // per key. Its cancellation signal always returns false, so the upload is never cancelled
        // through it.
        mUploadManager.put(file, fileName, uploadToken,
                UpCompletionHandler { key: String?, info: ResponseInfo?, response: JSONObject? ->
                    Logger.d("文件上传成功")
                    // toString() turns a null key into "null".
                    listener.onResult(info?.isOK == true, info?.error ?: "", fileName, filePath, key.toString())
                },
                UploadOptions(null, null, true,
                        UpProgressHandler { key, percent ->
                            listener.onProgress(key, percent)
                        },
                        UpCancellationSignal { false }))
    }
}
