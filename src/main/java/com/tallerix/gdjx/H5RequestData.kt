package com.tallerix.gdjx

//h5请求数据对象
data class H5RequestData(val data: Any, val header: Header, val requestUri: String)
