/*
 * Drives a phone-number login screen by exposing LiveData for backgrounds, text colors, enabled
 * flags and titles that the layout binds to. Two text listeners recompute that state as the user
 * types: a valid 11-digit number enables the SMS and voice code buttons, 1 to 10 characters look
 * up cached users for a dropdown, and a 4-character code enables login. sendMsgCode starts a
 * 60-second countdown kept in timeDowner; while it is active the phone listener leaves the code
 * buttons disabled, and only a countdown that runs to its end turns them back on. Login and WeChat
 * login both stop early when the agreement checkbox is false.
 */
package com.tallerix.gdjx.vms

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tallerix.gdjx.ActionBarLiveData
import com.tallerix.gdjx.ListViewBindData
import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseDataBindingAdapter
import com.tallerix.gdjx.base.BaseVM
import com.tallerix.gdjx.databinding.ItemLoginInputPhoneDataBinding
import com.tallerix.gdjx.dbdao.UserBean
import com.tallerix.gdjx.ui.customview.GedianActionBar
import com.tallerix.gdjx.utils.OnTextChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class LoginViewModel(application: Application): BaseVM(application), GedianActionBar.OnActionBarClickListener {

    /**
     * The view model passes itself as the action bar's click listener, so the back arrow closes
     * the screen through onActionBarLeftClick.
     */
    val mActionBarLiveData = MutableLiveData(
        ActionBarLiveData(
            "登陆",
            clickListener = this
        )
    )
    // 底部消息的背景 默认的 和选中的
    var msgViewBg:MutableLiveData<Int> = MutableLiveData(R.drawable.round_msg)
    // 登陆按钮的背景 默认的 和选中的
    var loginBtBg:MutableLiveData<Int> = MutableLiveData(R.drawable.round_input_login)
    // 登陆按钮的文字颜色
    var loginBtTextColor:MutableLiveData<Int> = MutableLiveData(R.color.black_70)
    // 语音验证码的文字颜色
    var sendVoiceCodeTextColor:MutableLiveData<Int> = MutableLiveData(R.color.black_90)

    /**
     * Written by the dropdown click, clearInput and loadDefaultUser, and read with !! by both code
     * requests and by login.
     */
    var phoneNumber:MutableLiveData<String> = MutableLiveData("")
    // 短信验证码按钮是否可点击
    var enableMsgCodeBt = MutableLiveData(false)
    // 语音验证码是否可点击
    var enableVioceCodeBt = MutableLiveData(false)
    // 登陆按钮是否可点击
    var enableLoginBt = MutableLiveData(false)

    // 短信验证码
    var msgCode = MutableLiveData("")
    // 用户协议和隐私政策是否被选中
    var isChecked = MutableLiveData(false)
    // 是否显示电话号码输入框的清除按钮
    var isShowClear = MutableLiveData(false)

    // 底部点击短信验证码的title
    val sendMsgCodeBtTitle = MutableLiveData("发送验证码")
    /**
     * Backs the dropdown of cached users; tapping a row copies that user's phone number into
     * phoneNumber.
     */
    val inputAdapter:BaseDataBindingAdapter<UserBean,ItemLoginInputPhoneDataBinding> =
        object: BaseDataBindingAdapter<UserBean, ItemLoginInputPhoneDataBinding>(false,R.layout.item_login_input_phone){
            override fun convert(holder: BaseDataBindingHolder<ItemLoginInputPhoneDataBinding>,item: UserBean) {
                holder.dataBinding?.setData(item)
            }

            override fun onLoadMore() {
            }
        }.apply {
            setOnItemClickListener { adapter, view, position ->
                phoneNumber.value = data[position].phoneNumber
            }
        }

    /**
     * Built once during construction, so the dropdown always uses the same adapter instance that
     * the phone listener refills.
     */
    val phoneRvInitData =
        MutableLiveData(ListViewBindData().apply {
            adapter = inputAdapter
            layoutManager = LinearLayoutManager(application)
            isUseAnim = false
        })

    // 手机号的输入框回调
    val phoneNumberInputListener = object : OnTextChangeListener {
        override fun onTextChanged(content: CharSequence?) {
            content?.apply {
                isShowClear.value = this.isNotEmpty()
                // Only an exact length of 11 can enable the code buttons; for example,
                // "1380013800" has length 10 and falls to the disabling branch.
                if (this.length == 11){
                    if (RegexUtils.isMobileExact(this)){
                        // 倒计时进行中按钮保持不可用，由倒计时结束时恢复。
                        if (timeDowner?.isActive != true) {
                            msgViewBg.value = R.drawable.round_msg_selected
                            enableMsgCodeBt.value = true
                            enableVioceCodeBt.value = true
                            sendVoiceCodeTextColor.value = R.color.black_70
                        }
                    }else{
                        toast("请输入正确的电话号码")
                        msgViewBg.value = R.drawable.round_msg
                        enableMsgCodeBt.value = false
                        enableVioceCodeBt.value = false
                        sendVoiceCodeTextColor.value = R.color.black_90
                    }
                }else{
                    msgViewBg.value = R.drawable.round_msg
                    enableMsgCodeBt.value = false
                    enableVioceCodeBt.value = false
                    sendVoiceCodeTextColor.value = R.color.black_90
                }
                // Suggestions come only from partial input, so both an empty field and a full
                // 11-digit number hide the dropdown.
                if (this.length in 1..10){
                    val userList = repository.loadAllUsers(this.toString())
                    if (userList.isNotEmpty()){
                        // isShowMoreSelection is declared at the end of the class, but this body
                        // runs only on text changes after construction, so the property is already
                        // initialized.
                        isShowMoreSelection.value = true
                        inputAdapter.setNewInstance(userList.toMutableList())
                    }else{
                        // The adapter keeps its previous rows here; only the visibility flag hides
                        // them.
                        isShowMoreSelection.value = false
                    }
                }else{
                    isShowMoreSelection.value = false
                }
            }

        }
    }

    val msgCodeInputListener = object : OnTextChangeListener {
        override fun onTextChanged(content: CharSequence?) {
            content?.apply {
                // Only the length is checked, so 3 or 5 characters disable login and any 4
                // characters enable it.
                if (this.length == 4){
                    loginBtBg.value = R.drawable.round_input_login_selected
                    loginBtTextColor.value = R.color.white
                    enableLoginBt.value = true
                }else{
                    loginBtBg.value = R.drawable.round_input_login
                    loginBtTextColor.value = R.color.black_70
                    enableLoginBt.value = false
                }
            }

        }
    }

    /**
     * Stays null until the first SMS send; the phone listener reads isActive on it to keep the
     * code buttons disabled mid-countdown.
     */
    var timeDowner: Job? = null
    override fun onActionBarLeftClick(view: View) {
        finish()
    }

    override fun onActionBarRightClick(view: View) {

    }

    override fun onActionBarTitleClick(view: View) {
    }


    /**
     * 登陆
     */
    fun phoneNumberlogin(){
        // The agreement must be accepted before any network request is made.
        if (isChecked.value == false){
            toast("您还没有同意用户协议和隐私政策哦")
            return
        }
        // The number is checked again here because the login button's state depends only on the
        // code length.
        if (RegexUtils.isMobileExact(phoneNumber.value)){
            showLoadingTips("正在登陆...")
            request {
               // On success the number is cached as a user, so it appears in later suggestions and
               // loadDefaultUser, before the main route opens and this screen closes.
               repository.login<Any>(phoneNumber.value!!,msgCode.value!!, success = {
                   dissmissTips()
                   repository.insertCacheUser(UserBean(phoneNumber.value, "11111"))
                   startActivity("/gdjx/main")
                   finish()
               }, error = {
                   dissmissTips()
                   toast(it)
               })
            }
        }else{
            toast("请输入正确的电话号码")
        }

    }

    /**
     * 发送短信验证码
     */
    fun sendMsgCode(){
        request {
            showLoadingTips()
            // The loading tip is shown for one second before the request is sent.
            delay(1000)
            repository.sendMsgCode<Any>(1, phoneNumber.value!!, success = {
                dissmissTips()
                toast("验证码已发送，请耐心等待")
                // 开始倒计时
                startTimeDown()
            }, error = {
                dissmissTips()
                toast(it)
            })
        }
    }

    /**
     * 开始时间倒计时
     */
    fun startTimeDown() {
        // Cancelling the previous job means only one countdown writes the title; the cancelled
        // flow reaches onCompletion with a non-null cause and skips the restore.
        timeDowner?.cancel()
        msgViewBg.value = R.drawable.round_msg
        enableMsgCodeBt.value = false
        enableVioceCodeBt.value = false
        sendVoiceCodeTextColor.value = R.color.black_90
        // Emits 60 down to 1 one second apart, so the title reads "60秒后可再发送" through "1秒后可再发送" and
        // resets after about 60 seconds.
        timeDowner = flow {
                for (i in 60 downTo 1) {
                    emit(i)
                    delay(1000)
                }
            }
            .flowOn(Dispatchers.Default)
            .onCompletion { cause ->
                // 被新的倒计时取消时不恢复按钮。
                if (cause != null) return@onCompletion
                sendMsgCodeBtTitle.value = "发送验证码"
                msgViewBg.value = R.drawable.round_msg_selected
                enableMsgCodeBt.value = true
                enableVioceCodeBt.value = true
                sendVoiceCodeTextColor.value = R.color.black_70
            }
            .onEach {
                sendMsgCodeBtTitle.value = "${it}秒后可再发送"
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }


    fun see1(){
        toast("查看用户协议")
    }

    fun see2(){
        toast("查看隐私政策")
    }

    // 清除
    fun clearInput(){
        phoneNumber.value = ""
    }



    /**
     * Sends the same request as sendMsgCode with 2 in place of 1, and it starts no countdown, so
     * the buttons stay enabled afterwards.
     */
    fun sendVoiceCode(){
        request {
            showLoadingTips()
            delay(1000)
            repository.sendMsgCode<Any>(2, phoneNumber.value!!, success = {
                dissmissTips()
                toast("验证码已发送，请耐心等待")
            }, error = {
                dissmissTips()
                toast(it)
            })
        }
    }

    /**
     * 微信登陆
     */
    fun weChatLogin(){
        if (isChecked.value == false){
            toast("您还没有同意用户协议和隐私政策哦")
            return
        }
        // After the agreement check, this only shows a toast.
        toast("微信登陆")
    }

    // 默认选中第一个帐号
    fun loadDefaultUser(){
        // Loads the cached users without a filter and takes the first one; an empty list leaves
        // the field unchanged.
        val userList = repository.loadAllUsers()
        if (userList.size > 0){
            phoneNumber.value = userList[0].phoneNumber
        }
    }

    // 是否显示电话号码输入框右边的下拉框
    var isShowMoreSelection = MutableLiveData(false)
}
