/*
 * Builds a DowloadBuild from the response and application, applies the caller's block to it, and
 * returns it.
 */
package com.tallerix.gdjx.reps

import android.app.Application
import retrofit2.Response
import okhttp3.ResponseBody

suspend fun dowload(application: Application, response: Response<ResponseBody>, block: (DowloadBuild.() -> Unit)): DowloadBuild =
    DowloadBuild(
        response, application
    ).also(block)
