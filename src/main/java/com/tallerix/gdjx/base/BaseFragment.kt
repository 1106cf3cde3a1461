/*
 * Base for data-binding fragments: it inflates the layout, gets the view model from Koin by
 * reading the second type argument of the concrete subclass, and runs subclass hooks in a fixed
 * order. onCreate calls initDataBeforeView, onCreateView builds the binding and view model, and
 * onViewCreated calls initView, optionally registers with BusUtils, installs observers and then
 * marks the view ready. loadData runs at most once, on the first of onViewCreated, onHiddenChanged
 * or setUserVisibleHint that finds the view ready and the fragment visible, while loadDataAlways
 * runs on every such event. Observers turn view-model events into dialogs, pickers, navigation and
 * finishing the host activity.
 */
package com.tallerix.gdjx.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.BusUtils
import com.tallerix.gdjx.DatePickerLiveDataBean
import com.tallerix.gdjx.R
import com.tallerix.gdjx.openPictureSelector
import com.tallerix.gdjx.showCityPicker
import com.tallerix.gdjx.ui.customview.pictureselector.GlideEngine
import com.tallerix.gdjx.ui.customview.pictureselector.pic.PictureSelector
import com.tallerix.gdjx.utils.OnCityPickerResult
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.lang.reflect.ParameterizedType
import java.util.Calendar
import java.util.Date
import org.koin.java.KoinJavaComponent

abstract class BaseFragment<V : ViewDataBinding, VM : BaseVM> : Fragment() {

    /**
     * 宿主Activity
     */
    lateinit var mActivity: AppCompatActivity

    /**
     * 布局 DataBinding
     */
    lateinit var mBinding: V

    /**
     * ViewModel对象
     */
    lateinit var mViewModel: VM

    /**
     * 初始化布局文件的 ResId
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * ARouter跳转
     */
    val arouter = ARouter.getInstance()

    /**
     * Fragment当前是否可见(未隐藏)
     */
    var isResume = false

    /**
     * 在创建布局之前初始化数据
     */
    open fun initDataBeforeView(savedInstanceState: Bundle?) {}

    /**
     * 初始化布局
     */
    open fun initView() {}

    /**
     * 初始化数据(必须)
     */
    abstract fun loadData()

    /**
     * 当Fragment可见且initView()方法执行完成时,不管是否调用过loadData()方法都会执行该方法
     */
    open fun loadDataAlways() {}

    /**
     * 是否注册BusUtils
     */
    open fun isInitRxBus(): Boolean {
        return false
    }

    var isLoadData = false

    //view是否准备好
    var isInitView = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host is not an AppCompatActivity; this runs
        // before any view callback, so every builder in initObserver can rely on mActivity.
        this.mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 加载数据但不加载布局
        initDataBeforeView(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding =
            DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // 通过第二个泛型参数取得ViewModel类型并从Koin获取实例
        val type =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        // The instance comes from Koin, so its lifetime follows the Koin definition rather than
        // the fragment's ViewModelStore.
        mViewModel = KoinJavaComponent.get(type)
        // 让绑定view的生命周期与Fragment一致
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * true unregisters and false registers; both callers check isInitRxBus first, pairing
     * registration in onViewCreated with unregistration in onDestroy.
     */
    private fun initRxBus(isUnbind: Boolean) {
        if (isUnbind) {
            BusUtils.unregister(this)
        } else {
            BusUtils.register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (isInitRxBus()) {
            initRxBus(false)
        }
        setListener()
        // Set only after initView and the observers, so onHiddenChanged and setUserVisibleHint
        // never call loadData before the view and observers exist.
        isInitView = true
        // userVisibleHint defaults to true, so a fragment added outside a pager loads here; a
        // pager page not yet shown waits for setUserVisibleHint(true).
        if (userVisibleHint && !isLoadData) {
            loadData()
            isLoadData = true
        }
        // Runs on each view creation, including a recreated view where isLoadData is already true
        // and loadData is skipped.
        if (userVisibleHint)
            loadDataAlways()
    }

    /**
     * Called only on show/hide transactions; isResume starts false and stays false for a fragment
     * that is never hidden or shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isResume = !hidden
        // Example: a show before the view exists does nothing; the first show after onViewCreated
        // runs loadData then loadDataAlways, and later shows run only loadDataAlways.
        if (isResume && isInitView && !isLoadData) {
            isLoadData = true
            loadData()
        }
        if (isResume && isInitView)
            loadDataAlways()
    }


    /**
     * Pager adapters may call this before the view exists; isInitView is then false and loading
     * falls to onViewCreated, which reads the same hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isInitView && !isLoadData) {
            isLoadData = true
            loadData()
        }
        if (isVisibleToUser && isInitView)
            loadDataAlways()
    }

    /**
     * Unregistering here rather than in onDestroyView keeps BusUtils delivery alive across view
     * recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isInitRxBus())
            initRxBus(true)
        mBinding.unbind()
    }


    /**
     * 设置监听
     */
    private fun setListener() {
        initObserver()
    }

    /**
     * 观察ViewModel中的界面事件
     */
    open fun initObserver() {
        // Observers use viewLifecycleOwner, so they are removed with the view and added again by
        // the next onViewCreated. Type 0 opens the default picker; any other type enables only the
        // last three fields (hour, minute, second in this picker library). Both start at the
        // current time and pass the selection to the bean's listener.
        mViewModel.dateSelectLiveData.observe(viewLifecycleOwner, { dateType: DatePickerLiveDataBean ->
            if (dateType.type == 0) {
                TimePickerBuilder(
                    mActivity,
                    OnTimeSelectListener { date: Date?, view: View ->
                        dateType.mOnTimeSelectListener.onTimeSelect(
                            date,
                            view
                        )
                    })
                    .setDate(Calendar.getInstance()).build()
                    .show()
            } else {
                TimePickerBuilder(
                    mActivity,
                    OnTimeSelectListener { date: Date?, view: View ->
                        dateType.mOnTimeSelectListener.onTimeSelect(
                            date,
                            view
                        )
                    })
                    .setType(booleanArrayOf(false, false, false, true, true, true))
                    .setDate(Calendar.getInstance()).build()
                    .show()
            }

        })
        //城市选择器
        mViewModel.cityPickerLiveData.observe(
            viewLifecycleOwner
        ) { onCityPickerResult: OnCityPickerResult ->
            mActivity.showCityPicker(
                onCityPickerResult
            )
        }

        // A null value is ignored and opens no selector.
        mViewModel.mPictureSelectorBean.observe(viewLifecycleOwner, { pictureSelectorBean ->
            pictureSelectorBean?.let {
                mActivity.openPictureSelector(
                    pictureSelectorBean.chooseModle, pictureSelectorBean.maxSelectNum,
                    pictureSelectorBean.listener
                )
            }
        })

        // Each emission builds a new sheet: items are added in list order, and the cancel text is
        // set just before build.
        mViewModel.dialogListLiveData.observe(viewLifecycleOwner, { dialogBean ->
            QMUIBottomSheet.BottomListSheetBuilder(mActivity).run {
                setGravityCenter(true)
                    .setSkinManager(QMUISkinManager.defaultInstance(mActivity))
                    .setTitle(dialogBean.title)
                    .setAllowDrag(true)
                    .setAddCancelBtn(true)
                    .setOnSheetItemClickListener(dialogBean.onSheetItemClickListener)
                dialogBean.itemList.forEach {
                    addItem(it)
                }
                setCancelText(dialogBean.cancelText)
                build().show()
            }
        })

        // An empty cancelBtMsg gives a single confirm button; otherwise confirm is added first and
        // cancel second.
        mViewModel.dialogLiveData.observe(viewLifecycleOwner, { dialogBean ->
            if (dialogBean.cancelBtMsg.isEmpty()) {
                QMUIDialog.MessageDialogBuilder(mActivity)
                    .setCancelable(true)
                    .setTitle(dialogBean.title)
                    .setMessage(dialogBean.content)
                    .addAction(dialogBean.sureBtMsg, dialogBean.sureListener)
                    .show()
            } else {
                QMUIDialog.MessageDialogBuilder(mActivity)
                    .setCancelable(true)
                    .setTitle(dialogBean.title)
                    .setMessage(dialogBean.content)
                    .addAction(dialogBean.sureBtMsg, dialogBean.sureListener)
                    .addAction(dialogBean.cancelBtMsg, dialogBean.cancelListener).show()
            }
        })

        // The preview opens at the first image of info, with downloading from the preview switched
        // off.
        mViewModel.mPictruePreviewList.observe(viewLifecycleOwner, { info ->
            PictureSelector
                .create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, info)
        })

        // Without params the URL is navigated to directly; otherwise buildStartParams in the view
        // model supplies the postcard. In both cases navigation starts from mActivity with the
        // given requestCode.
        mViewModel.mInLineStartActivityResultBeanLiveData.observe(viewLifecycleOwner, {
            if (it.params.isNullOrEmpty()) {
                ARouter.getInstance().build(it.url)
                    .navigation(mActivity, it.requestCode, ArouterNavigationCallback())
            } else {
                mViewModel.buildStartParams(it.url, it.params)
                    .navigation(mActivity, it.requestCode, ArouterNavigationCallback())
            }
        })
        // Only the value 0 finishes the host activity; any other code does nothing here.
        mViewModel.finishCode.observe(viewLifecycleOwner, {
            if (it == 0) {
                mActivity.finish()
            }
        })


        // A non-null value replaces the current tip with a new one. Null dismisses it. The tip is
        // cancelable on outside touch except when it shows the loading icon, so a loading tip stays
        // until null or another tip is posted.
        mViewModel.mTipsLiveData.observe(viewLifecycleOwner, {
            it?.let{
                tipDialog?.dismiss()
                tipDialog = QMUITipDialog.Builder(mActivity)
                    .setIconType(it.state)
                    .setTipWord(it.title)
                    .create(it.state != QMUITipDialog.Builder.ICON_TYPE_LOADING)
                tipDialog?.show()
            }?:run {
                tipDialog?.run {
                    dismiss()
                }
            }
        })
    }


    /**
     * Holds the last tip shown by the observer above; the null branch dismisses it but keeps the
     * reference.
     */
    var tipDialog : QMUITipDialog? = null


}
