/*
 * Gives BaseQuickAdapter subclasses a data-binding holder and load-more paging; the adapter
 * registers itself as the load-more listener, subclasses supply onLoadMore, and callers report
 * each page through finishLoadMore.
 */
package com.tallerix.gdjx.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**-----------------------------------------------------------------------------------------------------
 * 基类
 * @property isEnableLoadMore Boolean 是否需要加载更多的功能，因为可能会有不需要加载更多的内容
 *-----------------------------------------------------------------------------------------------------*/
abstract class BaseDataBindingAdapter<T, Binding : ViewDataBinding>(
    isEnableLoadMore: Boolean =true,
    @LayoutRes layoutResId: Int)
    : BaseQuickAdapter<T, BaseDataBindingHolder<Binding>>(layoutResId), LoadMoreModule , OnLoadMoreListener{

    /**
     * Runs at construction, before subclass initializers; when disabled, no listener is set and
     * load-more is switched off.
     */
    init {
        if(isEnableLoadMore){
            loadMoreModule.setOnLoadMoreListener(this)
        }else{
            loadMoreModule.isEnableLoadMore = false
        }
    }

    /**
     * @param isEnd Boolean 数据是否请求结束
     */
    fun finishLoadMore(isEnd:Boolean){
        if(isEnd){
            // Signals that no more pages exist, so load-more stops triggering.
            loadMoreModule.loadMoreEnd(true)
        }else{
            // Ends the current load so reaching the bottom again can call onLoadMore.
            loadMoreModule.loadMoreComplete()
        }
    }
}
