package com.tallerix.gdjx.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Assumes inject is only called with a WebViewActivity. Any other target throws
        // ClassCastException.
        val activity: WebViewActivity = target as WebViewActivity
        // Keeps the current value when there are no extras or no "url" key.
        activity.url = if (activity.intent.extras == null) activity.url else activity.intent.extras!!.getString("url", activity.url)
    }
}
