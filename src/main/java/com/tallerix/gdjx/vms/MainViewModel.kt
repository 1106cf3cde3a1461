package com.tallerix.gdjx.vms

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.tallerix.gdjx.PUSH_TOKEN
import com.tallerix.gdjx.XIAOMIAPP_ID
import com.tallerix.gdjx.XIAOMI_APPKEY
import com.tallerix.gdjx.base.BaseVM
import com.xiaomi.mipush.sdk.MiPushClient

class MainViewModel(application: Application) : BaseVM(application) {

    /**
     * Any non-null value builds the main tabs (initHomeTabs).
     */
    val t: MutableLiveData<Int> = MutableLiveData()

    /**
     * Registers with Xiaomi push and keeps the registration id as the push token.
     */
    fun getPushToken() {
        // Registration has to come before the id is read.
        MiPushClient.registerPush(getApplication<Application>(), XIAOMIAPP_ID, XIAOMI_APPKEY)
        // If no registration id is available yet, the token becomes an empty string rather than
        // null.
        PUSH_TOKEN = MiPushClient.getRegId(getApplication<Application>()) ?: ""
    }
}
