package com.tallerix.gdjx

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.database.MatrixCursor
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.tallerix.gdjx.reps.ApiService
import com.tallerix.gdjx.reps.Repository
import com.tallerix.gdjx.ui.WebViewActivity
import com.tallerix.gdjx.ui.customview.pictureselector.pic.PictureSelectorActivity
import com.tallerix.gdjx.ui.customview.webview.X5JsWebView
import com.tallerix.gdjx.ui.fmts.WebViewFragment
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.koin.java.KoinJavaComponent
import java.io.File
import java.net.URL
import kotlin.random.Random

/** The media store's part: the types of picked files, and the pictures saved into the gallery. */
class MediaStandIn : ContentProvider() {
    /**
     * Maps a URI to a file named by its last path segment inside filesDir/media, creating that
     * directory on every call so openFile and query can both use it; a URI with no path segment
     * fails on the !!.
     */
    private fun file(uri: Uri) = File(File(context!!.filesDir, "media").apply { mkdirs() }, uri.lastPathSegment!!)
    override fun onCreate() = true
    /**
     * Only a .png suffix is reported as image/png; every other URI is text/plain, which is the
     * type the chooseFile test expects for b.txt.
     */
    override fun getType(uri: Uri) = if (uri.toString().endsWith(".png")) "image/png" else "text/plain"
    /**
     * Stores nothing: it answers with the given URI plus DISPLAY_NAME and ".jpg", so a name IMG_x
     * gives <uri>/IMG_x.jpg, and that last segment is the file name openFile and query later use.
     */
    override fun insert(uri: Uri, values: ContentValues?) =
        Uri.withAppendedPath(uri, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg")
    /**
     * A "w" mode parses to write-only with create and truncate, so writing through this descriptor
     * creates the backing file under filesDir/media.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    /**
     * Answers any query with a single row whose DATA column is the backing file's path;
     * projection, selection, arguments and sort order are ignored.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    /**
     * Updates change nothing and report zero rows, as delete does.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

class PicturesTest : AppTest() {
    /**
     * Incremented before use, so the first id is page_cb_1; the direct bridge calls in the
     * saveImage test draw from it too, so their ids never repeat send's.
     */
    private var seq = 0

    init {
        Robolectric.setupContentProvider(MediaStandIn::class.java, "media")
    }

    @Before
    fun copyPages() {
        // Runs before each test, so every page screen opened below starts with the manifest asset
        // files already under appCacheFileBasePath.
        ResourceUtils.copyFileFromAssets("manifest", "$appCacheFileBasePath/manifest")
    }

    /** The page screen, as the /gdjx/webview route starts it. */
    private fun open() = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(app, WebViewActivity::class.java).putExtra("url", MAINVIEWURLS[0])).setup().get()

    /**
     * The WebViewFragment hosted in R.id.framelayout; the cast throws if another fragment sits
     * there.
     */
    private val WebViewActivity.page get() = supportFragmentManager.findFragmentById(R.id.framelayout) as WebViewFragment
    /**
     * Robolectric's shadow of the platform WebView behind the X5 wrapper, which exposes its
     * registered Java-script interfaces and the last script it evaluated.
     */
    private val WebViewActivity.web get() = shadowOf(page.mBinding.webview.view as WebView)

    /** The page's part: xzBridge.callHandler('xzBridge', message, callback). */
    private fun send(screen: WebViewActivity, message: String): String {
        // A fresh id per message lets lastSent tell this call's reply from any earlier one.
        val id = "page_cb_${++seq}"
        (screen.web.getJavascriptInterface(X5JsWebView.NATIVE_NAME) as X5JsWebView.NativeBridge).send("xzBridge", message, id)
        // Idles before returning, so the caller can rely on the bridge having started its work,
        // e.g. on the activity that pick expects to find.
        idleUntil(300)
        return id
    }

    /** The last call into the page: its second argument, when the call carries [id]. */
    private fun lastSent(screen: WebViewActivity, id: String): JSONObject? = screen.web.lastEvaluatedJavascript
        ?.takeIf { it.contains("\"$id\"") }?.let { JSONObject(JSONArray("[" + it.substringAfter("(").removeSuffix(")") + "]").getString(1)) }

    /** The system picker's part: answers the gallery it was asked for; returns that request. */
    private fun pick(screen: WebViewActivity, code: Int, result: Intent?): Intent {
        // The bridge is expected to have started PictureSelectorActivity; building it from that
        // intent lets it launch the system picker.
        val selector = Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The intent the selector started for a result, i.e. the picker request the callers check.
        val request = shadowOf(selector).nextStartedActivityForResult.intent
        // Delivers the code and data as the picker's answer; the selector must finish either way,
        // even on RESULT_CANCELED with a null intent.
        shadowOf(selector).receiveResult(request, code, result)
        assertTrue(selector.isFinishing)
        return request
    }

    /**
     * The name's suffix decides the type MediaStandIn reports for this URI, while its bytes come
     * from the supplier, which opens a new stream from the start on each read.
     */
    private fun mediaFile(name: String, bytes: ByteArray) = Uri.parse("content://media/external/file/$name").also {
        shadowOf(app.contentResolver).registerInputStreamSupplier(it) { bytes.inputStream() }
    }

    @Test
    fun chooseFileRepliesWithThePickedFiles() {
        val screen = open()
        val photo = mediaFile("photo.png", File("stubs/backend/files/picture.png").readBytes())
        var id = send(screen, """{"action":"chooseFile","data":{"count":1,"mimeType":"image"}}""")
        val request = pick(screen, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", request.action to request.type)
        assertFalse(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
        assertTrue(idleUntil { lastSent(screen, id) != null })
        // Each reply entry carries the type, a name that is the path of a readable local copy, and
        // the size; the copy must match the fixture byte for byte, and its size must be 158.
        val one = lastSent(screen, id)!!.getJSONArray("data").getJSONObject(0)
        assertEquals("image/png", one.getString("type"))
        assertArrayEquals(File("stubs/backend/files/picture.png").readBytes(), File(one.getString("name")).readBytes())
        assertEquals(158L, one.getLong("size"))

        // another type, several files: at most count of them
        id = send(screen, """{"action":"chooseFile","data":{"count":2,"mimeType":"file"}}""")
        // Three files are offered for count 2, so only a.txt and b.txt may come back, making index
        // 1 the text/plain file holding "bbb".
        val clip = ClipData.newRawUri("", mediaFile("a.txt", "aa".toByteArray()))
        clip.addItem(ClipData.Item(mediaFile("b.txt", "bbb".toByteArray())))
        clip.addItem(ClipData.Item(photo))
        val several = pick(screen, Activity.RESULT_OK, Intent().apply { clipData = clip })
        assertEquals("*/*", several.type)
        assertTrue(several.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        assertTrue(idleUntil { lastSent(screen, id) != null })
        val files = lastSent(screen, id)!!.getJSONArray("data")
        assertEquals(2, files.length())
        assertEquals("text/plain" to "bbb", files.getJSONObject(1).getString("type") to File(files.getJSONObject(1).getString("name")).readText())

        // cancel: no reply
        id = send(screen, """{"action":"chooseFile","data":{"count":1,"mimeType":"image"}}""")
        // A cancelled pick without data must leave the page unanswered; idleUntil(500) is expected
        // to return false because the condition never holds within that wait.
        pick(screen, Activity.RESULT_CANCELED, null)
        assertFalse(idleUntil(500) { lastSent(screen, id) != null })
    }

    @Test
    fun previewImageShowsThePicturesFullScreenFromTheFirst() {
        val screen = open()
        // Three URLs of the same fixture, told apart only by the n query parameter.
        val urls = (1..3).map { "${BASE_URL}files/picture.png?n=$it" }
        send(screen, """{"action":"previewImage","data":{"current":"${urls[1]}","urls":${JSONArray(urls)}}}""")
        val preview = Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val pager = preview.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewPager
        // The pager must start on item 0 of 3, even though current names urls[1].
        assertEquals(0 to 3, pager.currentItem to pager.adapter!!.count)
    }

    @Test
    fun saveImageStoresTheFetchedPictureInTheGallery() {
        // Granted before the screen opens, so saveImage proceeds; the next test omits the grant
        // and gets the permission dialog instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = open()
        send(screen, """{"action":"saveImage","data":{"filePath":"${BASE_URL}files/picture.png"}}""")
        // The success toast is the picture_save_success string, a newline, then the saved file's
        // path.
        val saved = app.getString(R.string.picture_save_success) + "\n"
        assertTrue(idleUntil { latestToast()?.startsWith(saved) == true })
        val path = latestToast()!!.removePrefix(saved)
        // The path must lie in MediaStandIn's media directory under a name beginning IMG_.
        assertTrue(path.contains("/media/IMG_"))
        assertArrayEquals(File("stubs/backend/files/picture.png").readBytes(), File(path).readBytes())

        // two saves at once: the second loading tip replaces the first, and both are gone once both saves have toasted
        val bridge = screen.web.getJavascriptInterface(X5JsWebView.NATIVE_NAME) as X5JsWebView.NativeBridge
        // Counts taken before the two extra saves, so the checks below measure only what those
        // saves add.
        val tips = ShadowDialog.getShownDialogs().count { it is QMUITipDialog }
        val toasts = ShadowToast.shownToastCount()
        // Both messages go straight to the bridge without send's idle, so the second starts while
        // the first is still running.
        repeat(2) { bridge.send("xzBridge", """{"action":"saveImage","data":{"filePath":"${BASE_URL}files/picture.png"}}""", "page_cb_${++seq}") }
        // Each save must show its own loading tip: two more than before.
        assertTrue(idleUntil { ShadowDialog.getShownDialogs().count { it is QMUITipDialog } == tips + 2 })
        // Holds once both toasts have appeared and no tip dialog is still showing, so the second
        // tip must not leave the first one open.
        assertTrue(idleUntil { ShadowToast.shownToastCount() == toasts + 2 && ShadowDialog.getShownDialogs().none { it is QMUITipDialog && it.isShowing } })

        // a picture that can't be fetched
        send(screen, """{"action":"saveImage","data":{"filePath":"${BASE_URL}files/none.png"}}""")
        // A file missing on the backend must end in this fixed failure toast.
        assertTrue(idleUntil { latestToast() == "图片保存失败" })
    }

    @Test
    fun saveImageWithoutPermissionOffersTheSettings() {
        val screen = open()
        send(screen, """{"action":"saveImage","data":{"filePath":"${BASE_URL}files/picture.png"}}""")
        // No storage permission was granted in this test, so the latest dialog must be the
        // permission explanation.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(viewTexts(dialog).contains("请至设置-权限页面手动开启存储权限后再试！"))
        // the Settings app's part: it shows an app's details
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${app.packageName}"))
        // Makes the app-details intent resolve to an activity in the shadow package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply { activityInfo = ActivityInfo() })
        clickText(dialog, "帮我跳转")
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    /**
     * Writes an 800×800 JPEG of random pixels at quality 100, which must exceed 200 KB, sends
     * uploadFile for it with the optional token, and gathers every value posted to
     * mAppCallHtmlData until one reports progress 100. Random noise compresses poorly, which keeps
     * the original large enough for the size comparison in the callers. Returns the file and the
     * gathered replies; the callers delete the copy the backend stored.
     */
    private fun upload(token: String?): Pair<File, List<JSONObject>> {
        // A random suffix gives each call a new file name, so the key of the second upload in a
        // test differs from the first's.
        val big = File(app.cacheDir, "big${Random.nextInt(100000)}.jpg")
        val pixels = IntArray(800 * 800) { Random.nextInt() }
        big.outputStream().use { Bitmap.createBitmap(pixels, 800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        assertTrue(big.length() > 200 * 1024)
        val screen = open()
        val sent = ArrayList<JSONObject>()
        // observeForever needs no lifecycle owner, so every update is kept; each value is
        // converted to JSON through Gson.
        screen.page.mViewModel.mAppCallHtmlData.observeForever { sent.add(JSONObject(com.blankj.utilcode.util.GsonUtils.toJson(it))) }
        // The token field is added only when a token is given; null yields just nameIndex and
        // type.
        send(screen, """{"action":"uploadFile","data":{"nameIndex":"${big.path}","type":"image"${token?.let { ",\"token\":\"$it\"" } ?: ""}}}""")
        assertTrue(idleUntil(15000) { sent.any { it.getJSONObject("data").getInt("progress") == 100 } })
        // The last posted value must equal the object last passed to the page, parsed from the
        // script as lastSent does.
        assertEquals(sent.last().toString(), JSONObject(JSONArray("[" + screen.web.lastEvaluatedJavascript.substringAfter("(")
            .removeSuffix(")") + "]").getString(1)).toString())
        return big to sent
    }

    /**
     * Setting doOutput and writing "{}" makes this a POST to BASE_URL upload/uptoken; the token is
     * the data field of the JSON answer.
     */
    private fun uptoken() = JSONObject(URL("${BASE_URL}upload/uptoken").openConnection().run {
        doOutput = true
        getOutputStream().write("{}".toByteArray())
        getInputStream().readBytes().decodeToString()
    }).getString("data")

    @Test
    fun uploadFileCompressesAndUploadsWithProgress() {
        val (big, sent) = upload(uptoken())
        val stored = File("stubs/backend/files/${big.name}")
        try {
            // There must be at least one progress report below 100 before completion, and the
            // stored copy must be non-empty yet smaller than the original, so the picture was
            // compressed before upload.
            assertTrue(sent.first().getJSONObject("data").getInt("progress") < 100)
            assertEquals(big.name, sent.last().getJSONObject("data").getString("key"))
            assertTrue(sent.last().getBoolean("success"))
            assertTrue(stored.length() in 1 until big.length())
        } finally {
            // Removes the backend's copy even when an assertion above failed.
            stored.delete()
        }

        // without a token the app fetches one first, and reports no failure meanwhile
        val (other, reported) = upload(null)
        // Deleted before asserting, so a failure leaves no file behind.
        File("stubs/backend/files/${other.name}").delete()
        // Every report, including any sent while the token was being fetched, must report success.
        assertTrue(reported.all { it.getBoolean("success") })
    }

    @Test
    fun uploadOneFileBuildsItsMultipartPost() {
        // Reads the private apiService field of the Repository that Koin provides, to inspect the
        // request its call builds.
        val api = ReflectionHelpers.getField<ApiService>(KoinJavaComponent.get<Repository>(Repository::class.java), "apiService")
        val request = api.uploadOneFile(MultipartBody.Part.createFormData("file", "a.txt", "a".toRequestBody())).request()
        assertEquals("POST ${BASE_URL}uploadApi/uploadToWeb", "${request.method} ${request.url}")
        assertTrue(request.body is MultipartBody)
    }

    @Test
    fun uploadTheStandInRefusesReachesThePageAsFailed() {
        // Keeps the real token's part after its last colon behind a forged prefix; the test
        // expects the backend to refuse it.
        val (big, sent) = upload("backend:forged:" + uptoken().substringAfterLast(":"))
        assertFalse(sent.last().getBoolean("success"))
        // The backend's reason must reach the page in the errorMassage field.
        assertEquals("bad token", sent.last().getString("errorMassage"))
        // A refused upload must leave nothing stored.
        assertFalse(File("stubs/backend/files/${big.name}").exists())
    }
}
