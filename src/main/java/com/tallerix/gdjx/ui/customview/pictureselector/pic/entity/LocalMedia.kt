package com.tallerix.gdjx.ui.customview.pictureselector.pic.entity

/**
 * A picked or previewed item: [path] as given (a Uri or a URL), [realPath] a readable file, [mimeType] its type.
 */
class LocalMedia {
    var path: String = ""
    var realPath: String = ""
    var mimeType: String = ""
}
