/*
 * A base activity that binds a layout, resolves its ViewModel from its second generic type
 * argument, and turns LiveData events posted on that ViewModel into UI such as tip dialogs, time
 * and city pickers, picture selection and preview, bottom sheets, message dialogs, router
 * navigation and finishing. onCreate runs router injection, binding, optional bus registration,
 * swipe-back setup, observers and then initData, in that order, so mViewModel and mBinding are
 * ready inside initData. The helper methods write to the ViewModel's LiveData instead of touching
 * views, and the observers in initObserver render the tip values. Touches outside a focused
 * EditText hide the keyboard, and activity results are passed on to the ViewModel.
 */
package com.tallerix.gdjx.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.tallerix.gdjx.R
import com.tallerix.gdjx.launch
import com.tallerix.gdjx.openPictureSelector
import com.tallerix.gdjx.showCityPicker
import com.tallerix.gdjx.ui.customview.pictureselector.GlideEngine
import com.tallerix.gdjx.ui.customview.pictureselector.pic.PictureSelector
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.lang.reflect.ParameterizedType
import java.util.Calendar
import kotlinx.coroutines.delay
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * V is the generated binding for the layout from initContentView, and VM is the ViewModel class
 * looked up by reflection in initViewDataBinding.
 */
@SuppressLint("Registered")
abstract class BaseActivity<V : ViewDataBinding, VM : BaseVM> : SwipeBackActivity() {

    /**
     * Holds the tip dialog now on screen, so the tips observer can dismiss it before showing a new
     * one or when it receives null.
     */
    var tipDialog: QMUITipDialog? = null

    /** viewModel. */
    lateinit var mViewModel: VM

    /** viewDataBinding. */
    lateinit var mBinding: V

    val arouter = ARouter.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initViewDataBinding, so router-injected fields are already filled when
        // initContentView and initData read them.
        ARouter.getInstance().inject(this)
        // Must come before initObserver, which reads the lateinit mViewModel and would throw if it
        // were still unset.
        initViewDataBinding(savedInstanceState)
        if (isInitRxBus()) {
            initRxBus()
        }
        // isEnableSwipeBack is read once here, so a subclass override has to return its value by
        // this point.
        setSwipeBackEnable(isEnableSwipeBack())
        initObserver()
        initData()
    }

    /** 滑动返回开启. */
    open fun isEnableSwipeBack(): Boolean {
        return true
    }

    /** 布局初始化.  */
    abstract fun initContentView(savedInstanceState: Bundle?): Int

    /** 数据. */
    abstract fun initData()

    /** 是否初始化RxBus. */
    open fun isInitRxBus(): Boolean {
        return false
    }

    /**
     *  展示Loading视图
     * @param title 加载文字
     */
    fun showLoading(title: String = "加载中...") {
        // No observer in this class reads mPageStateLiveData. Setting value directly means these
        // helpers must be called on the main thread.
        mViewModel.mPageStateLiveData.value =
            BaseVM.PageStateLiveData(BaseVM.PageState.LOADING, title, null, null)
    }

    /**
     * 隐藏Loading视图
     */
    fun hideLoading() {
        mViewModel.mPageStateLiveData.value = BaseVM.PageStateLiveData(BaseVM.PageState.SUCCESS, null, null, null)
    }

    /**
     *  隐藏进度弹框
     *   @param title 加载失败
     *   @param detailsStr 加载失败详细信息
     *   @param reTryButtonTitle 重试
     */
    fun hideLoadingWithErr(
        title: String,
        detailsStr: String? = null,
        reTryButtonTitle: String = "点击重试"
    ) {
        mViewModel.mPageStateLiveData.value =
            BaseVM.PageStateLiveData(BaseVM.PageState.ERROR, title, detailsStr, reTryButtonTitle)

    }

    /**
     *  展示Loading视图
     * @param title 加载文字
     */
    fun showLoadingTips(title: String = "正在加载...") {
        // The tips observer builds loading tips with create(false) and other tips with
        // create(true). A loading tip has no timer, so it stays until dissmissTips or another tip
        // replaces it.
        mViewModel.mTipsLiveData.value =
            BaseVM.TipsLiveData(QMUITipDialog.Builder.ICON_TYPE_LOADING, title)
    }

    /**
     *  信息加载提示
     * @param title 加载文字
     * @param delayTime 消失延迟
     */
    fun showInfoTips(title: String, delayTime: Long = 3000) {
        val tip = BaseVM.TipsLiveData(QMUITipDialog.Builder.ICON_TYPE_INFO, title)
        mViewModel.mTipsLiveData.value = tip
        // A delay of 0 keeps the tip visible until dissmissTips or another tip replaces it. The
        // coroutine clears only this tip, so a newer tip posted within the delay stays.
        if (delayTime != 0L) {
            mViewModel.launch({
                delay(delayTime)
                // Example: showInfoTips("A") at 0 ms, then showErrorTips("B") at 1000 ms. B's
                // coroutine clears at 2000 ms, and at 3000 ms A's coroutine sees a value that is
                // not A and leaves it unchanged.
                if (mViewModel.mTipsLiveData.value === tip) mViewModel.mTipsLiveData.value = null
            })
        }
    }

    /**
     *  错误提示
     * @param errorTitle 错误提示语
     * @param delayTime 消失延迟
     */
    fun showErrorTips(errorTitle: String, delayTime: Long = 1000) {
        // The default delay is 1000 ms, compared with 3000 ms for info tips. Otherwise it uses the
        // same identity-checked clearing as showInfoTips.
        val tip = BaseVM.TipsLiveData(QMUITipDialog.Builder.ICON_TYPE_FAIL, errorTitle)
        mViewModel.mTipsLiveData.value = tip
        if (delayTime != 0L) {
            mViewModel.launch({
                delay(delayTime)
                if (mViewModel.mTipsLiveData.value === tip) mViewModel.mTipsLiveData.value = null
            })
        }
    }

    /**
     * 隐藏tipsdialog
     */
    fun dissmissTips() {
        // Once the value is null, pending auto-dismiss coroutines no longer find their own tip and
        // do nothing.
        mViewModel.mTipsLiveData.value = null
    }

    /**
     * toast
     * @param text 文字内容
     */
    fun toast(text: String) {
        // Shows a short toast with the round launcher icon on the left.
        ToastUtils.getDefaultMaker()
            .setDurationIsLong(false)
            .setLeftIcon(R.mipmap.ic_launcher_round)
            .show(text)
    }

    /**
     * 观察者初始化
     */
    open fun initObserver() {
        // Every observer uses this activity as owner, so events are delivered only while it is
        // started and the observers are removed on destroy.
        mViewModel.dateSelectLiveData.observe(this, Observer {
            // Type 0 opens the picker with its default fields. Any other type sets the year,
            // month, day, hour, minute and second flags to show only hour, minute and second. Both
            // pickers start at the current time.
            if (it.type == 0) {
                TimePickerBuilder(this) { date, v ->
                    it.mOnTimeSelectListener.onTimeSelect(date, v)
                }.setDate(Calendar.getInstance())
                    .build()
                    .show()
            } else {
                TimePickerBuilder(this) { date, v ->
                    it.mOnTimeSelectListener.onTimeSelect(date, v)
                }.setType(booleanArrayOf(false, false, false, true, true, true))
                    .setDate(Calendar.getInstance())
                    .build()
                    .show()
            }
        })

        mViewModel.cityPickerLiveData.observe(this, Observer {
            showCityPicker(it)
        })

        mViewModel.mPictureSelectorBean.observe(this, Observer {
            // Null values are skipped by the safe call, so posting null does not reopen the
            // selector.
            it?.apply { this@BaseActivity.openPictureSelector(chooseModle, maxSelectNum, listener) }
        })

        // ActionSheet观察者
        mViewModel.dialogListLiveData.observe(this, Observer {
            // Item clicks go to the bean's listener, and item positions follow the order of
            // itemList.
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(it.title).setAllowDrag(true)
                .setAddCancelBtn(true)
                .setOnSheetItemClickListener(it.onSheetItemClickListener)
            for (s in it.itemList) {
                builder.addItem(s)
            }
            builder.setCancelText(it.cancelText)
            builder.build().show()
        })

        // 图片预览观察者
        mViewModel.mPictruePreviewList.observe(this, Observer {
            // Preview always opens at index 0 of the posted list.
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)  // 外部预览图片是否显示下载按钮
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, it)
        })

        // 自定义跳转
        mViewModel.mInLineStartActivityResultBeanLiveData.observe(this, Observer {
            // Routes with no params or empty params are built directly. Otherwise buildStartParams
            // builds the route. In both cases the requestCode brings the result back through
            // onActivityResult to the ViewModel.
            if (it.params == null || it.params.isEmpty()) {
                ARouter.getInstance().build(it.url).navigation(this, it.requestCode, ArouterNavigationCallback())
            } else {
                mViewModel.buildStartParams(it.url, it.params).navigation(this, it.requestCode, ArouterNavigationCallback())
            }
        })

        // Activity关闭
        mViewModel.finishCode.observe(this, Observer {
            // Only finish code 0 closes the activity, and any other value is ignored.
            if (it == 0) this.finish()
        })

        // 小操作框
        mViewModel.mTipsLiveData.observe(this, Observer {
            if (it != null) {
                // Each non-null value replaces the tip on screen with a new dialog; null dismisses it.
                tipDialog?.dismiss()
                tipDialog = QMUITipDialog.Builder(this)
                    .setIconType(it.state)
                    .setTipWord(it.title)
                    .create(it.state != QMUITipDialog.Builder.ICON_TYPE_LOADING)
                tipDialog?.show()
            } else {
                tipDialog?.dismiss()
            }
        })

        // Dialog
        mViewModel.dialogLiveData.observe(this, Observer {
            // An empty cancelBtMsg gives a dialog with only the confirm action.
            if (it.cancelBtMsg.isEmpty()) {
                QMUIDialog.MessageDialogBuilder(this)
                    .setCancelable(true)
                    .setTitle(it.title)
                    .setMessage(it.content)
                    .addAction(it.sureBtMsg, it.sureListener)
                    .show()
            } else {
                QMUIDialog.MessageDialogBuilder(this)
                    .setCancelable(true)
                    .setTitle(it.title)
                    .setMessage(it.content)
                    .addAction(it.sureBtMsg, it.sureListener)
                    .addAction(it.cancelBtMsg, it.cancelListener)
                    .show()
            }
        })
    }

    /**
     * 初始化RxBus.
     */
    private fun initRxBus() {
        // onDestroy unregisters under the same isInitRxBus check, so an override must return the
        // same value both times.
        BusUtils.register(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check runs only on ACTION_DOWN, so once per gesture, and the event is still passed
        // to super so the tap reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(currentFocus, ev))
                KeyboardUtils.hideSoftInput(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares raw screen coordinates against the focused EditText's bounds. Example: a field at
     * (100, 200) that is 300 by 50 gives a tap at (250, 220) as inside, so the result is false,
     * and a tap at (250, 260) as outside, so the result is true. Edges count as outside because
     * the comparisons are strict. Focus on a non-EditText returns false.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        return if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationOnScreen(location) //获取当前正在操作的View在屏幕上的位置

            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width

            val isInEt = (event.rawX > left //排除点击EditText的事件
                    && event.rawX < right
                    && event.rawY > top
                    && event.rawY < bottom)

            !isInEt //点击EditText以外的区域
        } else {
            false
        }
    }

    /** dataBinding和ViewModel相关初始化. */
    @Suppress("UNCHECKED_CAST")
    private fun initViewDataBinding(savedInstanceState: Bundle?) {
        // A layout id of 0 skips setContentView and leaves mBinding uninitialized, so reading it
        // then throws.
        val layoutRes = initContentView(savedInstanceState)
        if (layoutRes != 0) {
            mBinding = DataBindingUtil.setContentView(this, layoutRes)
        }
        // Reads the type arguments of the direct superclass. The concrete activity must therefore
        // extend BaseActivity directly with concrete types, so that index 1 is the ViewModel
        // class.
        val tClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        // ViewModelProvider(this) scopes the ViewModel to this activity, so the same instance
        // survives configuration changes.
        mViewModel = ViewModelProvider(this)[tClass as Class<VM>]
        if (layoutRes != 0) {
            // Setting a lifecycle owner lets LiveData expressions in the layout update the views.
            mBinding.setLifecycleOwner(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isInitRxBus()) BusUtils.unregister(this)
        // When the layout id was 0, mBinding was never set, and the catch absorbs the resulting
        // exception.
        try {
            mBinding.unbind()
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the ViewModel, including those from routes started with a
        // requestCode in the navigation observer.
        mViewModel.onActivityResult(requestCode, resultCode, data)
    }

}
