/*
 * Runs WeChat OAuth in an activity that has no layout, and hands the outcome to a callback.
 * startByCallback stores the callback in a static field and launches the activity from the
 * Application context. On start, the activity registers itself on the Otto bus, revokes any
 * earlier WeChat authorization, and then starts a new one. The SSOBusEvent that comes back is
 * turned into an onResult call, and then the activity finishes. onDestroy unregisters it from the
 * bus.
 */
package com.tallerix.gdjx.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.tallerix.gdjx.OnWeChatAuthResult
import com.tallerix.gdjx.base.BaseActivity
import com.tallerix.gdjx.otherauth.SocialSDK
import com.tallerix.gdjx.otherauth.otto.BusProvider
import com.tallerix.gdjx.otherauth.otto.SSOBusEvent
import com.tallerix.gdjx.vms.MainViewModel
import com.squareup.otto.Subscribe

import org.koin.java.KoinJavaComponent

class WechatAuthActivity : BaseActivity<ViewDataBinding, MainViewModel>() {
    companion object {
        /**
         * Shared by every instance and kept after they finish. The next startByCallback call
         * replaces it.
         */
        private var mOnWeChatAuthResult: OnWeChatAuthResult? = null
        /**
         * The Application is looked up from Koin on first use, not when the class loads.
         */
        private val applicationLazy = KoinJavaComponent.inject<Application>(Application::class.java)

        private val application: Application get() = applicationLazy.value

        fun startByCallback(mOnWeChatAuthResult: OnWeChatAuthResult) {
            this.mOnWeChatAuthResult = mOnWeChatAuthResult
            // NEW_TASK is needed because the start comes from the Application context and not from
            // an Activity.
            application.startActivity(Intent(application, WechatAuthActivity::class.java).also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }

    @Subscribe
    fun onOauthResult(event: SSOBusEvent) {
        // A type other than these three invokes no callback, but the activity still finishes.
        when (event.type) {
            SSOBusEvent.TYPE_SUCCESS -> mOnWeChatAuthResult?.onResult(true, event.user)
            SSOBusEvent.TYPE_FAILURE -> mOnWeChatAuthResult?.onResult(false, null, event.exception.toString())
            // A cancel counts as a failure with no user and a fixed message.
            SSOBusEvent.TYPE_CANCEL -> mOnWeChatAuthResult?.onResult(false, null, "取消授权")
        }
        finish()
    }

    override fun initData() {
        // Registration happens before oauthWeChat so the result event cannot arrive before this
        // activity is subscribed.
        initOrDestoryAuth(false)
        SocialSDK.revokeWeChat(this)
        SocialSDK.oauthWeChat(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the bus stops holding this destroyed activity.
        initOrDestoryAuth(true)
    }

    private fun initOrDestoryAuth(isDestroy: Boolean) {
        if (!isDestroy) {
            BusProvider.getInstance().register(this)
        } else {
            BusProvider.getInstance().unregister(this)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int { return 0 }
}
