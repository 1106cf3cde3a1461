/*
 * Bundles a mutable string-to-string map with CSS and JS text.
 */
package com.tallerix.gdjx

data class HtmlComponetData(val componetContentMap: MutableMap<String, String>, val cssStr: String, val jsStr: String)
