/*
 * OkHttp interceptor that adds the builder's headers to every request. Unless level is NONE, it
 * logs the method, URL, request source and headers, and then the response code and elapsed time.
 * The private constructor makes Builder.build the only way to create one. The interceptor keeps
 * that builder and reads its settings on every call, so later changes to the builder take effect.
 */
package com.tallerix.gdjx.reps.interceptors

import android.util.Log
import com.orhanobut.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个请求加上 Builder 里的请求头，并按 level 在 tag 下打印请求和响应。
 */
class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            // addHeader keeps existing values, so a name already on the request gains a second
            // value instead of being replaced.
            builder.headers.forEach { (name, value) -> addHeader(name, value) }
        }.build()
        // With NONE the headers are still added, and only the logging is skipped.
        if (builder.level == Level.NONE) return chain.proceed(request)
        Logger.log(builder.logLevel, builder.tag, "--> ${request.method} ${request.url} (from ${builder.requestFrom})\n${request.headers}", null)
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Nanoseconds are converted to milliseconds, and the time covers the rest of the chain
        // until the response returns.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Logger.log(builder.logLevel, builder.tag, "<-- ${response.code} ${request.url} (${tookMs}ms)", null)
        return response
    }

    class Builder {
        internal var level = Level.BASIC
        internal var logLevel = Log.INFO
        internal var tag = "LoggingI"
        internal var requestFrom = 0
        /**
         * A list keeps the headers in order and lets the same name appear more than once.
         */
        internal val headers = mutableListOf<Pair<String, String>>()

        fun setLevel(level: Level) = apply { this.level = level }

        /** 日志优先级，取 android.util.Log 的 INFO、WARN 等 */
        fun log(priority: Int) = apply { logLevel = priority }

        fun tag(tag: String) = apply { this.tag = tag }

        /** 请求来源，随请求日志打印 */
        fun setRequestFrom(from: Int) = apply { requestFrom = from }

        fun addHeader(name: String, value: String) = apply { headers.add(name to value) }

        fun build() = LoggingInterceptor(this)
    }
}
