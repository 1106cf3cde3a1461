package com.tallerix.gdjx

/**
 * 返回给HTML页面的信息
 */
class ResultDataToHtmlBean<T>(val data: T? = null,var success:Boolean = true,var errorMassage:String= "")
