/*
 * Declares the Retrofit endpoints the app calls: most are suspend POSTs that send a prebuilt
 * RequestBody and decode a BaseBean envelope, while one upload returns a Call and the download
 * streams its raw response.
 */
package com.tallerix.gdjx.reps

import com.tallerix.gdjx.BaseBean
import com.tallerix.gdjx.CheckUpdate
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    @POST("/set/get")
    suspend fun test(@Body body: RequestBody): BaseBean<Any>

    @POST("/userapi/getVoiceCode")
    suspend fun getVoiceCode(@Body body: RequestBody): BaseBean<Any>

    @POST("/userapi/securityCode")
    suspend fun login(@Body body: RequestBody): BaseBean<Any>

    /**
     * Shares its path with login, so the two calls differ only in the body the caller builds.
     */
    @POST("/userapi/securityCode")
    suspend fun securityCode(@Body body: RequestBody): BaseBean<Any>

    @POST
    suspend fun h5Request(@Url url: String, @Body body: RequestBody): BaseBean<Any>

    @POST("/upload/uptoken")
    suspend fun getUploadToken(@Body body: RequestBody): BaseBean<String>

    @Multipart
    @POST("/uploadApi/uploadToWeb")
    fun uploadOneFile(@Part part: MultipartBody.Part): Call<ResponseBody>

    @POST("/set/getAppUpdateInfo")
    suspend fun checkUpdateRelease(@Body body: RequestBody): BaseBean<CheckUpdate>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
}
