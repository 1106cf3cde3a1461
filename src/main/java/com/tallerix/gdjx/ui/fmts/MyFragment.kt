/*
 * Fragment on BaseFragment with MyViewBinding and MyViewModel; its loadData only writes a debug
 * log line.
 */
package com.tallerix.gdjx.ui.fmts

import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseFragment
import com.tallerix.gdjx.databinding.MyViewBinding
import com.tallerix.gdjx.vms.MyViewModel
import com.orhanobut.logger.Logger

//我的
class MyFragment constructor(private val layoutId: Int = R.layout.fragment_my) :
    BaseFragment<MyViewBinding, MyViewModel>() {
    /**
     * Returns the constructor's layout id, which defaults to fragment_my.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun loadData() {
        Logger.d("我的")
    }

}
