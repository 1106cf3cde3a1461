/*
 * Main screen that hosts five web-page fragments in a pager linked to the bottom tab segment.
 * initData binds the view model, styles the status bar and builds the pages. It then hands off any
 * pending url and requests the push token. Other code switches pages by posting an index on the
 * EVENT_SWITCH_MAIN_TAB_INDEX bus tag. checkUrl reads and then clears the global TO_NEXT_URL, so a
 * pending url is opened once.
 */
package com.tallerix.gdjx.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BusUtils
import com.gyf.immersionbar.ImmersionBar
import com.tallerix.gdjx.EVENT_SWITCH_MAIN_TAB_INDEX
import com.tallerix.gdjx.MAINVIEWURLS
import com.tallerix.gdjx.R
import com.tallerix.gdjx.TO_NEXT_URL
import com.tallerix.gdjx.base.BaseActivity
import com.tallerix.gdjx.databinding.MainViewBinding
import com.tallerix.gdjx.launch
import com.tallerix.gdjx.ui.customview.NoScrollViewPager
import com.tallerix.gdjx.ui.fmts.WebViewFragment
import com.tallerix.gdjx.vms.MainViewModel
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import kotlinx.coroutines.delay

class MainActivity : BaseActivity<MainViewBinding, MainViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_main

    override fun isInitRxBus(): Boolean = true

    override fun isEnableSwipeBack(): Boolean = false

    override fun initData() {

        mBinding.viewModel = mViewModel

        ImmersionBar.with(this)
            .statusBarColor(R.color.actionbarbg)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .init()

        initHomeView()

        mViewModel.t.value = 2
        checkUrl(mViewModel)
        mViewModel.getPushToken()
    }

    /**
     * Back asks for confirmation. Confirming exits the whole app, and cancelling only closes the
     * dialog.
     */
    override fun onBackPressed() {
        QMUIDialog.MessageDialogBuilder(this)
            .setCancelable(true)
            .setTitle("提示")
            .setMessage("是否退出软件？")
            .addAction("确定") { dialog, index -> AppUtils.exitApp() }
            .addAction("取消") { dialog, index -> dialog.dismiss() }
            .show()
    }

    /**
     * Runs when a bus event with this tag is posted. ViewPager clamps the index to the five pages,
     * so 7 lands on page 4 and -1 on page 0. The linked tab segment follows the page change.
     */
    @BusUtils.Bus(tag = EVENT_SWITCH_MAIN_TAB_INDEX)
    fun switchMainTab(pageIndx: Int) {
        Logger.d("切换tab -> $pageIndx")
        findViewById<NoScrollViewPager>(R.id.pager)!!.currentItem = pageIndx
    }

    /**
     * 初始化主页内容
     */
    private fun initHomeView() {
        var list = arrayListOf<Fragment>(
            WebViewFragment(url = MAINVIEWURLS[0]),
            WebViewFragment(url = MAINVIEWURLS[1]),
            WebViewFragment(url = MAINVIEWURLS[2]),
            WebViewFragment(url = MAINVIEWURLS[3]),
            WebViewFragment(url = MAINVIEWURLS[4])
        )
        // A limit of 6 is more than the five pages, so each page stays loaded once created.
        findViewById<NoScrollViewPager>(R.id.pager)!!.setOffscreenPageLimit(6)
        findViewById<NoScrollViewPager>(R.id.pager)!!.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = list.size

            // Left empty so fragments that leave the window are not detached, which keeps every
            // web page alive across tab switches.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
            override fun getItem(position: Int): Fragment {
                return list[position]
            }
        }
        // With false, the tabs are not rebuilt from adapter titles. The tabs added by the
        // initHomeTabs binding stay and are matched to pages by index.
        findViewById<QMUITabSegment>(R.id.tabs)!!.setupWithViewPager(findViewById<NoScrollViewPager>(R.id.pager), false)
    }
}

/**
 * Opens a pending url once. If the global TO_NEXT_URL is set, it starts a coroutine from the view
 * model, waits 1500 ms and routes to the web view path with that url. It then clears the global so
 * later calls do nothing.
 */
fun checkUrl(viewModel: MainViewModel){
    // An empty string means no url is pending.
    if (TO_NEXT_URL.isNotEmpty()){
        viewModel.launch({
            delay(1500)
            viewModel.startActivity(
                "/gdjx/webview",
                mapOf("url" to TO_NEXT_URL)
            )
            TO_NEXT_URL = ""
        })
    }

}
