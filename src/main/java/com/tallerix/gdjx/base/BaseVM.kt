/*
 * Holds no view. Each UI request (dialogs, bottom lists, date, city and picture pickers, image
 * preview, page loading states, tips, start-for-result navigation and finishing) is made by
 * setting a MutableLiveData field for an observer to act on. Callers' lambdas are wrapped in the
 * listener objects those beans carry, so the observer can call back into the caller. Plain
 * navigation goes straight through ARouter. Coroutines started with request turn known exceptions
 * into an ERROR page state. The Repository is resolved lazily from Koin on first access.
 */
package com.tallerix.gdjx.base

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import com.tallerix.gdjx.ActionSheetDialogBean
import com.tallerix.gdjx.DatePickerLiveDataBean
import com.tallerix.gdjx.DialogShowBean
import com.tallerix.gdjx.PictureSelectorBean
import com.tallerix.gdjx.R
import com.tallerix.gdjx.ResultDataToHtmlBean
import com.tallerix.gdjx.launch
import com.tallerix.gdjx.reps.Repository
import com.tallerix.gdjx.ui.customview.pictureselector.pic.entity.LocalMedia
import com.tallerix.gdjx.ui.customview.pictureselector.pic.listener.OnResultCallbackListener
import com.tallerix.gdjx.utils.OnCityPickerResult
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.io.Serializable
import java.net.UnknownHostException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent

/**
 * des：描述：  网络请求和相应自动绑定在此VM，每个vm都持有自己唯一操作的数据仓库，数据仓库全部采用Koin单例注入的方式

 */
open class BaseVM(application: Application) : AndroidViewModel(application) {

    /**
     * 注入全局唯一的数据仓库类
     */
    val repository: Repository by KoinJavaComponent.inject(Repository::class.java)
    /**
     * Set only by startActivityForResult; each value is one pending request that the observer must
     * carry out, because this class never starts the activity itself.
     */
    var mInLineStartActivityResultBeanLiveData = MutableLiveData<InLineStartActivityResultBeanLiveData>()

    /**
     * 是否关闭当前页面
     */
    var finishCode = MutableLiveData<Int>(-1)

    /**
     * 预览图片地址信息
     */
    val mPictruePreviewList = MutableLiveData<List<LocalMedia>>()
    /**
     * 加载数据状态信息
     */
    var mPageStateLiveData = MutableLiveData<PageStateLiveData>()

    /**
     * 提示信息
     */
    var mTipsLiveData = MutableLiveData<TipsLiveData?>()

    /**
     * 定义一个对话框通知
     */
    val dialogLiveData = MutableLiveData<DialogShowBean>()

    /**
     * 地区选择器监听
     */
    val cityPickerLiveData = MutableLiveData<OnCityPickerResult>()

    /**
     * 时间选择器数据
     */
    val dateSelectLiveData = MutableLiveData<DatePickerLiveDataBean>()

    /**
     * 弹出列表对话框
     */
    val dialogListLiveData = MutableLiveData<ActionSheetDialogBean>()

    /**
     * 打开图库数据
     */
    val mPictureSelectorBean = MutableLiveData<PictureSelectorBean>()


    /**
     * 弹出可拖动列表底部弹窗(
     * @param title 标题
     * @param cancelText：取消按钮文本
     * @param list 数据源
     * @param onSheetItemClickListener：点击回调监听
     **/
    fun showBottomList(
        title: String, cancelText: String, list: List<String>,
        onSheetItemClickListener:
        QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener
    ) {
        // Like every setter here, setting MutableLiveData.value must happen on the main thread; a
        // second call before the observer runs replaces the first bean.
        dialogListLiveData.value =
            ActionSheetDialogBean(title, cancelText, list, onSheetItemClickListener)
    }

    /**
     * 界面跳转
     * @param url 路由地址
     * @param params 携带参数
     */
    fun startActivity(url: String, params: Map<String, Any>? = emptyMap()) {
        // A null map and an empty map are treated alike: the route is built with no extras.
        if (params == null || params.isEmpty()) {
            ARouter.getInstance().build(url)
                .navigation(getApplication(), ArouterNavigationCallback())
        } else {
            // Non-empty maps go through buildStartParams so each value is written with its typed
            // Postcard method.
            buildStartParams(url, params)
                .navigation(getApplication(), ArouterNavigationCallback())
        }
    }

    /**
     * 弹出时间选择器
     * @param type 选择器类型
     * @param onResult 选中时间回调
     */
    fun showDatePicker(type: Int, onResult: (Date) -> Unit) {
        // The View argument of onTimeSelect is dropped; the caller only receives the Date.
        val bean = DatePickerLiveDataBean(type, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                onResult(date)
            }
        })
        dateSelectLiveData.value = bean
    }

    /**
     *  打开新页面并等待返回结果
     * @param requestCode 传递的自定义请求码，用于区分点击页面
     * @param url 路由地址
     * @param params 携带参数
     **/
    fun startActivityForResult(url: String, params: Map<String, Any>? = emptyMap(), requestCode: Int) {
        // Only records the request; requestCode comes after the defaulted params, so calls that
        // skip params must name requestCode.
        mInLineStartActivityResultBeanLiveData.value = InLineStartActivityResultBeanLiveData(requestCode, url, params)

    }

    /**
     * 弹出对话框界面
     * @param title 标题
     * @param content 提示内容
     * @param sureBtMsg 确定按钮字符串
     * @param cancelBtMsg 取消按钮字符串
     * @param onClick 确定
     * @param onCancel 取消
     */
    fun showDialog(
        title: String = "提示",
        content: String,
        sureBtMsg: String = "确定",
        cancelBtMsg: String = "取消",
        onClick: (QMUIDialog) -> Unit,
        onCancel: (QMUIDialog) -> Unit
    ) {
        // The button index from ActionListener is ignored. Neither action dismisses the dialog, so
        // onClick and onCancel receive it to close it themselves.
        dialogLiveData.value = DialogShowBean(
            title,
            content,
            sureBtMsg,
            cancelBtMsg,
            QMUIDialogAction.ActionListener { dialog, _ ->
                onClick(dialog)
            },
            QMUIDialogAction.ActionListener { dialog, _ ->
                onCancel(dialog)
            }
        )
    }

    /**
     * 关闭界面
     */
    fun finish() {
        // 0 is the only value this class writes after construction.
        finishCode.value = 0
    }

    /**
     * 关闭App
     */
    fun exitApp(delayTime: Long = 0) {
        // With 0 the app exits at once on the calling thread; otherwise a coroutine from launch
        // waits delayTime ms first.
        if (delayTime != 0L) {
            launch({
                delay(delayTime)
                AppUtils.exitApp()
            })
        }else{
            AppUtils.exitApp()
        }
    }

    /**
     * 弹出地区选择器
     */
    fun showCityPicker(onResult: (one: String, two: String, there: String, oneCode: String, twoCode: String, thereCode: String) -> Unit) {
        // The listener's three names and three codes are passed to onResult in the same order.
        cityPickerLiveData.value = object : OnCityPickerResult {
            override fun onResut(
                one: String,
                two: String,
                three: String,
                code1: String,
                code2: String,
                code3: String
            ) {
                onResult(one, two, three, code1, code2, code3)
            }
        }
    }

    /**
     * 显示加载Loading
     * @param title 提示语
     */
    fun showLoading(title: String = "加载中...") {
        // LOADING carries only the title; detail and button title stay null.
        mPageStateLiveData.value = PageStateLiveData(PageState.LOADING, title, null, null)
    }

    /**
     * 隐藏加载Loading
     */
    fun hideLoading() {
        // SUCCESS clears every text field.
        mPageStateLiveData.value = PageStateLiveData(PageState.SUCCESS, null, null, null)
    }
    /**
     * 显示错误信息
     * @param title 大标题
     * @param detailsStr 细节信息
     * @param reTryButtonTitle 重试按钮标题
     */
    fun hideLoadingWithErr(
        title: String,
        detailsStr: String? = null,
        reTryButtonTitle: String = "点击重试"
    ) {
        // ERROR is the only state that carries detail and retry-button text; request uses it for
        // the exceptions it recognises.
        mPageStateLiveData.value =
            PageStateLiveData(
                PageState.ERROR,
                title,
                detailsStr,
                reTryButtonTitle
            )
    }

    /**
     * 显示底部提示语加载方式
     * @param title 提示语
     */
    fun showLoadingTips(title: String = "正在加载...") {
        // A loading tip has no timer, so it stays until dissmissTips runs or another tip replaces
        // it.
        mTipsLiveData.value = TipsLiveData(QMUITipDialog.Builder.ICON_TYPE_LOADING, title)
    }

    /**
     * 显示底部提示语加载方式
     * @param title 提示语
     * @param delayTime 延时隐藏
     */
    fun showInfoTips(title: String, delayTime: Long = 3000) {
        // A delayTime of 0 keeps the tip until dissmissTips is called.
        val tip = TipsLiveData(QMUITipDialog.Builder.ICON_TYPE_INFO, title)
        mTipsLiveData.value = tip
        if (delayTime != 0L) {
            launch({
                delay(delayTime)
                // Only this tip is cleared; a tip posted after it stays.
                if (mTipsLiveData.value === tip) mTipsLiveData.value = null
            })
        }

    }

    /**
     * 显示底部提示语加载方式
     * @param errorTitle 提示语
     * @param delayTime 默认隐藏时间 默认一秒
     */
    fun showErrorTips(errorTitle: String, delayTime: Long = 1000) {
        // The default hides the tip after 1000 ms, and 0 keeps it shown.
        val tip = TipsLiveData(QMUITipDialog.Builder.ICON_TYPE_FAIL, errorTitle)
        // Replaces any tip already shown, including a loading tip.
        mTipsLiveData.value = tip

        if (delayTime != 0L) {
            launch({
                delay(delayTime)
                // Identity (===) rather than equality is checked because TipsLiveData is a data
                // class: a later tip with the same icon and text would compare equal and would
                // wrongly be cleared.
                if (mTipsLiveData.value === tip) mTipsLiveData.value = null
            })
        }
    }

    /**
     * 隐藏底部弹窗
     */
    fun dissmissTips() {
        // Setting null clears the tip; request also checks for a non-null value to tell whether a
        // tip is showing.
        mTipsLiveData.value = null
    }

    /**
     * 土丝提示
     */
    fun toast(text: String) {
        // Short duration, with the round launcher icon on the left.
        ToastUtils.getDefaultMaker().setDurationIsLong(false)
            .setLeftIcon(R.mipmap.ic_launcher_round)
            .show(text)
    }

    /**
     * 封装协程和异常处理
     */
    fun request(
        block: suspend CoroutineScope.() -> Unit
    ) {
        // block runs in a coroutine from launch; this second lambda handles any exception it
        // throws.
        launch(block, { e ->
            if (e is UnknownHostException) {
                // Exception types other than the three below leave the page state unchanged and
                // are only logged.
                hideLoadingWithErr("网络异常", "未知的请求路径，请联系管理员")
            } else if (e is HandlerException) {
                hideLoadingWithErr("页面不存在", "未知的页面路径，请联系管理员")
            } else if (e is JsonSyntaxException) {
                // This keeps only the text between the first and second colon of the message; for
                // "a:b:c" the detail shown is "b", and a message without a colon shows no detail.
                hideLoadingWithErr("数据解析失败", e.message?.split(":")?.getOrNull(1))
            }
            Logger.e(e, "")
            // The error handling above runs first; a tip still on screen is then swapped for a
            // toast.
            if (mTipsLiveData.value != null) {
                dissmissTips()
                toast("网络异常")
            }
        })
    }

    /**
     * 将参数按类型写入路由Postcard
     * @param url 路由地址
     * @param params 参数地址
     * @return Postcard
     */
    fun buildStartParams(url: String, params: Map<String, Any>): Postcard {
        // Each entry is written onto this one Postcard, so a repeated key keeps the last value
        // written.
        val build = ARouter.getInstance().build(url)
        params.entries.forEach {
            // Branch order matters: String, Boolean, Long, Float and Double are all Serializable,
            // so they must be matched before the Serializable branch. Int has no branch of its
            // own, so a value such as 5 is written with withSerializable.
            when (it.value) {
                is String -> build.withString(it.key, it.value.toString())
                is Boolean -> build.withBoolean(it.key, it.value.toString().toBoolean())
                is Long -> build.withLong(it.key, it.value.toString().toLong())
                is Float -> build.withFloat(it.key, it.value.toString().toFloat())
                is Double -> build.withDouble(it.key, it.value.toString().toDouble())
                is Serializable -> build.withSerializable(it.key, it.value as Serializable)
                else -> build.withObject(it.key, it.value)
            }
        }
        // The Postcard is returned unsent; the caller calls navigation on it.
        return build
    }


    /**
     * 打开图片选择器
     */
    fun openPictureSelector(
        chooseModle: Int,
        maxSelectNum: Int = 9,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        // maxSelectNum defaults to 9; the listener receives the chosen LocalMedia items.
        mPictureSelectorBean.value = PictureSelectorBean(chooseModle, maxSelectNum, listener)
    }


    /**
     * Called once, while BaseVM is constructed, to fill loadStateClickListener; subclasses
     * override it to supply a retry action.
     */
    open fun onReTryClick(): View.OnClickListener? {
        return null
    }

    /**
     * Returns the listener captured at construction, not a fresh call to onReTryClick.
     */
    fun getLoadStateClickListener(): View.OnClickListener? {
        return this.loadStateClickListener
    }

    /**
     * This runs during BaseVM's initializer, before subclass properties are set. An override that
     * returns a subclass field therefore yields that field's uninitialised value (null).
     */
    private val loadStateClickListener = onReTryClick()

    /**
     * Only success is set; the other bean fields keep their defaults, and the bean is serialized
     * to JSON with GsonUtils.
     */
    fun buildH5Result(success: Boolean): String {
        val bean = ResultDataToHtmlBean<String>(success = success)
        return GsonUtils.toJson(bean)
    }

    /**
     * Only data is set, and success keeps the bean's default.
     */
    fun buildH5Result(data: Any): String {
        val bean = ResultDataToHtmlBean(data)
        return GsonUtils.toJson(bean)
    }

    /**
     * Each url becomes a LocalMedia with only path set, in the same order; an empty list posts an
     * empty preview list.
     */
    fun startPreviewPicture(urls: ArrayList<String>) {
        val arrayList = ArrayList<LocalMedia>()
        urls.forEach {
            val localMedia = LocalMedia()
            localMedia.path = it
            arrayList.add(localMedia)
        }
        mPictruePreviewList.value = arrayList
    }

    /**
     * Sets both fields explicitly before serializing.
     */
    fun buildH5Result(success: Boolean, data: Any): String {
        val bean = ResultDataToHtmlBean(success = success, data = data)
        return GsonUtils.toJson(bean)
    }


    /**
     * isLoading holds a PageState, not a Boolean. title, detailStr and buttonTitle are filled
     * according to the state chosen by showLoading, hideLoading or hideLoadingWithErr.
     */
    data class PageStateLiveData(
        val isLoading: PageState,
        val title: String?,
        /**
         * 告诉Ui层堪称预留的数据
         */
        val detailStr: String?,
        val buttonTitle: String?
    )

    /**
     * The three states set by hideLoading, showLoading and hideLoadingWithErr respectively.
     */
    enum class PageState {
        SUCCESS,
        LOADING,
        ERROR
    }

    /**
     * state is the QMUITipDialog icon type.
     */
    data class TipsLiveData(val state: Int, val title: String)

    /**
     * Activity 跳转
     */
    data class InLineStartActivityResultBeanLiveData(
        val requestCode: Int,
        val url: String,
        val params: Map<String, Any>?,
    )

     /**
      * Has an empty body and is not open, so subclasses cannot override it and results passed here
      * are discarded.
      */
     fun onActivityResult(requestCode:Int,resultCode: Int, data: Intent?) {

     }
}
