/*
 * Backs a WebView page: it builds a local H5 page from bundled assets into one HTML string, and it
 * answers calls that the page's JS bridge makes to the app. loadHtmlData rewrites the route to an
 * asset path, and buildHtmlDataOtherThread merges the template, the page and its components. The
 * result goes to mHtmlLoadData, and the action bar LiveData are set along the way. handler reads
 * the action name from each bridge message and replies through its CallBackFunction, either at
 * once or later from a picker, dialog, SDK or coroutine callback. Upload progress and Alipay
 * orders go out through LiveData instead. alipauStr is the only state two actions share: a
 * "request" to /api/getPaylink with paytype alipay fills it, and a later "aliPay" action reads it.
 */
package com.tallerix.gdjx.vms

import android.Manifest
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.reflect.TypeToken
import com.tallerix.gdjx.ActionsSheetBean
import com.tallerix.gdjx.App
import com.tallerix.gdjx.AppCallHtmlData
import com.tallerix.gdjx.DateSelectBean
import com.tallerix.gdjx.EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE
import com.tallerix.gdjx.EVENT_REFRESH_WEBVIEW
import com.tallerix.gdjx.EVENT_SWITCH_MAIN_TAB_INDEX
import com.tallerix.gdjx.H5RequestData
import com.tallerix.gdjx.H5ShowDialogBean
import com.tallerix.gdjx.HtmlAliPayBean
import com.tallerix.gdjx.HtmlCallAppData
import com.tallerix.gdjx.HtmlChooseFileBean
import com.tallerix.gdjx.HtmlComponetData
import com.tallerix.gdjx.HtmlJsonData
import com.tallerix.gdjx.HtmlLoadData
import com.tallerix.gdjx.HtmlPreviewPictureBean
import com.tallerix.gdjx.HtmlShareData
import com.tallerix.gdjx.HtmlUploadFileBean
import com.tallerix.gdjx.HtmlWxPayData
import com.tallerix.gdjx.OnUploadFileListener
import com.tallerix.gdjx.OnWeChatAuthResult
import com.tallerix.gdjx.PayType
import com.tallerix.gdjx.R
import com.tallerix.gdjx.ResultDataToHtmlBean
import com.tallerix.gdjx.ISINIT_WEIXIN
import com.tallerix.gdjx.WXAPPID
import com.tallerix.gdjx.BASE_URL
import com.tallerix.gdjx.HTML_VERSION
import com.tallerix.gdjx.appCacheFileBasePath
import com.tallerix.gdjx.SDSavedAssetsDirName
import com.tallerix.gdjx.marchMainIndexByUrl
import com.tallerix.gdjx.mPendingAppCallHtmlData
import com.tallerix.gdjx.launch
import com.tallerix.gdjx.base.BaseVM
import com.tallerix.gdjx.otherauth.SocialSDK
import com.tallerix.gdjx.otherauth.WeChat
import com.tallerix.gdjx.otherauth.model.SocialShareScene
import com.tallerix.gdjx.otherauth.model.SocialToken
import com.tallerix.gdjx.otherauth.model.SocialUser
import com.tallerix.gdjx.otherauth.share.SocialShareProxy
import com.tallerix.gdjx.otherauth.sso.wechat.IWXCallback
import com.tallerix.gdjx.ui.WechatAuthActivity
import com.tallerix.gdjx.ui.customview.GedianActionBar
import com.tallerix.gdjx.ui.customview.pictureselector.pic.config.PictureMimeType
import com.tallerix.gdjx.ui.customview.pictureselector.pic.entity.LocalMedia
import com.tallerix.gdjx.ui.customview.pictureselector.pic.listener.OnResultCallbackListener
import com.tallerix.gdjx.ui.customview.pictureselector.pic.thread.PictureThreadUtils
import com.tallerix.gdjx.ui.customview.pictureselector.pic.tools.DateUtils
import com.tallerix.gdjx.ui.customview.pictureselector.pic.tools.PictureFileUtils
import com.tallerix.gdjx.ui.customview.pictureselector.pic.tools.SdkVersionUtils
import com.tallerix.gdjx.ui.customview.pictureselector.pic.tools.ValueOf
import com.tallerix.gdjx.ui.customview.webview.interfaces.BridgeHandler
import com.tallerix.gdjx.ui.customview.webview.interfaces.CallBackFunction
import com.tallerix.gdjx.ui.customview.webview.jsbridge.BridgeUtil
import com.tallerix.gdjx.utils.PayResult
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.Date
import kotlinx.coroutines.delay
import okio.BufferedSource
import okio.buffer
import okio.source

/**
 * Serves both as the JS bridge handler for the page and as the listener for the custom action bar.
 */
class WebViewViewModel(application: Application) : BaseVM(application), BridgeHandler, GedianActionBar.OnActionBarClickListener {


    /**
     * Holds the last route passed to loadHtmlData, so pull-to-refresh can reload the same page; it
     * is empty until the first load.
     */
    var loadUrl: String = ""
    /**
     * Root folder under assets for the template files, and also the sandbox root that
     * isInsideBaseDir checks "nativeGet" paths against.
     */
    val baseDirName = "manifest"//资源在assets下的根目录


    //bridge
    /**
     *    是否显示actionbar*/
    val isShowActionbar: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Filled from the page JSON's navigationBarTitleText, with a fixed fallback title when that
     * field is null.
     */
    val actionbarTitle: MutableLiveData<String> = MutableLiveData("")

    /**
     * App-to-page messages; only the uploadFile callbacks write it, so observers receive upload
     * progress and the final result.
     */
    val mAppCallHtmlData: MutableLiveData<AppCallHtmlData?> = MutableLiveData()
    //下拉刷新完成
    val finishRefreshState: MutableLiveData<Boolean> = MutableLiveData()

    val isShowBackIcon: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Taken from the page JSON's enablePullDownRefresh on every successful page build.
     */
    val enablePullToRefresh: MutableLiveData<Boolean> = MutableLiveData(false)

    //开始支付支付宝订单
    val alipayOrderInfo: MutableLiveData<HtmlAliPayBean> = MutableLiveData()


    /**
     * 刷新控件下拉监听
     */
    val pullRefreshListener = object : QMUIPullRefreshLayout.OnPullListener {
        override fun onMoveTarget(offset: Int) {

        }

        override fun onMoveRefreshView(offset: Int) {

        }

        // Reloads loadUrl; the last block loadHtmlData gives to launch sets finishRefreshState to
        // true, which is what ends the refresh.
        override fun onRefresh() {
            loadHtmlData(loadUrl)
        }

    }
    /**
     * Alipay order string cut out of a /api/getPaylink response; it stays set until the next such
     * request, and it starts as an empty string if "aliPay" comes first.
     */
    var alipauStr = ""

    /**
     * app 接收 H5方法
     * @param data
     * @param function
     */
    override fun handler(
        data: Any?,
        function: CallBackFunction,
    ) {
        Logger.d(data)
        // The whole payload is parsed once to read the action; branches that need typed data
        // either reparse data.toString() with a TypeToken or round-trip the data field through
        // toJson/fromJson into a bean.
        val mHtmlCallAppData =
            GsonUtils.fromJson(data.toString(), HtmlCallAppData::class.java)
        Logger.json(GsonUtils.toJson(mHtmlCallAppData))
        // An action that matches no branch does nothing, so the page's callback never fires for
        // it.
        when (mHtmlCallAppData.action) {
            "userLogin" -> {
                // Login and logout are only acknowledged with a success result; nothing else
                // happens here.
                function.onCallBack(buildH5Result(true))
            }

            "userLogout" -> {
                function.onCallBack(buildH5Result(true))
            }
            "areaSelect" -> {

                // The three picked names and codes are joined with hyphens, for example value
                // "A-B-C" and code "11-1101-110101".
                showCityPicker { aName, bName, cName, aCode, bCode, cCode ->
                    function.onCallBack(buildH5Result(mapOf("value" to "$aName-$bName-$cName",
                        "code" to "$aCode-$bCode-$cCode")))

                }
            }
            "request" -> {
                // Reparsed with a TypeToken so that data arrives as a typed H5RequestData rather
                // than a generic map.
                val requestData: HtmlCallAppData<H5RequestData> =
                    GsonUtils.fromJson(data.toString(), (object :
                        TypeToken<HtmlCallAppData<H5RequestData>>() {}).type)

                launch({
                    val data: H5RequestData = requestData.data

                    var mResultDataToHtmlBean: ResultDataToHtmlBean<*>

                    val h5Request = repository.h5Request(data)
                    // For the pay-link endpoint with paytype "alipay", the returned data is moved
                    // into alipauStr and blanked in the response. The page only learns that the
                    // request succeeded and then sends "aliPay" to start payment.
                    if (data.requestUri == "/api/getPaylink") {
                        // The nested request body is round-tripped through JSON only to read its
                        // paytype field.
                        if (GsonUtils.fromJson(GsonUtils.toJson(data.data),
                                PayType::class.java).paytype == "alipay") {
                            alipauStr = "${h5Request.data}"
                            h5Request.data = ""
                        }
                        mResultDataToHtmlBean = ResultDataToHtmlBean(mapOf("data" to h5Request))
                        val resultJson = GsonUtils.toJson(mResultDataToHtmlBean)

                        function.onCallBack(resultJson)
                    } else {
                        mResultDataToHtmlBean = ResultDataToHtmlBean(mapOf("data" to h5Request))
                        val resultJson = GsonUtils.toJson(mResultDataToHtmlBean)

                        function.onCallBack(resultJson)
                    }

                }, {
                    // On failure the user only sees a toast; function is not called, so the page's
                    // callback stays unanswered.
                    toast("加载失败..." + it)

                })

            }
            "dateSelect" -> {
                // future selects the format: 0 returns a date such as "2024-01-31", any other
                // value returns a time such as "14:05:00".
                val dateSelectBean =
                    GsonUtils.fromJson(GsonUtils.toJson(mHtmlCallAppData.data), DateSelectBean::class.java)
                if (dateSelectBean != null)
                    showDatePicker(dateSelectBean.future) {

                        if (dateSelectBean.future == 0) {
                            function.onCallBack(buildH5Result(mapOf("value" to TimeUtils.date2String(
                                it, "yyyy-MM-dd"))))
                        } else {
                            function.onCallBack(buildH5Result(mapOf("value" to TimeUtils.date2String(
                                it, "HH:mm:ss"))))
                        }

                    }
            }
            "reloadOtherPages" -> {
                launch({
                    // Waits 50 ms before posting the refresh event; this branch sends no reply to
                    // the page.
                    delay(50)
                    BusUtils.post(EVENT_REFRESH_WEBVIEW)
                })
            }
            "switchTab" -> {

                launch({
                    // The close-page event is posted first, then a 500 ms pause gives its
                    // subscribers time to act before the tab index is posted.
                    BusUtils.post(EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE)
                    delay(500)
                    // The data string is mapped to an index by marchMainIndexByUrl, and that
                    // result is posted as the payload of the tab-switch event.
                    val marchMainIndexByUrl =
                        marchMainIndexByUrl(mHtmlCallAppData.data.toString())
                    Logger.d("切换首页tab -> $marchMainIndexByUrl")
                    BusUtils.post(EVENT_SWITCH_MAIN_TAB_INDEX, marchMainIndexByUrl)
                })


            }
            "navigateTo" -> {
                //跳转到 重新webView
                toWebView(mHtmlCallAppData.data.toString())
            }
            "chooseFile" -> {
                // mimeType "image" limits the selector to images; any other value allows all
                // media, and count is passed through unchanged.
                val mHtmlChooseFileBean: HtmlChooseFileBean? =
                    GsonUtils.fromJson(GsonUtils.toJson(mHtmlCallAppData.data),
                        HtmlChooseFileBean::class.java)
                if (mHtmlChooseFileBean != null) {
                    openPictureSelector(
                        if (mHtmlChooseFileBean.mimeType == "image") PictureMimeType.ofImage() else PictureMimeType.ofAll(),
                        mHtmlChooseFileBean.count,
                        object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: List<LocalMedia>?) {
                                val list = ArrayList<Map<String, Any?>>()
                                // Each picked item becomes a map with its path, size in bytes,
                                // MIME type and last-modified time, all read from the file at
                                // realPath; a null result sends an empty list.
                                result?.forEach { media ->
                                    list.add(mapOf("name" to media.realPath,
                                        "size" to File(media.realPath).length(),
                                        "type" to media.mimeType,
                                        "lastModified" to File(media.realPath).lastModified()))
                                }
                                function.onCallBack(buildH5Result(list))
                            }

                            // Cancelling the selector sends nothing, so the page gets no callback.
                            override fun onCancel() {
                            }
                        })
                }
            }
            "share" -> {
                // Neither share path calls function, so the page never hears whether the share
                // happened.
                val shareData: HtmlShareData =
                    GsonUtils.fromJson(GsonUtils.toJson(mHtmlCallAppData.data),
                        HtmlShareData::class.java)
                when (shareData.type) {
                    "weixin" -> {//微信好友
                        // Only the "weixin" type checks ISINIT_WEIXIN; this return leaves handler
                        // entirely.
                        if (!ISINIT_WEIXIN) {
                            toast("权限不足，请授权后再试！")
                            return
                        }

                        // shareType 1 shares a mini-program page using wxid and pagePath; any
                        // other value sends a friend share with the URL and text content.
                        if (shareData.shareType == 1) {//分享小程序

                            SocialShareProxy.shareToWeChatMini(getApplication(),
                                shareData.wxid,
                                SocialShareScene.Builder()
                                    .buildShareToWeChatMiniSocialShareScene(shareData.title,
                                        shareData.pagePath,
                                        shareData.img,
                                        shareData.url))
                        } else {
                            SocialShareProxy.shareToWeChat(getApplication(),
                                SocialShareScene.Builder()
                                    .buildShareToWeChatFriendSocialShareScene(shareData.title,
                                        shareData.url.toString(),
                                        shareData.img,
                                        shareData.content))
                        }
                    }
                    "moments" -> {//微信朋友圈分享
                        SocialShareProxy.shareToWeChatTimeline(getApplication(),
                            SocialShareScene.Builder()
                                .buildShareToWeChatMomentsSocialShareScene(shareData.title,
                                    shareData.url.toString(),
                                    shareData.img))

                    }
                }


            }
            "weixinPay" -> {
                // Each field is copied into the SDK's PayReq; timestamp is converted to a string
                // because PayReq takes it as a string.
                val mHtmlWxPayData: HtmlWxPayData? =
                    GsonUtils.fromJson(GsonUtils.toJson(mHtmlCallAppData.data),
                        HtmlWxPayData::class.java)
                if (mHtmlWxPayData != null) {
                    val payReq = PayReq()
                    payReq.appId = mHtmlWxPayData.appid
                    payReq.partnerId = mHtmlWxPayData.partnerid
                    payReq.prepayId = mHtmlWxPayData.prepayid
                    payReq.nonceStr = mHtmlWxPayData.noncestr
                    payReq.timeStamp = mHtmlWxPayData.timestamp.toString()
                    payReq.packageValue = mHtmlWxPayData.`package`
                    payReq.sign = mHtmlWxPayData.sign
                    SocialSDK.pay(getApplication(), payReq, object : IWXCallback {

                        // Success is reported through onGetCodeSuccess; the token and user
                        // callbacks are left empty.
                        override fun onGetCodeSuccess(code: String?) {
                            //微信支付成功
                            function.onCallBack(buildH5Result(mapOf("payresult" to "success")))
                        }

                        override fun onGetTokenSuccess(token: SocialToken?) {
                        }

                        override fun onGetUserInfoSuccess(user: SocialUser?) {

                        }

                        // Cancel and failure both reply with a false flag and payresult "fail";
                        // only failure also shows a toast.
                        override fun onCancel() {
                            function.onCallBack(buildH5Result(false,
                                mapOf("payresult" to "fail")))

                        }

                        override fun onFailure(e: Exception?) {
                            toast("支付环境异常，请稍后再试")

                            function.onCallBack(buildH5Result(false,
                                mapOf("payresult" to "fail")))
                        }

                    })
                }
            }

            "weixinLogin" -> {
                // On success the page receives openId, unionid, nickname and avatar, and any of
                // them may be null; on failure only a toast is shown and function is not called.
                WechatAuthActivity.startByCallback(object : OnWeChatAuthResult {
                    override fun onResult(
                        isSuccess: Boolean,
                        mSocialUser: SocialUser?,
                        msg: String?,
                    ) {
                        if (isSuccess) {
                            val openId = mSocialUser?.token?.openId
                            val unionid = mSocialUser?.token?.unionid
                            function.onCallBack(buildH5Result(mapOf("openId" to openId,
                                "unionid" to unionid,
                                "userInfo" to mapOf("nickName" to mSocialUser?.name,
                                    "avatarUrl" to mSocialUser?.avatar))))
                        } else {
                            toast(msg ?: "")
                        }
                    }
                })


            }

            "hasWx" -> {
                // status is 1 only when the SDK is initialised and the app is installed; in every
                // other case it is -1.
                if (ISINIT_WEIXIN) {
                    val iwxapiInstance = WeChat.getIWXAPIInstance(getApplication(), WXAPPID)
                    function.onCallBack(buildH5Result(mapOf("status" to if (!iwxapiInstance.isWXAppInstalled) -1 else 1)))

                } else {
                    function.onCallBack(buildH5Result(mapOf("status" to -1)))

                }
            }
            "dialogBridge" -> {//dialog 跳转
                // Stores the payload in the shared mPendingAppCallHtmlData without replying; the
                // !! throws if the message has no data.
                mPendingAppCallHtmlData =
                    AppCallHtmlData("dialogBridge", mHtmlCallAppData.data!!)


            }
            "uploadFile" -> {
                // nameIndex is used both as the local file path and, through
                // FileUtils.getFileName, as the upload name.
                val mHtmlUploadFileBean: HtmlUploadFileBean? =
                    GsonUtils.fromJson(GsonUtils.toJson(mHtmlCallAppData.data),
                        HtmlUploadFileBean::class.java)
                if (mHtmlUploadFileBean != null) {
                    launch({
                        repository.uploadFiles(FileUtils.getFileName(mHtmlUploadFileBean.nameIndex),
                            mHtmlUploadFileBean.nameIndex,
                            mHtmlUploadFileBean.token,
                            object : OnUploadFileListener {
                                override fun onResult(
                                    isSuccess: Boolean,
                                    message: String,
                                    fileName: String,
                                    filePath: String,
                                    downloadUrl: String?,
                                ) {
                                    // The result is written as progress 100 with the real file
                                    // name as key, along with the success flag and message.
                                    mAppCallHtmlData.value =
                                        AppCallHtmlData("uploadFile",
                                            mapOf("key" to fileName, "progress" to 100), isSuccess, message)
                                }

                                // percent is a fraction: 0.42 becomes 42.0 and then 42. Values of
                                // 100 or more are dropped, so completion only arrives through
                                // onResult. Progress messages carry an empty key. Assigning value
                                // uses LiveData.setValue, which must run on the main thread.
                                override fun onProgress(key: String, percent: Double) {
                                    val i = percent * 100
                                    if (i < 100) {
                                        mAppCallHtmlData.value =
                                            AppCallHtmlData("uploadFile",
                                                mapOf("key" to "", "progress" to i.toInt()))
                                    }

                                }

                            })

                    }, {}, {})

                }

            }
            "saveImage" -> {
                //否有 权限 可使用
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Without write permission the user is offered the app settings screen and the
                    // branch returns; this action never calls function, even after saving.
                    showDialog("提示",
                        "请至设置-权限页面手动开启存储权限后再试！",
                        "帮我跳转",
                        "取消",
                        { d ->
                            d.dismiss()
                            PermissionUtils.launchAppDetailsSettings()
                        },
                        { d ->
                            d.dismiss()

                        })
                    return
                }
                showLoadingTips("下载中...")
                // The download and write run on an IO thread, and the result comes back through
                // onSuccess.
                PictureThreadUtils.executeByIo(object : PictureThreadUtils.SimpleTask<String>() {

                    override fun doInBackground(): String {
                        // Reads the "filePath" key; a missing key becomes the string "null". URL
                        // then rejects it, the exception is caught, and the result is empty.
                        val filePath =
                            GsonUtils.fromJson<HashMap<*, *>>(
                                GsonUtils.toJson(mHtmlCallAppData.data),
                                HashMap::class.java
                            )["filePath"].toString()
                        return saveImageToGallery(filePath) ?: ""
                    }

                    // An empty result means the save failed; otherwise the saved path is shown
                    // under the success message.
                    override fun onSuccess(result: String) {
                        dissmissTips()
                        toast(if (result.isEmpty()) "图片保存失败" else getApplication<App>().getString(R.string.picture_save_success) + "\n" + result)
                    }
                })
            }
            "getVersion" -> {
                // Combines the native version name with the HTML version stored in MMKV under
                // "htmlVersionCode" (default HTML_VERSION), for example "2.1.0(15)".
                function.onCallBack(buildH5Result(mapOf("versionName" to "${AppUtils.getAppVersionName()}(${
                    MMKV.defaultMMKV()!!
                        .decodeString("htmlVersionCode",
                            HTML_VERSION)
                })")))
            }

            /**
             * 通用获取 assets 资源
             */
            "nativeGet" -> {
                // The data is taken as a path relative to baseDirName; paths that escape it get an
                // empty result instead of file content.
                val assetPath = "${mHtmlCallAppData.data}"
                if (!isInsideBaseDir(assetPath)) {
                    function.onCallBack(GsonUtils.toJson(ResultDataToHtmlBean("")))
                    return
                }
                val convertStreamToString =
                    BridgeUtil.convertStreamToString(getApplication(),
                        "$baseDirName/$assetPath")
                function.onCallBack(GsonUtils.toJson(ResultDataToHtmlBean(convertStreamToString)))
            }
            "showModal" -> {

                // Missing content or cancelText fall back to empty strings; confirm replies
                // confirm "1" and cancel replies cancel "1".
                val showModalData: HtmlCallAppData<H5ShowDialogBean>? =
                    GsonUtils.fromJson(data.toString(),
                        object : TypeToken<HtmlCallAppData<H5ShowDialogBean>?>() {}.type)
                showModalData?.let {
                    showDialog(content = it.data.content ?: "",
                        cancelBtMsg = it.data.cancelText ?: "",
                        onClick = { d ->
                            d.dismiss()
                            function.onCallBack(buildH5Result(mapOf("confirm" to "1")))
                        },
                        onCancel = { d ->
                            d.dismiss()
                            function.onCallBack(buildH5Result(mapOf("cancel" to "1")))
                        })
                }


            }

            "aliPay" -> {
                // Hands the stored order string and this callback to observers of alipayOrderInfo;
                // startAlipay takes the same pair of values to finish the payment.
                alipayOrderInfo.value = HtmlAliPayBean(alipauStr, function)
            }
            "clearCache" -> {
                // Only internal cache is cleared, and only after the user confirms; the page gets
                // no reply either way.
                showDialog(content = "是否清除缓存",
                    onClick = {
                        it.dismiss()
                        CleanUtils.cleanInternalCache()
                        toast("缓存清除成功！")
                    },
                    onCancel = {
                        it.dismiss()
                    })
            }
            "previewImage" -> {
                // Passes the urls from the payload straight to the preview screen; no reply is
                // sent.
                startPreviewPicture(GsonUtils.fromJson(
                    GsonUtils.toJson(mHtmlCallAppData.data),
                    HtmlPreviewPictureBean::class.java).urls)
            }
            "navigateBack" -> finish()
            "showActionSheet" -> {
                // Only a tap on an item replies, with tapIndex set to the position the sheet
                // reports; closing the sheet any other way sends nothing.
                val actionsSheetBean =
                    GsonUtils.fromJson(GsonUtils.toJson(mHtmlCallAppData.data),
                        ActionsSheetBean::class.java)

                actionsSheetBean?.let {
                    showBottomList("提示",
                        "取消",
                        it.itemList,
                        QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener { dialog, itemView, position, tag ->
                            dialog.dismiss()
                            function.onCallBack(buildH5Result(mapOf("tapIndex" to position)))
                        })
                }


            }
            "copyLink" -> {
                // Copies the "url" entry of the payload; a missing key copies the literal text
                // "null".
                val mClipData = ClipData.newPlainText("copyLink",
                    GsonUtils.fromJson(GsonUtils.toJson(mHtmlCallAppData.data),
                        HashMap::class.java)["url"].toString()
                )
//将ClipData内容放到系统剪贴板里。
                getApplication<App>().getSystemService(Context.CLIPBOARD_SERVICE)
                    .let { it as ClipboardManager }
                    .setPrimaryClip(mClipData)
                toast("已复制到剪切板")
            }


        }
    }

    /**
     * Used by "navigateTo": it opens the webview route with the raw URL as the "url" extra.
     */
    private fun toWebView(url: String) {
        startActivity("/gdjx/webview", mapOf("url" to url))
    }

    /**
     * Resolves the path under baseDirName and removes "." and ".." steps. For example,
     * "static/a.json" becomes "manifest/static/a.json" and passes, while "../x" becomes "x" and is
     * rejected.
     */
    private fun isInsideBaseDir(relativePath: String): Boolean {
        val normalized = File(baseDirName, relativePath).normalize().invariantSeparatorsPath
        return normalized.startsWith("$baseDirName/")
    }


    /**
     * 根据url 把图片保存到相册
     *  @param  urlPath  图片地址
     */
    fun saveImageToGallery(urlPath: String): String? {
        // Picks a target Uri, streams urlPath into it and returns a readable path, or null on any
        // failure. On Android Q and later the MediaStore row is created first and deleted again if
        // an exception occurs. On older versions a file path under DCIM/Camera, or the app's
        // Pictures directory when storage is not mounted, is built directly.
        var outImageUri: Uri? = null
        var outputStream: OutputStream? = null
        var bufferSource: BufferedSource? = null
        var inputStream: InputStream? = null
        try {
            outImageUri =
                if (SdkVersionUtils.checkedAndroid_Q()) {
                    createOutImageUri()
                } else {
                    // The file suffix is derived from the JPEG MIME type, because the downloaded
                    // bytes are always saved as a JPEG name.
                    val suffix = PictureMimeType.getLastImgSuffix("image/jpeg")
                    val state: String = Environment.getExternalStorageState()
                    val rootDir: File? =
                        if (state == Environment.MEDIA_MOUNTED) {
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        } else {
                            getApplication<App>().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        }
                    var imageOutFile: File? = null
                    if (rootDir != null) {
                        if (!rootDir.exists()) {
                            rootDir.mkdirs()
                        }
                        val folderDir =
                            File(if (state == Environment.MEDIA_MOUNTED) rootDir.absolutePath + File.separator + "Camera" + File.separator else rootDir.absolutePath)
                        if (!folderDir.exists()) {
                            folderDir.mkdirs()
                        }
                        val fileName =
                            DateUtils.getCreateFileName("IMG_") + suffix
                        imageOutFile = File(folderDir, fileName)
                    }
                    if (imageOutFile != null) Uri.fromFile(imageOutFile) else null
                }
            // The finally block still runs on this early return, but no stream has been opened
            // yet.
            if (outImageUri == null) {
                return null
            }
            // A null stream is turned into an exception so the catch block removes any MediaStore
            // row already inserted.
            outputStream = getApplication<App>().contentResolver.openOutputStream(outImageUri)
                ?: throw NullPointerException()
            // java.net.URL needs an absolute URL with a scheme; a bare path throws, and the
            // exception is caught below.
            inputStream = URL(urlPath).openStream()
            bufferSource = inputStream.source().buffer()
            // Returns a path only when bufferCopy reports success; getPath turns the Uri into the
            // text shown in the success toast.
            return if (PictureFileUtils.bufferCopy(bufferSource, outputStream)) {
                PictureFileUtils.getPath(getApplication(), outImageUri)
            } else null
        } catch (e: Exception) {
            if (outImageUri != null && SdkVersionUtils.checkedAndroid_Q()) {
                getApplication<App>().contentResolver.delete(outImageUri, null, null)
            }
        } finally {
            PictureFileUtils.close(inputStream)
            PictureFileUtils.close(outputStream)
            PictureFileUtils.close(bufferSource)
        }
        return null
    }

    /**
     * Inserts a pending JPEG entry in DCIM/Camera with a timestamped IMG_ name. RELATIVE_PATH
     * exists only from Android Q, which is why the caller uses this only there. insert may return
     * null, and the caller then returns null.
     */
    private fun createOutImageUri(): Uri? {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME,
            DateUtils.getCreateFileName("IMG_"))
        contentValues.put(MediaStore.Files.FileColumns.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()))
        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg")
        contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, "DCIM/Camera")
        return getApplication<App>().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues)
    }


    /////////////////////////////
////app 加载本地 h5 模板
////////////////////////////
    //h5地址
    val mHtmlLoadData: MutableLiveData<HtmlLoadData?> = MutableLiveData<HtmlLoadData?>(null)


    /**
     * 加载 h5
     * @param url
     */
    fun loadHtmlData(url: String) {
        // Recorded before the coroutine starts, so pull-to-refresh repeats this route even if
        // loading fails.
        loadUrl = url
        launch({
            showLoading()


            // The elapsed milliseconds of the whole page build are logged.
            val start = Date().time
            buildHtmlDataOtherThread(url)
            Logger.d("加载静态资源耗时：" + (Date().time - start) + " ms")
        }, {
            // Load errors are only logged; the page keeps whatever mHtmlLoadData held before.
            System.out.println(it)
            Logger.e("资源加载失败", it)

        },
            {
                // This last block clears the loading state and signals the end of the refresh
                // after the load.
                hideLoading()
                finishRefreshState.value = true
            })


    }

    /**
     * html 资源加载，组装页面后发布到 mHtmlLoadData
     * @param url
     */
    suspend fun buildHtmlDataOtherThread(url: String) {

        // A local copy of the parameter, so the route can be rewritten step by step.
        var url = url

        // Checking for "http" also covers "https". Absolute URLs outside BASE_URL are loaded as
        // they are with the action bar hidden, while BASE_URL links fall through and are mapped to
        // local assets.
        if ((url.startsWith("http") || url.startsWith("https")) && !url.contains(BASE_URL)) {//完整url直接跳转


            mHtmlLoadData.value = HtmlLoadData("", url)

            isShowActionbar.value = false
            return
        }

        //替换路由 url为本地资源路径
        if (url.contains(BASE_URL) && url.contains("/p")) {

            // replaceFirst rewrites the first "/p" in the whole string to "/manifest/pages", then
            // BASE_URL becomes "/", giving the same local form as the two short-route cases below.
            url = url.replaceFirst("/p", "/manifest/pages").replace(BASE_URL, "/")

        } else if (url.startsWith("/pages")) {
            // For example, "/pages/home/index?id=3" becomes "/manifest/pages/home/index?id=3", and
            // "/p/home/index" becomes "/manifest/pages/home/index".
            url = "/manifest" + url
        } else if (url.startsWith("/p")) {
            url = "/manifest" + url.replaceFirst("/p", "/pages")
        }


        // The query keeps its "?": "/manifest/pages/home/index?id=3" gives query "?id=3" and
        // localhtmlUrl "/manifest/pages/home/index".
        val query = if (url.contains("?"))
            url.substring(url.indexOf("?"), url.length) else ""//路由携带参数
        var localhtmlUrl = if (url.contains("?"))
            url.substring(0, url.indexOf("?")) else url//资源文件名称
        Logger.d("H5:替换后的url：$localhtmlUrl")


        //加载 app html模板资源
        val templateStr = BridgeUtil.convertStreamToString(getApplication(), "$baseDirName/static/app/template.html")

        //加载 html模板appjs资源
        val appHtmlStr =
            BridgeUtil.convertStreamToString(getApplication(), "$baseDirName/app.html")


//加载组件
        val componentsList = mutableListOf<HtmlComponetData>()
        // If the page JSON fails to read or parse, the error is logged and the page is still
        // built, with no components and the action bar values unchanged.
        try {
            //获取到  h5 伪装成 json的json 页面配置文件

            val json =
                BridgeUtil.convertStreamToString(getApplication(), "$localhtmlUrl.json")
            Logger.d("pageJson:$json")
            val mHtmlJsonData = GsonUtils.fromJson(json, HtmlJsonData::class.java)

            actionbarTitle.value = mHtmlJsonData.navigationBarTitleText ?: "各店精选"
            // The action bar shows whenever navigationStyle is present, whatever its value.
            isShowActionbar.value = mHtmlJsonData.navigationStyle != null
            enablePullToRefresh.value = mHtmlJsonData.enablePullDownRefresh

            if (mHtmlJsonData.usingComponents != null) {

                // Each usingComponents entry maps a tag name to a component path under static,
                // which addComponentsData loads.
                mHtmlJsonData.usingComponents?.entries?.forEach { entry ->
                    componentsList.add(addComponentsData(entry.key, entry.value))
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.e("", e)
        }
// 替换 组件
        val map = HashMap<Any, Any>()
        val stringBuffer = StringBuffer()
        componentsList.forEach { mHtmlComponetData ->
            mHtmlComponetData.componetContentMap.entries.forEach { m ->
                map[m.key] = m.value
            }
            stringBuffer.append(mHtmlComponetData.jsStr)
            stringBuffer.append("\n")
            stringBuffer.append(mHtmlComponetData.cssStr)
            stringBuffer.append("\n")
        }
        // "/manifest/pages/home/index" splits into ["", "manifest", "pages", "home", "index"], so
        // index 3 is "home" and index 4 is "index"; a shorter path throws at the lookup below.
        val systemIdModuleIdKeyId = localhtmlUrl.split("/")


        val pageHtmlStr =
            BridgeUtil.convertStreamToString(getApplication(), "$localhtmlUrl.html")
        val pageContentJson = GsonUtils.toJson(
            mapOf("html" to pageHtmlStr)
        )

        // {{url}} turns the local path back into a web route: "/manifest/pages/home/index" with
        // "?id=3" becomes BASE_URL + "p/home/index?id=3". The page HTML is inserted as a JSON
        // object, so its quotes and newlines arrive escaped.
        val htmlString = templateStr.replace("{{components}}", GsonUtils.toJson(
            map))
            //拼装其他
            .replace("{{jscript}}", stringBuffer.toString())
            .replace("{{url}}", "${BASE_URL + localhtmlUrl.replace("/manifest/pages","p")}$query")
            .replace("{{template}}", pageContentJson)
            .replace("{{systemId}}", systemIdModuleIdKeyId[3])
            .replace("{{moduleId}}", systemIdModuleIdKeyId[4])

        // The assembled page is placed into the {{body}} slot of app.html, which is the string
        // finally loaded.
        val mMainContentHtmlStr = appHtmlStr.replace("{{body}}", htmlString)


        val htmlBaseUrl = "file://$appCacheFileBasePath/" + SDSavedAssetsDirName + "/"
        mHtmlLoadData.value = HtmlLoadData(htmlBaseUrl, mMainContentHtmlStr)


    }

    private fun addComponentsData(
        key: String,
        value: String,
    ): HtmlComponetData {
        // For a value such as "/comp/card", it reads manifest/static/comp/card.html as the content
        // for the key and builds the tags "static/comp/card.css" and "static/comp/card.js".
        return HtmlComponetData(mutableMapOf(key to BridgeUtil.convertStreamToString(getApplication(),
            "$baseDirName/static$value.html")), StringBuffer().append("\n")
            .append("<link href=\"static$value.css\" rel=\"stylesheet\" />").toString(),
            StringBuffer().append("\n")
                .append("<script src=\"static$value.js\"></script>").toString())
    }

    /**
     * The back arrow closes the page, the same as the "navigateBack" action.
     */
    override fun onActionBarLeftClick(view: View) {
        finish()
    }
    /**
     * Parses the payment result string: only resultStatus "9000" replies success; any other status
     * shows the memo and replies with a false flag and "fail".
     */
    fun startAlipay(result:String,function: CallBackFunction){
 launch({
    val payResult= PayResult(result)
    val resultInfo = payResult.memo
    val resultStatus = payResult.resultStatus
    if(resultStatus == "9000"){
        function.onCallBack(buildH5Result(mapOf("payresult" to "success")))
    }else{
        toast(resultInfo)
        function.onCallBack(buildH5Result(false,mapOf("payresult" to "fail")))
    }
})

}
    override fun onActionBarRightClick(view: View) {
    }

    override fun onActionBarTitleClick(view: View) {
    }
}
