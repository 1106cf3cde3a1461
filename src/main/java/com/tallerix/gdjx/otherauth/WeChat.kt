/*
 * Creates a WeChat API handle for an app id from the application context, so no activity is kept
 * by it.
 */
package com.tallerix.gdjx.otherauth

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChat {
    fun getIWXAPIInstance(context: Context, appId: String): IWXAPI =
        WXAPIFactory.createWXAPI(context.applicationContext, appId, false)
}
