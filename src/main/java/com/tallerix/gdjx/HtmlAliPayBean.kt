/*
 * Bundles a sign string with a CallBackFunction into one immutable value.
 */
package com.tallerix.gdjx

import com.tallerix.gdjx.ui.customview.webview.interfaces.CallBackFunction

data class HtmlAliPayBean(val signStr: String, val function: CallBackFunction)
