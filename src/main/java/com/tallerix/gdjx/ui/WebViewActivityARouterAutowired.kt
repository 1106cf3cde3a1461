/*
 * Injects route arguments into a WebViewActivity. It copies the launching intent's "url" string
 * extra into the activity's url field. It also fetches a SerializationService from ARouter and
 * stores it.
 */
package com.tallerix.gdjx.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if the target is not a WebViewActivity.
        val activity: WebViewActivity = target as WebViewActivity
        // No extras or no "url" key gives an empty url.
        activity.url = activity.intent.getStringExtra("url") ?: ""
    }
}
