/*
 * Drives the splash screen: it asks the repository for release info, unpacks the bundled web
 * resources on first run, then either goes straight to the main screen or shows an update dialog.
 * The check's success callback picks the path from the response type, and failures go to
 * hideLoadingWithErr. The cancel button, and the update button when it reads "进入App", both end in
 * launch, which opens "/gdjx/main" and closes the splash.
 */
package com.tallerix.gdjx.vms

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import com.tallerix.gdjx.CheckUpdate
import com.tallerix.gdjx.HTML_VERSION
import com.tallerix.gdjx.SDSavedAssetsDirName
import com.tallerix.gdjx.appCacheFileBasePath
import com.tallerix.gdjx.base.BaseVM
import com.tallerix.gdjx.ui.updateui.constant.UiType
import com.tallerix.gdjx.ui.updateui.listener.OnBtnClickListener
import com.tallerix.gdjx.ui.updateui.model.UiConfig
import com.tallerix.gdjx.ui.updateui.model.UpdateConfig
import com.tallerix.gdjx.ui.updateui.update.UpdateAppUtils
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(application: Application) : BaseVM(application) {

    /**
     * Starts the main route before finishing, so the splash closes only after navigation has been
     * requested.
     */
    fun launch() {
        startActivity("/gdjx/main")
        finish()
    }

    fun checkUpdata() {
        request {
            repository.checkUpdateRelease<CheckUpdate>({
                // Copying happens only when this path is missing, so later runs keep whatever is
                // already there.
                val htmlPath = appCacheFileBasePath + "/" + SDSavedAssetsDirName
                // First run: unpack the bundled H5 resources and record their version
                if (!FileUtils.isFileExists(htmlPath)) {
                    val mmkv = MMKV.defaultMMKV()
                    // The stored HTML_VERSION under "htmlVersionCode" records which resource
                    // version was unpacked; the !! throws if defaultMMKV returns null.
                    mmkv!!.encode("htmlVersionCode", HTML_VERSION)
                    ResourceUtils.copyFileFromAssets("manifest", htmlPath)
                }
                // Type 0 means no update; any other value, for example 1 or 2, opens the dialog
                // instead.
                if (it.type == 0) {
                    Logger.d("无需更新")
                    launch()
                } else {
                    showUpdateDialog(it)
                }
            }, { hideLoadingWithErr(it) })
        }
    }

    fun showUpdateDialog(entry: CheckUpdate) {
        UpdateAppUtils
            .getInstance()
            .downloadUrl(entry.url)
            .updateType(if (entry.type == 1) 2 else 1)
            .updateTitle("新版本发布了")
            .downloadResList(HashMap())
            .newVersionStr(entry.h5_version)
            .updateContent(entry.content)
            .uiConfig(UiConfig().also {
                it.uiType = UiType.PLENTIFUL
                it.cancelBtnText = "下次再说"
            })
            .updateConfig(UpdateConfig().also {
                it.fileSavePath = appCacheFileBasePath
                it.fileSaveName = if (entry.type == 1) "gdjx" else "manifest"
                it.alwaysShow = true
                it.alwaysShowDownLoadDialog = true
                // Any nonzero updatetype makes the update forced.
                it.force = entry.updatetype != 0
                it.checkWifi = true
                it.showNotification = true
            })
            .setUpdateBtnClickListener(object : OnBtnClickListener {
                override fun onClick(v: View) {
                    // Other button texts do nothing here, so only the "进入App" state navigates.
                    if ((v as TextView).text == "进入App") {
                        viewModelScope.launch(Dispatchers.IO) {
                            // Waits 50 ms off the main thread, then returns to Main so launch runs
                            // on the UI thread.
                            delay(50)
                            withContext(Dispatchers.Main) {
                                launch()
                            }
                        }
                    }
                }
            })
            .setCancelBtnClickListener(object : OnBtnClickListener {
                override fun onClick(v: View) {
                    viewModelScope.launch(Dispatchers.IO) {
                        delay(50)
                        withContext(Dispatchers.Main) {
                            launch()
                        }
                    }
                }
            })
            .update()
    }

}
