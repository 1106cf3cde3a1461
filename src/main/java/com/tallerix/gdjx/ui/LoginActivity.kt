/*
 * Login screen that binds its view model, styles the status bar and asks the view model to load
 * the default user.
 */
package com.tallerix.gdjx.ui

import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseActivity
import com.tallerix.gdjx.databinding.LoginViewBinding
import com.tallerix.gdjx.vms.LoginViewModel

/**
 * 登录页面
 */
class LoginActivity : BaseActivity<LoginViewBinding, LoginViewModel>() {

    override fun initData() {
        mBinding.viewModel = mViewModel
        ImmersionBar.with(this)
            .statusBarColor(R.color.actionbarbg)
            .fitsSystemWindows(true)
            .init()

        mViewModel.loadDefaultUser()
    }

    override fun onBackPressed() {
        // Back exits the whole app instead of returning to an earlier screen.
        AppUtils.exitApp()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_login

    override fun isEnableSwipeBack(): Boolean = false


}
