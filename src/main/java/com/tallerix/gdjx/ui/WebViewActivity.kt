/*
 * Shows a web page in this activity. It sets up the status bar, then puts a WebViewFragment built
 * from the injected url into the frame layout. A bus event with the
 * EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE tag closes the activity.
 */
package com.tallerix.gdjx.ui

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.BusUtils
import com.tallerix.gdjx.EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE
import com.gyf.immersionbar.ImmersionBar
import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseActivity
import com.tallerix.gdjx.databinding.ActivityWebViewViewBinding
import com.tallerix.gdjx.ui.fmts.WebViewFragment
import com.tallerix.gdjx.vms.ActivityWebViewViewModel

class WebViewActivity : BaseActivity<ActivityWebViewViewBinding, ActivityWebViewViewModel>() {

    /**
     * Filled in by the matching ARouter injector from the "url" intent extra. It is an empty
     * string when that extra is missing.
     */
    @Autowired
    lateinit var url: String

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_webview

    override fun initData() {
        ImmersionBar.with(this).statusBarColor(R.color.actionbarbg)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true).init()
        // Uses replace rather than add, so whatever the frame layout already holds is swapped for
        // the new fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.framelayout, WebViewFragment(url = url))
            .commit()
        mBinding.viewModel = mViewModel

    }

    override fun isInitRxBus(): Boolean = true

    /**
     * Called through BusUtils when the tab-switch event with this tag is posted. It finishes this
     * page.
     */
    @BusUtils.Bus(tag = EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE)
    fun beforSwitchMainTab() {
        finish()
    }

}
