/*
 * Wraps the app's server calls, local user cache and file uploads behind one class built from
 * injected services. Four request methods (sendMsgCode, login, checkUpdateRelease, getUploadToken)
 * turn a map into a JSON body with buildRequestParams, call the matching ApiService method, and
 * pass the BaseBean to preResponseData, which calls success on code 0 and error otherwise. Cached
 * users are read and written through the GreenDao session held by greenDaoUtil, and uploads are
 * handed to the upload manager. h5Request builds a fresh Retrofit client from page-supplied
 * headers on each call and returns the BaseBean unprocessed.
 */
package com.tallerix.gdjx.reps

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.tallerix.gdjx.BASE_URL
import com.tallerix.gdjx.BaseBean
import com.tallerix.gdjx.H5RequestData
import com.tallerix.gdjx.HTML_VERSION
import com.tallerix.gdjx.Header
import com.tallerix.gdjx.OnUploadFileListener
import com.tallerix.gdjx.db.UserBeanDao
import com.tallerix.gdjx.dbdao.UserBean
import com.tallerix.gdjx.reps.interceptors.Level
import com.tallerix.gdjx.reps.interceptors.LoggingInterceptor
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.internal.platform.Platform
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 *  desc   : Model层API
 */

class Repository constructor(
    private val apiService: ApiService,
    private val application: Application,
    private val greenDaoUtil: GreenDaoUtil,
    private val mQiniuYunUploadManager: QiniuYunUploadManager
) {

    data class TestData(val test: String, val num: Int)

    /**
     * 发送验证码
     * msgCodeType 1 短信验证码，2 语音验证码
     */
    suspend fun <T> sendMsgCode(
        msgCodeType: Int,
        phoneNumber: String,
        success: (data: T) -> Unit, error: (error: String) -> Unit
    ) {
        /**
         * Any msgCodeType other than 1 or 2 yields null, so no request is sent and neither
         * callback runs.
         */
        val bean: BaseBean<out Any>? = if (msgCodeType == 1) {
            val body = buildRequestParams(mapOf("mobile" to phoneNumber))
            apiService.securityCode(body)
        } else if (msgCodeType == 2) {
            val body = buildRequestParams(mapOf("mobile" to phoneNumber))
            apiService.getVoiceCode(body)
        } else {
            null
        }
        bean?.let { preResponseData(it, success, error) }
    }

    /**
     * 登录
     */
    suspend fun <T> login(
        phoneNumber: String, msgCode: String,
        success: (data: T) -> Unit, error: (error: String) -> Unit
    ) {
        // Logs every cached user row before the request, reading the whole table on each login.
        Logger.d(greenDaoUtil.daoSession.userBeanDao.loadAll())
        val body = buildRequestParams(mapOf("mobile" to phoneNumber, "code" to msgCode))
        val bean = apiService.login(body)
        preResponseData(bean, success, error)
    }

    /**
     * 缓存用户
     */
    fun insertCacheUser(userBean: UserBean) {
        // insertOrReplace overwrites a row with the same primary key instead of failing or adding
        // a duplicate.
        greenDaoUtil.daoSession.userBeanDao.insertOrReplace(userBean)
    }

    /**
     * 获取所有缓存用户，传入手机号时按手机号模糊查询
     */
    fun loadAllUsers(phoneNumber: String? = null) = if (phoneNumber != null) {
        // The number is wrapped in % wildcards, so passing "138" matches every stored number
        // containing 138 anywhere, not just as a prefix.
        greenDaoUtil.daoSession.queryBuilder(UserBean::class.java).where(
            UserBeanDao.Properties.PhoneNumber.like("%$phoneNumber%")
        ).list()
    } else {
        greenDaoUtil.daoSession.userBeanDao.loadAll()
    }

    /**
     * 测试
     */
    suspend fun <T> test(success: (data: T) -> Unit, error: (error: String) -> Unit) {
        val data = mapOf<String, Any>(
            "type" to "boutique",
            "type2" to arrayListOf("l1", "l2"),
            "type3" to TestData("test", 888)
        )
        val jsonStr = GsonUtils.toJson(data)
        // As in buildRequestParams, the body has no media type. The nested list and TestData value
        // serialize as a JSON array and object, e.g. {"type3":{"test":"test","num":888}}.
        val body = jsonStr.toRequestBody(null)
        val bean = apiService.test(body)
        // Same success/error split as preResponseData, done inline.
        if (bean.code == 0)
            success(bean.data as T)
        else
            error(bean.errorMessage)
    }

    /**
     * h5静态版本号更新接口
     */
    suspend fun <T> checkUpdateRelease(success: (data: T) -> Unit, error: (error: String) -> Unit) {
        // Uses the version saved under "htmlVersionCode" if there is one, else the bundled
        // HTML_VERSION; the !! throws if the default MMKV instance is null.
        val htmlVersionCode = MMKV.defaultMMKV()!!.decodeString("htmlVersionCode", HTML_VERSION)
        var map = mutableMapOf<String, String?>()
        map.apply {
            this["app_version"] = AppUtils.getAppVersionName()
            this["apptype"] = "appupdate_an"
            this["h5_version"] = htmlVersionCode
        }
        val body = buildRequestParams(map)
        val bean = apiService.checkUpdateRelease(body)
        preResponseData(bean, success, error)
    }

    /**
     * 下载资源文件
     * url 文件地址
     */
    suspend fun downloadFile(url: String): Response<ResponseBody> {
        // No callbacks here: the raw Retrofit response is returned, so the caller must check its
        // status and consume the body.
        return apiService.downloadFile(url)
    }

    /**
     * 七牛云上传单个文件
     */
    fun uploadFiles(
        fileName: String,
        filePath: String,
        uploadToken: String? = null,
        listener: OnUploadFileListener
    ) {
        // A null uploadToken is passed through as is; what happens then is up to the upload
        // manager.
        mQiniuYunUploadManager.uploadFiles(fileName, filePath, uploadToken, listener)
    }

    /**
     * 获取七牛云的上传凭证
     */
    suspend fun <T> getUploadToken(
        success: (data: T) -> Unit,
        error: (error: String) -> Unit
    ) {
        Logger.d(greenDaoUtil.daoSession.userBeanDao.loadAll())
        val body = buildRequestParams(mapOf("mobile" to ""))
        val bean = apiService.getUploadToken(body)
        preResponseData(bean, success, error)
    }

    /**
     * h5 网络请求：按 h5 传入的请求头、请求地址和参数发起请求
     */
    suspend fun h5Request(mH5RequestData: H5RequestData): BaseBean<Any> {
        // A new client per call lets each request carry the headers the page sent; nothing is
        // reused between calls, so every call pays for building Retrofit and OkHttp anew.
        val retrofit = Retrofit.Builder().baseUrl(BASE_URL).client(newClient(mH5RequestData.header))
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build().create(ApiService::class.java)
        val jsonStr = GsonUtils.toJson(mH5RequestData.data)
        val body = jsonStr.toRequestBody()
        return retrofit.h5Request(mH5RequestData.requestUri, body)
    }

    // 每次 h5 请求根据传入的请求头新建一个客户端
    private fun newClient(header: Header): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Connecting may take up to 30 seconds, while reads and writes time out after 10.
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.addInterceptor(
            LoggingInterceptor.Builder()
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .tag("H5网路请求")
                .setRequestFrom(0)
                .addHeader("content-type", header.contentType)
                .addHeader("clientKey", header.clientKey)
                .addHeader("managerSession", header.managerSession)
                .addHeader("userSession", header.userSession)
                .addHeader("fromclient", header.fromclient)
                .addHeader("vcode", header.vcode)
                .build()
        )
        return builder.build()
    }

    /**
     * 处理响应：code 为 0 时回调 success，否则回调 error
     */
    private fun <T> preResponseData(
        response: BaseBean<*>,
        success: (data: T) -> Unit, error: (error: String) -> Unit
    ) {
        // Because of type erasure the cast to T is unchecked; a mismatched T shows up as a
        // ClassCastException where the caller uses the value, not here.
        if (response.code == 0) success(response.data as T) else error(response.errorMessage)
    }

    /**
     * 组装参数
     * @param map Any
     * @return RequestBody
     */
    private fun buildRequestParams(map: Map<*, *>): RequestBody {
        // For example mapOf("mobile" to "123") becomes the body {"mobile":"123"}.
        return GsonUtils.toJson(map).toRequestBody(null)
    }

}
