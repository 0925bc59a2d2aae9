/*
 * Configurable message dialog. Callers set the text, listener and custom view properties, then
 * show it, and BaseDialog's onCreate applies them through initViews and bindListeners. Those run
 * once on first creation, so later property changes are not reflected. Each text is shown only
 * when set, and its view is hidden otherwise.
 */
package app.dialog

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import free.video.downloader.converter.music.R

class MessageDialog(context: Context) : BaseDialog(context) {

    var titleText: String? = null
    var bodyText: String? = null
    var leftText: String? = null
    var rightText: String? = null
    var leftClickListener: View.OnClickListener? = null
    @JvmField var rightClickListener: View.OnClickListener? = null
    var customView: View? = null
    lateinit var leftActv: AppCompatTextView
    lateinit var rightActv: AppCompatTextView
    lateinit var titleActv: AppCompatTextView
    lateinit var bodyActv: AppCompatTextView
    lateinit var groupFl: FrameLayout

    override fun createView(): View = View.inflate(context, R.layout.dialog_message, null)

    override fun bindListeners() {
        leftText?.let { text ->
            leftActv.setVisibility(View.VISIBLE)
            leftActv.setText(text)
        } ?: leftActv.setVisibility(View.GONE)

        // The left button goes through ButtonClickListener type 0, which runs leftClickListener
        // and then dismisses the dialog.
        leftActv.setOnClickListener(ButtonClickListener(this, 0))

        rightText?.let { text ->
            rightActv.setVisibility(View.VISIBLE)
            rightActv.setText(text)
        } ?: rightActv.setVisibility(View.GONE)

        rightActv.setOnClickListener(ActionClickListener4(this, 0))
    }

    override fun initViews() {
        // The layout must contain all five ids. A missing one throws at the !! here.
        leftActv = findViewById<AppCompatTextView>(R.id.btnNo)!!
        rightActv = findViewById<AppCompatTextView>(R.id.btnYes)!!
        titleActv = findViewById<AppCompatTextView>(R.id.title)!!
        bodyActv = findViewById<AppCompatTextView>(R.id.message)!!
        groupFl = findViewById<FrameLayout>(R.id.groupLayout)!!

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            titleActv.breakStrategy = LineBreaker.BREAK_STRATEGY_HIGH_QUALITY
            bodyActv.breakStrategy = LineBreaker.BREAK_STRATEGY_HIGH_QUALITY
        }

        titleText?.let { title ->
            titleActv.text = title
            titleActv.setVisibility(View.VISIBLE)
        } ?: (titleActv.setVisibility(View.GONE))

        bodyText?.let { body ->
            bodyActv.setVisibility(View.VISIBLE)
            bodyActv.setText(body)
        } ?: (bodyActv.setVisibility(View.GONE))


        if (customView != null) {
            groupFl.setVisibility(View.VISIBLE)
            // customView must not already have a parent, because addView throws for a view
            // attached elsewhere.
            groupFl.addView(customView)
        } else {
            groupFl.setVisibility(View.GONE)
        }

    }
}
