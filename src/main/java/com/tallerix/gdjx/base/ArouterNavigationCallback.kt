/*
 * Implements ARouter's NavigationCallback with every handler empty, so a navigation call can pass
 * a callback that ignores all four outcomes.
 */
package com.tallerix.gdjx.base

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

/**-----------------------------------------------------------------------------------------------------
 * 路由的CallBack
 *-----------------------------------------------------------------------------------------------------*/
class ArouterNavigationCallback : NavigationCallback {
    override fun onFound(postcard: Postcard?) { }

    /**
     * Because this body is empty, an interceptor's interruption produces no feedback.
     */
    override fun onInterrupt(postcard: Postcard?) {}

    override fun onArrival(postcard: Postcard?) {}

    override fun onLost(postcard: Postcard?) {}
}
