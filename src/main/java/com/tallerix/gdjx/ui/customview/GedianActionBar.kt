/*
 * A title bar view. It inflates view_actionbar into itself and keeps a reference to the
 * background, the left icon, the title and the right icon and text. Each property setter stores
 * its value and, if the child view exists, applies it right away. The attribute constructors read
 * XML attributes before initView. At that point the views are still null, so those setters only
 * store values, and initView then applies them all. Clicks are passed to an optional listener. The
 * right icon and the right text both call onActionBarRightClick.
 */
package com.tallerix.gdjx.ui.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.tallerix.gdjx.R

class GedianActionBar : RelativeLayout {
    /**
     * Read when a click happens, not when the view is built, so it can be set at any time after
     * construction.
     */
    var mOnActionBarClickListener: OnActionBarClickListener? = null
    /**
     * These child references stay null until initView finds them. The setters use ?. so that
     * assignments made before inflation only store the value.
     */
    var content: RelativeLayout? = null
    var iv_actionbar_left: ImageView? = null
    var iv_actionbar_right: ImageView? = null
    var tv_actionbar_title: TextView? = null
    var tvRightTitle: TextView? = null

    /**
     * Applied through TextView.textSize, which treats the number as sp.
     */
    var titleTextSize: Int = 16
        set(value) {
            field = value
            tv_actionbar_title?.textSize = value.toFloat()
        }

    @DrawableRes
    var rightIcon: Int = R.mipmap.ic_launcher
        set(value) {
            field = value
            iv_actionbar_right?.setImageResource(value)
        }

    var isShowRightIcon: Boolean = false
        set(value) {
            field = value
            iv_actionbar_right?.visibility = if (value) View.VISIBLE else View.GONE
        }

    @DrawableRes
    var leftIcon: Int = R.mipmap.backlogo
        set(value) {
            field = value
            iv_actionbar_left?.setImageResource(value)
        }

    var isShowLeftIcon: Boolean = true
        set(value) {
            field = value
            iv_actionbar_left?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Holds a color resource id, not an ARGB value. resources.getColor resolves it, so passing a
     * raw color int would fail with a resource lookup error.
     */
    var titleColor: Int = R.color.black_font_color
        set(value) {
            field = value
            tv_actionbar_title?.setTextColor(resources.getColor(value))
        }

    var isShowTitle: Boolean = true
        set(value) {
            field = value
            tv_actionbar_title?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Used as the placeholder title when no title is given, both here and in initAttrs.
     */
    var actionBarTitle: String? = "11111"
        set(value) {
            field = value
            tv_actionbar_title?.text = value
        }

    var rightTextSize: Float = 15f
        set(value) {
            field = value
            tvRightTitle?.textSize = value
        }

    var isShowRightText: Boolean = false
        set(value) {
            field = value
            tvRightTitle?.visibility = if (value) View.VISIBLE else View.GONE
        }

    var rightText: String = ""
        set(value) {
            field = value
            tvRightTitle?.setText(value)
        }

    var rightTextColor: Int = R.color.black_font_color
        set(value) {
            field = value
            tvRightTitle?.setTextColor(resources.getColor(value))
        }

    /**
     * Resolved with getDrawable, so either a color resource or a drawable resource works. No XML
     * attribute sets it.
     */
    var actionBarColor: Int = R.color.actionbarbg
        set(value) {
            field = value
            content?.background = resources.getDrawable(value)
        }

    /**
     * This constructor reads no attributes, so every property keeps its declared default. For
     * example, the left icon is backlogo.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        // The constructors always pass a non-null context, so the !! does not throw on those
        // paths.
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.GedianActionBarStyle)
        // The fallback here is ic_back2, not the property default backlogo. A bar declared in XML
        // without leftIcon shows ic_back2, while a bar built in code shows backlogo.
        leftIcon = ta.getResourceId(R.styleable.GedianActionBarStyle_leftIcon, R.drawable.ic_back2)
        isShowLeftIcon = ta.getBoolean(R.styleable.GedianActionBarStyle_isShowLeftIcon, true)

        // Missing attributes fall back to the property's current value, which is still its
        // declared default at this point.
        titleColor = ta.getResourceId(R.styleable.GedianActionBarStyle_titleColor, titleColor)
        titleTextSize = ta.getInteger(R.styleable.GedianActionBarStyle_titleTextSize, titleTextSize)
        isShowTitle = ta.getBoolean(R.styleable.GedianActionBarStyle_isShowTitle, true)
        // getString returns null when the attribute is absent, and then the placeholder is used.
        actionBarTitle = ta.getString(R.styleable.GedianActionBarStyle_actionBarTitle) ?: "11111"

        rightIcon = ta.getResourceId(R.styleable.GedianActionBarStyle_rightIcon, R.mipmap.ic_launcher)
        isShowRightIcon = ta.getBoolean(R.styleable.GedianActionBarStyle_isShowRightIcon, false)

        rightTextSize = ta.getFloat(R.styleable.GedianActionBarStyle_rightTextSize, rightTextSize)
        isShowRightText = ta.getBoolean(R.styleable.GedianActionBarStyle_isShowRightText, false)
        rightText = ta.getString(R.styleable.GedianActionBarStyle_rightText) ?: ""
        rightTextColor = ta.getResourceId(R.styleable.GedianActionBarStyle_rightTextColor, rightTextColor)

        // Must stay after every read, because the TypedArray cannot be used once it is recycled.
        ta.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes are read before the views exist, so initView builds the views with the XML
        // values already in place.
        initAttrs(context, attrs)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
        initView(context)
    }

    interface OnActionBarClickListener {
        fun onActionBarLeftClick(v: View)

        fun onActionBarRightClick(v: View)

        fun onActionBarTitleClick(v: View)
    }

    fun setOnActionBarClickListener(mOnActionBarClickListener: OnActionBarClickListener) {
        this.mOnActionBarClickListener = mOnActionBarClickListener
    }

    private fun initView(context: Context) {
        // Inflating with attachToRoot true returns this view, so the lookups below search its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_actionbar, this, true)?.let {
            // If an id is absent from the layout, its field stays null and the matching setter
            // does nothing.
            content = it.findViewById<RelativeLayout>(R.id.baseView)?.also {
                it.background = resources.getDrawable(actionBarColor)
            }
            iv_actionbar_left = it.findViewById<ImageView>(R.id.iv_actionbar_left)?.also {
                // Forwards the click only if a listener is set at that moment. Otherwise the click
                // is dropped.
                it.setOnClickListener { mOnActionBarClickListener?.onActionBarLeftClick(it) }
                it.setImageResource(leftIcon)
                it.visibility = if (isShowLeftIcon) View.VISIBLE else View.GONE
            }
            tv_actionbar_title = it.findViewById<TextView>(R.id.tv_actionbar_title)?.also {
                it.setOnClickListener { mOnActionBarClickListener?.onActionBarTitleClick(it) }
                it.visibility = if (isShowTitle) View.VISIBLE else View.GONE
                it.setTextColor(resources.getColor(titleColor))
                it.textSize = titleTextSize.toFloat()
                it.text = actionBarTitle
            }
            iv_actionbar_right = it.findViewById<ImageView>(R.id.iv_actionbar_right)?.also {
                it.setOnClickListener { mOnActionBarClickListener?.onActionBarRightClick(it) }
                it.setImageResource(rightIcon)
                it.visibility = if (isShowRightIcon) View.VISIBLE else View.GONE
            }
            tvRightTitle = it.findViewById<TextView>(R.id.tv_actionbar_right)?.also {
                // Uses the same right-click callback as the right icon, so a listener cannot tell
                // these two apart except by the view passed in.
                it.setOnClickListener { mOnActionBarClickListener?.onActionBarRightClick(it) }
                it.setTextColor(resources.getColor(rightTextColor))
                it.text = rightText
                it.textSize = rightTextSize
                it.visibility = if (isShowRightText) View.VISIBLE else View.GONE
            }
        }
    }
}
