/*
 * Fragment on BaseFragment with HomeViewBinding and HomeViewModel; its loadData only writes a
 * debug log line.
 */
package com.tallerix.gdjx.ui.fmts

import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseFragment
import com.tallerix.gdjx.databinding.HomeViewBinding
import com.tallerix.gdjx.vms.HomeViewModel
import com.orhanobut.logger.Logger

//首页
class HomeFragment constructor(private val layoutId: Int = R.layout.fragment_home) :
    BaseFragment<HomeViewBinding, HomeViewModel>() {
    /**
     * Returns the constructor's layout id, which defaults to fragment_home.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun loadData() {
        Logger.d("首页")
    }

}
