/*
 * Holds app-wide event keys, mutable top-level globals and tab page paths, plus helpers on
 * Activity and Context. showCityPicker reads province.json through getJson and parses it with
 * Gson. It then builds three index-aligned lists and hands them to a three-level options picker,
 * which reports names and codes back. uriToFileQ turns a file or content Uri into a File, copying
 * content into the cache directory. Other helpers read asset text, open a picture selector, and
 * map a relative page url to a main tab index.
 */
package com.tallerix.gdjx

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.webkit.MimeTypeMap
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallerix.gdjx.ui.customview.pictureselector.GlideEngine
import com.tallerix.gdjx.ui.customview.pictureselector.pic.PictureSelector
import com.tallerix.gdjx.ui.customview.pictureselector.pic.entity.LocalMedia
import com.tallerix.gdjx.ui.customview.pictureselector.pic.listener.OnResultCallbackListener
import com.tallerix.gdjx.utils.OnCityPickerResult
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.random.Random

const val EVENT_SWITCH_MAIN_TAB_INDEX = "EVENT_SWITCH_MAIN_TAB_INDEX"

const val EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE = "EVENT_BEFOR_SWITCH_TAB_CLOSE_PAGE"

const val EVENT_REFRESH_WEBVIEW = "EVENT_REFRESH_WEBVIEW"

const val EVENT_REFRESH_UPDATE_TEXT = "EVENT_REFRESH_UPDATE_TEXT"

/**
 * Mutable top-level state is shared by every caller in the process, and nothing here synchronizes
 * reads or writes.
 */
var TO_NEXT_URL = ""
var ISINIT_WEIXIN = false
/**
 * Stays null until some caller assigns it.
 */
var mPendingAppCallHtmlData: AppCallHtmlData? = null

var PUSH_TOKEN = ""


//全局APP页面缓存文件夹
var appCacheFileBasePath = ""
//手机内部SD文件夹名
var SDSavedAssetsDirName = "manifest"

//主页各个tab对应的页面地址
val MAINVIEWURLS = arrayOf(
        "/manifest/pages/boutique/index/index",
        "/manifest/pages/boutique/classification/classification",
        "/manifest/pages/boutique/solitaire/solitaire",
        "/manifest/pages/shop/cart/cart",
        "/manifest/pages/boutique/my/my"
)

var BASE_URL = ""

val HTML_VERSION = "1.7.5"

val WXAPPID = "YOUR_WX_APP_ID"
val WXSECRET = "YOUR_WX_APP_SECRET"

val XIAOMIAPP_ID = "YOUR_XIAOMI_APP_ID"
val XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY"


/**
 * Each province gets one entry at the same index in all three lists, so options2Items[i] holds
 * province i's cities and options3Items[i][j] holds city j's areas. Picking positions (2, 0, 3)
 * therefore reports the names and codes of province 2, its first city and that city's fourth area.
 */
fun Activity.showCityPicker(mOnCityPickerResult: OnCityPickerResult) {
    val json = getJson(this, "province.json")
    var options1Items: MutableList<AddressInfoPO> = ArrayList() // 省
    var options2Items: MutableList<MutableList<AddressInfoPO>> = ArrayList() //市
    var options3Items: MutableList<MutableList<MutableList<AddressInfoPO>>> = ArrayList() // 区

    val gson = Gson()
    // An anonymous TypeToken subclass keeps the generic List element type, which erasure would
    // drop, so Gson can build PCACodePO elements.
    val type = object : TypeToken<List<PCACodePO?>?>() {}.type
    val mPCA: List<PCACodePO> = gson.fromJson(json, type)
    val provinceIterator: Iterator<PCACodePO> = mPCA.iterator()
    while (provinceIterator.hasNext()) {
        val provincePO = provinceIterator.next()
        // Despite its name, this list gathers the province's cities and becomes one entry of
        // options2Items.
        val provinces: MutableList<AddressInfoPO> = ArrayList() // 该省全部城市
        val citysOfOneCity: MutableList<MutableList<AddressInfoPO>> = ArrayList()
        for (city in provincePO.children) {
            provinces.add(
                    AddressInfoPO(
                            code = city.code,
                            name = city.name
                    )
            )
            val areaes: MutableList<AddressInfoPO> = ArrayList() // 该城市全部区域
            // Areas are copied one by one into a fresh list, so the picker's lists do not share
            // the parsed children list.
            var areaIterator: Iterator<AddressInfoPO> = city.children.iterator()
            while (areaIterator.hasNext()) {
                val areaPO = areaIterator.next()
                areaes.add(areaPO)
            }
            // It is appended in the same loop pass as its city, so the area-list index matches the
            // city index in provinces.
            citysOfOneCity.add(areaes)
        }
        options1Items.add(
                AddressInfoPO(
                        code = provincePO.code,
                        name = provincePO.name
                )
        )
        // Both appends happen right after the province append, so all three outer lists grow in
        // step.
        options2Items.add(provinces)
        options3Items.add(citysOfOneCity)
    }
    val pvOptions: OptionsPickerView<AddressInfoPO> = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                mOnCityPickerResult.onResut(
                        options1Items[options1].name,
                        options2Items[options1][option2].name,
                        options3Items[options1][option2][options3].name,
                        options1Items[options1].code,
                        options2Items[options1][option2].code,
                        options3Items[options1][option2][options3].code)
            })
            .setTitleText("地区选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<AddressInfoPO>()

    pvOptions.setPicker(options1Items, options2Items, options3Items) //三级选择器
    pvOptions.show()
}

/**
 * 将uri转换成File对象
 */
fun uriToFileQ(context: Context, uri: Uri): File? {
    // For a file Uri the path is used directly with no copy, and requireNotNull throws if the Uri
    // has no path.
    return if (uri.scheme == ContentResolver.SCHEME_FILE)
        File(requireNotNull(uri.path))
    else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        //把文件保存到沙盒
        val contentResolver = context.contentResolver
        // The name joins the current millis, a random number from 0 to 9998 and the MIME
        // extension; for example, 1000 and 42 with image/jpeg give "100042.jpg".
        val displayName = "" + System.currentTimeMillis() + Random.nextInt(0, 9999) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
        val ios = contentResolver.openInputStream(uri)
        if (ios != null) {
            // FileOutputStream truncates any existing cache file with the same name before
            // writing.
            val file = File("${context.cacheDir.absolutePath}/$displayName")
            file.copyInputStreamToFile(ios)
            return file
        }
        // A null stream from the resolver yields null; so does any scheme other than file or
        // content.
        null
    } else null
}

/**
 * 将输入流写入File对象
 */
private fun File.copyInputStreamToFile(ins: InputStream) {
    // The outer use closes the input stream and the inner use closes the output stream, even if
    // copyTo throws.
    ins.use { FileOutputStream(this).use { os -> ins.copyTo(os) } }
}

/**
 * Reads the whole asset as UTF-8 text, and any IOException reaches the caller.
 */
fun getAssetsFileText(context: Context, fileName: String): String {
    val stringBuilder = StringBuilder()

    context.assets.open(fileName)
            .bufferedReader()
            .use { reader ->
                stringBuilder.append(reader.readText())
            }
    return stringBuilder.toString()

}


/**
 * readLine drops line breaks, so lines are joined without separators. An IOException is printed,
 * and only the text read so far, possibly empty, is returned. A null fileName fails at the !! with
 * an exception that this catch does not handle.
 */
fun getJson(context: Context, fileName: String?): String {
    val stringBuilder = StringBuilder()
    try {
        val assetManager = context.assets
        BufferedReader(InputStreamReader(
                assetManager.open(fileName!!))).use { bf ->
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return stringBuilder.toString()
}

/**
 * Gallery results reach the listener, and maxSelectNum caps how many items can be chosen.
 */
fun Activity.openPictureSelector(chooseModle: Int, maxSelectNum: Int, listener: OnResultCallbackListener<LocalMedia>) {
    PictureSelector.create(this)
            .openGallery(chooseModle)
            .maxSelectNum(maxSelectNum)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .forResult(listener)
}

fun marchMainIndexByUrl(url: String): Int {
    // Every "../../" becomes "/manifest/pages/"; for example, "../../shop/cart/cart" maps to index
    // 3.
    val mUrl = url.replace("../../", "/manifest/pages/").trim()
    MAINVIEWURLS.forEachIndexed { index, s ->
        if (s.trim()==mUrl) {
            return index
        }
    }
    // With no match it falls back to 0, the same index as the first tab.
    return 0

}
