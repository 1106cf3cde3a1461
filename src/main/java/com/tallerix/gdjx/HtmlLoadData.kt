/*
 * Holds HTML text and a base directory path; only the path is reassignable.
 */
package com.tallerix.gdjx

data class HtmlLoadData(var baseDirPath: String, val htmlData: String)
