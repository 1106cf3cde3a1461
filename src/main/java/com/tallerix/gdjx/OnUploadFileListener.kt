package com.tallerix.gdjx

/**-----------------------------------------------------------------------------------------------------
* 集成上传监听接口
*-----------------------------------------------------------------------------------------------------*/
interface OnUploadFileListener {
    /**
     * 上传回调监听
     * @param isSuccess Boolean 是否成功
     * @param message String 失败信息
     * @param fileName String 文件名称
     * @param filePath String 本地路径
     * @param downloadUrl String? 在线路径
     */
    fun onResult(isSuccess: Boolean, message: String = "", fileName: String, filePath: String, downloadUrl: String? = null)

    /**
     * 进度回调监听
     * @param key String 文件名称
     * @param percent Double 上传的百分比
     */
    fun onProgress(key: String,percent: Double) {}
}
