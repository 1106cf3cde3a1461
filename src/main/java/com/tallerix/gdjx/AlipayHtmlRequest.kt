/*
 * Carries a message type and a QR code string as one request.
 */
package com.tallerix.gdjx

data class AlipayHtmlRequest(val msgType:String, val qrCode:String)
