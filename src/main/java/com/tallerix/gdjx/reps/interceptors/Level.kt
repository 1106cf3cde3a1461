package com.tallerix.gdjx.reps.interceptors

/**
 * 网络日志的详细程度：NONE 不打印，BASIC 打印请求行、请求头和响应行。
 */
enum class Level {
    /**
     * LoggingInterceptor checks only for NONE; any other level logs.
     */
    NONE, BASIC
}
