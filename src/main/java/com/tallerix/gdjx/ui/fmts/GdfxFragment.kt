/*
 * Fragment on BaseFragment with GdfxViewBinding and GdfxViewModel; its loadData only writes a
 * debug log line.
 */
package com.tallerix.gdjx.ui.fmts

import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseFragment
import com.tallerix.gdjx.databinding.GdfxViewBinding
import com.tallerix.gdjx.vms.GdfxViewModel
import com.orhanobut.logger.Logger

//发现
class GdfxFragment constructor(private val layoutId: Int = R.layout.fragment_gdfx) :
    BaseFragment<GdfxViewBinding, GdfxViewModel>() {
    /**
     * Returns the constructor's layout id, which defaults to fragment_gdfx.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun loadData() {
        Logger.d("发现")
    }

}
