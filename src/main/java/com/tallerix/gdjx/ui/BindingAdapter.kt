/*
 * Data binding adapters that map custom layout attributes onto views, so a layout can pass
 * LiveData state, resource ids, listeners and setup objects straight into widgets. Most adapters
 * declare requireAll = false and return early on null, so an attribute left unset in a layout
 * leaves the view as it was. The checkbox "checked" attribute is a two-way binding built from
 * three adapters. One writes the value, the valueAttrChanged hook tells binding when the box
 * changed, and the getter reads the value back.
 */
package com.tallerix.gdjx.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.florent37.glidepalette.GlidePalette
import com.tallerix.gdjx.ActionBarLiveData
import com.tallerix.gdjx.ListViewBindData
import com.tallerix.gdjx.R
import com.tallerix.gdjx.base.BaseVM
import com.tallerix.gdjx.ui.customview.GedianActionBar
import com.tallerix.gdjx.utils.OnTextChangeListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

/**
 * @description : DataBinding适配器
 */

@BindingAdapter(value = ["pageState", "onRetryClicked"], requireAll = false)
fun QMUIEmptyView.bindState(
    pageState: BaseVM.PageStateLiveData?,
    onRetryClicked: View.OnClickListener?
) {
    // A null state leaves the empty view untouched. LOADING shows it with the progress indicator
    // (first argument true), ERROR shows it without one, and SUCCESS hides it. Both shown states
    // take their title, detail and button text from the same state object and attach the retry
    // listener.
    pageState?.let {
        // Any other PageState value reaches the empty branch, so the view keeps whatever it last
        // showed.
        when (it.isLoading) {
            BaseVM.PageState.LOADING -> show(true, pageState.title, pageState.detailStr, pageState.buttonTitle, onRetryClicked)
            BaseVM.PageState.SUCCESS -> hide()
            BaseVM.PageState.ERROR -> show(false, pageState.title, pageState.detailStr, pageState.buttonTitle, onRetryClicked)
            else -> {}
        }
    }
}

@BindingAdapter("actionbarData")
fun GedianActionBar.bindActionbarData(mActionBarLiveData: ActionBarLiveData?) {
    // The title is always overwritten. The click listener and the right-hand text are applied only
    // when present, so a null keeps the earlier value rather than clearing it.
    mActionBarLiveData?.let {
        actionBarTitle = it.title
        it.clickListener?.let { listener ->
            setOnActionBarClickListener(listener)
        }
        it.rightTitle?.let { rightTitle ->
            rightText = rightTitle
            // A non-null right title also switches the right-hand text on, and nothing in this
            // adapter switches it off again.
            isShowRightText = true
        }
    }
}

/**
 * 加载网络图片
 */
@BindingAdapter(value = ["url"], requireAll = false)
fun AppCompatImageView.bindLoadImage(url: String?) {
    // A null url skips the request, so the view keeps its current drawable.
    url ?: return
    // GlidePalette, created with the same url, is attached as the request listener so it receives
    // the loaded image.
    Glide.with(context)
        .load(url)
        .listener(GlidePalette.with(url))
        .into(this)
}

/**
 * 设置文字变化监听
 */
@BindingAdapter(value = ["textChangeListener"], requireAll = false)
fun EditText.bindTextChangeListener(onTextChangeListener: OnTextChangeListener?) {
    // The listener is added alongside any existing text watchers rather than replacing them, and
    // null adds nothing.
    onTextChangeListener ?: return
    addTextChangedListener(onTextChangeListener)
}

/**
 * 设置背景资源id
 */
@BindingAdapter(value = ["bgId"], requireAll = false)
fun View.bindBgDrawable(bgId: Int?) {
    // bgId is a resource id, not a colour value. Null leaves the background as it is, and 0
    // removes it.
    bgId ?: return
    setBackgroundResource(bgId)
}

/**
 * 设置文字颜色id
 */
@BindingAdapter(value = ["textColorId"], requireAll = false)
fun TextView.bindTextColor(textColorId: Int?) {
    textColorId ?: return
    // The id is resolved through ContextCompat against the view's context, so it must name a
    // colour resource, not a raw ARGB int.
    setTextColor(ContextCompat.getColor(context, textColorId))
}

/**
 * Getter half of the two-way binding. Data binding calls it after the valueAttrChanged listener
 * fires and writes the result back to the bound variable.
 */
@InverseBindingAdapter(attribute = "checked", event = "valueAttrChanged")
fun AppCompatCheckBox.getValue(): Boolean? {
    return isChecked
}

/**
 * value通过变量值设置
 */
@BindingAdapter(value = ["checked"], requireAll = false)
fun AppCompatCheckBox.setValue(checked: Boolean?) {
    // A null from the bound variable is ignored, so the box keeps its state instead of being
    // forced unchecked.
    checked ?: return
    isChecked = checked
}

/**
 * value监听通知变化
 */
@BindingAdapter(value = ["valueAttrChanged"], requireAll = false)
fun AppCompatCheckBox.valueAttrChanged(listener: InverseBindingListener?) {
    // Replaces any earlier checked-change listener with one that only asks data binding to read
    // the value back. If the binding listener is null, the callback does nothing.
    setOnCheckedChangeListener { buttonView, isChecked -> listener?.onChange() }
}

/**
 * 设置View的gone属性
 */
@BindingAdapter("gone")
fun View.bindGone(shouldBeGone: Boolean) {
    // true maps to GONE and false to VISIBLE. INVISIBLE is never produced, so false always shows
    // the view.
    visibility = if (shouldBeGone) View.GONE else View.VISIBLE
}


@BindingAdapter(value = ["isEnablePullToRefresh", "onPullListener", "finishRefreshState"], requireAll = false)
fun QMUIPullRefreshLayout.bindPullViewData(
    isEnable: Boolean = false,
    onPullListener: QMUIPullRefreshLayout.OnPullListener?,
    finishRefreshState: Boolean?
) {
    // From a layout, an unset attribute arrives as the primitive default false, so pull is
    // disabled unless the layout sets it to true.
    isEnabled = isEnable
    onPullListener?.let {
        setOnPullListener(it)
    }

    // Only null skips this step. Any non-null value, true or false, calls finishRefresh, and the
    // Boolean itself is never read.
    finishRefreshState ?: return
    finishRefresh()
}


@BindingAdapter(value = ["onActionBarClickListener", "isShowLeftIcon"], requireAll = false)
fun GedianActionBar.bindOnclick(
    onActionBarClickListener: GedianActionBar.OnActionBarClickListener?,
    isShowLeftIcon: Boolean?
) {
    // The listener is assigned even when null, which clears an earlier one. The left-icon flag
    // changes only when a value is supplied.
    mOnActionBarClickListener = onActionBarClickListener
    isShowLeftIcon ?: return
    this.isShowLeftIcon = isShowLeftIcon
}

@BindingAdapter(value = ["bindInitData"], requireAll = false)
fun RecyclerView.bindInitData(bindInitData: ListViewBindData?) {
    // The layout manager is set before the adapter. The adapter is assigned even when null, which
    // detaches any current one.
    bindInitData ?: return
    layoutManager = bindInitData.layoutManager
    adapter = bindInitData.adapter?.also {
        // With isUseAnim set, items scale in, and isAnimationFirstOnly limits that to the first
        // time each position appears.
        if (bindInitData.isUseAnim) {
            it.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            it.isAnimationFirstOnly = true
        }
    }
}


@BindingAdapter(value = ["initHomeTabs"], requireAll = false)
fun QMUITabSegment.initHomeTabs(init: Int?) {
    // The Int's value is never read. Any non-null value triggers the build, so the attribute acts
    // only as a switch.
    init ?: return
    // One builder is shared. Colour, typeface, icon scale, text size and icon tint are set once
    // and carry into every tab below, and each tab swaps only its drawables and text.
    val builder = tabBuilder()
    // The first argument is the normal text colour and the second the selected one.
    builder.setColor(
        Color.parseColor("#ff949494"),
        Color.parseColor("#fffd090d")
    )
    builder.setTypeface(
        null,
        Typeface.DEFAULT
    )
    // Text is 12sp in both states, converted to pixels for this display. Dynamic icon colouring is
    // off, so the separate normal and selected drawables show as drawn.
    builder
        .setSelectedIconScale(1f)
        .setTextSize(
            QMUIDisplayHelper.sp2px(context, 12),
            QMUIDisplayHelper.sp2px(context, 12)
        )
        .setDynamicChangeIconColor(false)
    val tabVpHome = builder
        .setNormalDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_home_un))
        .setSelectedDrawable(
            ContextCompat.getDrawable(
                context,
                R.mipmap.icon_home
            )
        )
        .setText("首页").build(context)
    val tabVpClass = builder
        .setNormalDrawable(ContextCompat.getDrawable(context, R.mipmap.fl1))
        .setSelectedDrawable(ContextCompat.getDrawable(context, R.mipmap.fl2))
        .setText("分类").build(context)
    val tabVpSolitaire = builder
        .setNormalDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_jx_un))
        .setSelectedDrawable(
            ContextCompat.getDrawable(
                context,
                R.mipmap.icon_jx
            )
        )
        .setText("接龙").build(context)
    val tabVpCart = builder
        .setNormalDrawable(ContextCompat.getDrawable(context, R.mipmap.shop_un))
        .setSelectedDrawable(ContextCompat.getDrawable(context, R.mipmap.shop_se))
        .setText("购物车").build(context)
    val tabVpMine = builder
        .setNormalDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_my_un))
        .setSelectedDrawable(
            ContextCompat.getDrawable(
                context,
                R.mipmap.icon_my
            )
        )
        .setText("我的").build(context)

    // Tab index n here lines up with pager page n once the segment is linked to a ViewPager.
    // Selecting 0 starts on the home tab.
    addTab(tabVpHome).addTab(tabVpClass).addTab(tabVpSolitaire)
        .addTab(tabVpCart).addTab(tabVpMine)
    selectTab(0)

}
