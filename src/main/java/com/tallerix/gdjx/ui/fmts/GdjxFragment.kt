/*
 * Fragment on BaseFragment with GdjxViewBinding and GdjxViewModel; its loadData only writes a
 * debug log line.
 */
package com.tallerix.gdjx.ui.fmts

import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseFragment
import com.tallerix.gdjx.databinding.GdjxViewBinding
import com.tallerix.gdjx.vms.GdjxViewModel
import com.orhanobut.logger.Logger

//精选
class GdjxFragment constructor(private val layoutId: Int = R.layout.fragment_gdjx) :
    BaseFragment<GdjxViewBinding, GdjxViewModel>() {
    /**
     * Returns the constructor's layout id, which defaults to fragment_gdjx.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun loadData() {
        Logger.d("精选")
    }

}
