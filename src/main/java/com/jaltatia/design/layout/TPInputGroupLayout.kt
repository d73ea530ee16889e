/*
 * Builds a chat-style input bar that switches between a text-entry row and a voice-recording
 * panel, driven by the InputState values passed to setInputState. The init block reads styled
 * attributes into the public properties, then initViews inflates the child layout, looks up the
 * views and wires the click and text-change listeners. The operate button's tag records which
 * action it currently stands for; its click handler switches on that tag, applies the next state
 * and then notifies the one callback set through setOnClickListener. A TextWatcher compares the
 * field's line count and emptiness with isMultiLine and lastText to swap between the single-line
 * and multi-line constraint sets. Recording progress comes from outside, through setInputState,
 * setTranscribingText and the count-down setters.
 */
package com.jaltatia.design.layout

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import compat.DrawableLoader

import com.jaltatia.design.text.TPTextField

import app.res.AttrIds
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds

/**
 * The default style attribute and style resource supply every attribute the init block reads when
 * the XML leaves it out.
 */
class TPInputGroupLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = AttrIds.inputGroupStyle,
        defStyleRes: Int = StyleIds.Widget_TPDesign_InputGroupLayout
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * clInput
     *
     *          etTextField
     *          tvTapToSpeak
     *          ibOperate
     * groupRecord
     *          tvCountDownHint
     *          waveView
     *          tvCancelRecord
     *          tvSendRecord
     */

    private lateinit var clInput: ConstraintLayout
    /**
     * Every lateinit view below is assigned in initViews, which the init block runs, so all public
     * methods can use them once the constructor returns.
     */
    private lateinit var etTextField: TPTextField
    private lateinit var tvTapToSpeak: TextView
    private lateinit var ibOperate: ImageButton

    private lateinit var groupRecord: Group
    private lateinit var tvCountDownHint: TextView
    private lateinit var waveView: TPSoundWaveView
    private lateinit var tvCancelRecord: TextView
    private lateinit var tvSendRecord: TextView
    private lateinit var textTranscribing: TextView

    /**
     * One callback shared by the operate button, the cancel label and the send label. It receives
     * the tapped view after the state change has already been applied. While it is null, taps only
     * change state.
     */
    private var operateListener: ((View) -> Unit)? = null

    /**
     * 输入框 textfiled 数据状态
     */
    private var lastText: String = ""

    /**
     * 是否是多行
     */
    private var isMultiLine = false

    /*-------------------- xml 属性 --------------------*/

    /**
     * 显示背景
     */
    var editTextBackground: Drawable? = null

    /**
     * 编辑框提示语
     */
    var editTextHint: String? = null

    /**
     * 录音输入框提示语
     */
    var transcribeTextHint: String? = null

    /**
     * 点击录音操作之后的提示语
     */
    var actionPressHint: String? = null

    /*-- Ime Option 行为定制 --*/

    var imeOptionIconDefault: Int = 0
    /**
     * Drawable resource ids for the cancel and send labels in the record panel. They are 0 until
     * the init block fills them from attributes or from the built-in defaults.
     */
    var imeOptionIconStart: Int = 0
    var imeOptionIconEnd: Int = 0
    /**
     * The init block turns a missing attribute into an empty string, so these labels are non-null
     * after construction.
     */
    var imeOptionIconStartText: String? = null
    var imeOptionIconEndText: String? = null

    /**
     * Attributes are read before initViews runs because initViews copies them into the child
     * views. Changing the background, icons or labels later does not reach views already set up,
     * but editTextHint and transcribeTextHint are read again by later state changes.
     */
    init {
        lastText = ""
        val typeArray = context.obtainStyledAttributes(attrs, StyleableIndices.TPInputGroupLayout, defStyleAttr, defStyleRes)
        editTextBackground = typeArray.getDrawable(StyleableIndices.TPInputGroupLayout_editAreaBackground)
        // The elvis fallback leaves hints empty rather than null when the attribute is absent.
        editTextHint = typeArray.getString(StyleableIndices.TPInputGroupLayout_editTextViewHint) ?: ""
        transcribeTextHint = typeArray.getString(StyleableIndices.TPInputGroupLayout_transcribedTextHint) ?: ""
        actionPressHint = typeArray.getString(StyleableIndices.TPInputGroupLayout_actionPressHint) ?: ""

        // getResourceId returns the given default when the attribute is absent. For example, with
        // no imeOptionActionDefault the operate button starts with the mic icon.
        imeOptionIconDefault = typeArray.getResourceId(StyleableIndices.TPInputGroupLayout_imeOptionActionDefault, DrawableIds.tpds_ic_mic)
        imeOptionIconStart = typeArray.getResourceId(StyleableIndices.TPInputGroupLayout_imeOptionActionStart, DrawableIds.tpds_ic_cancel_voice)
        imeOptionIconEnd = typeArray.getResourceId(StyleableIndices.TPInputGroupLayout_imeOptionActionEnd, DrawableIds.tpds_ic_send_disable_bg)
        imeOptionIconStartText = typeArray.getString(StyleableIndices.TPInputGroupLayout_imeOptionActionStartDescription) ?: ""
        imeOptionIconEndText = typeArray.getString(StyleableIndices.TPInputGroupLayout_imeOptionActionEndDescription) ?: ""

        // recycle hands the TypedArray back, so it must come after the last read and the array
        // must not be touched afterwards.
        typeArray.recycle()

        initViews()
    }

    /**
     * 开始录音，需要提前请求了录音权限
     */
    private fun requestRecordPermission() {
        // Without RECORD_AUDIO the method only asks for it and returns. With it, the panel
        // switches to IDLE_RECORD and the callback receives ibOperate, even when the tap came from
        // tvTapToSpeak.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // 申请授权。
            val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
            // The context, or one it wraps, must be an Activity. The answer to request code 100
            // goes to that Activity's onRequestPermissionsResult, and nothing here resumes
            // recording after a grant.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 100)
        } else {
            // user has permission
            setInputState(InputState.IDLE_RECORD)
            operateListener?.invoke(ibOperate)
        }
    }

    /**
     * Fallback background used when no editAreaBackground is given. A white rounded rectangle sits
     * over a rounded four-colour gradient and is inset 3 px on each side, so only a 3 px gradient
     * rim shows as a border. Both layers use a 16 px corner radius.
     */
    private fun createBackgroundDrawable(): Drawable {

        val colors = intArrayOf(
                ContextCompat.getColor(context, ColorIds.tpds_input_group_layout_bg_gradient_color_start),
                ContextCompat.getColor(context, ColorIds.tpds_input_group_layout_bg_gradient_color_middle1),
                ContextCompat.getColor(context, ColorIds.tpds_input_group_layout_bg_gradient_color_middle2),
                ContextCompat.getColor(context, ColorIds.tpds_input_group_layout_bg_gradient_color_end)
        )
        // Stops for the four colours: start at 0, the two middle colours at 23% and 59% of the
        // run, end at 1.
        val positions = floatArrayOf(0f, 0.23f, 0.59f, 1f)

        val gradient = GradientDrawable(GradientDrawable.Orientation.TR_BL, colors)
        gradient.gradientType = GradientDrawable.LINEAR_GRADIENT

        gradient.cornerRadius = 16f

        // The custom stop positions are applied only above Q. On older levels the four colours
        // keep the even spacing given by the constructor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            gradient.setColors(colors, positions)
        }

        val invertRadius = GradientDrawable()
        invertRadius.setColor(Color.WHITE)
        invertRadius.cornerRadius = 16f

        val listDrawable = arrayOf(gradient, invertRadius)

        val layerDrawable = LayerDrawable(listDrawable)

        // Layer index 1 is the white shape. Insetting it by 3 px leaves the gradient layer visible
        // only around its edge.
        layerDrawable.setLayerInset(1, 3, 3, 3, 3)

        return layerDrawable
    }

    /**
     * A null view does nothing. Otherwise the keyboard is hidden using that view's window token.
     */
    private fun hideKeyboard(view: View?) {
        view?.let {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * 界面初始化
     */
    private fun initViews() {

        // Inflating with this as the root attaches the children to this layout, which lets the
        // findViewById calls below find them.
        View.inflate(context, LayoutIds.tpds_layout_input_group, this)

        // 布局初始化
        clInput = findViewById(ViewIds.cl_input)
        etTextField = findViewById(ViewIds.et_textField)
        tvTapToSpeak = findViewById(ViewIds.tv_tap_to_speak)
        ibOperate = findViewById(ViewIds.ib_operate)

        groupRecord = findViewById(ViewIds.group_record)
        tvCountDownHint = findViewById(ViewIds.tv_count_down_hint)
        textTranscribing = findViewById(ViewIds.text_transcribing)
        tvCancelRecord = findViewById(ViewIds.tv_cancel_record)
        waveView = findViewById(ViewIds.wave_view)
        tvSendRecord = findViewById(ViewIds.tv_send_record)

        // 背景
        clInput.background = editTextBackground ?: createBackgroundDrawable()
        etTextField.hint = editTextHint
        ibOperate.setImageResource(imeOptionIconDefault)

        tvCancelRecord.text = imeOptionIconStartText
        tvSendRecord.text = imeOptionIconEndText
        tvTapToSpeak.text = actionPressHint

        // The tag starts as the mic action to match the default icon. The click handler reads only
        // the tag, so the icon and tag are always changed together.
        ibOperate.tag = TAG_OPERATE_MIC
        var drawable = DrawableLoader.getDrawable(context, imeOptionIconStart)
        // setCompoundDrawables draws at the drawable's own bounds, so they are set here to 40 dp
        // square. For example, at density 3 that is 120 px, truncated by toInt.
        drawable?.setBounds(0, 0, toPx(40f).toInt(), toPx(40f).toInt())
        tvCancelRecord.setCompoundDrawables(null, drawable, null, null)

        drawable = DrawableLoader.getDrawable(context, imeOptionIconEnd)
        drawable?.setBounds(0, 0, toPx(40f).toInt(), toPx(40f).toInt())
        tvSendRecord.setCompoundDrawables(null, drawable, null, null)

        // Dispatch on the current tag. Mic asks for permission, send moves to TEXT_SEND_WAITING,
        // and terminate and keyboard both return to IDLE_TEXT. In the last three cases the
        // callback fires after the state change. An unmatched tag does nothing.
        ibOperate.setOnClickListener { view ->
            when (view.tag) {
                TAG_OPERATE_MIC -> {
                    requestRecordPermission()
                }
                TAG_OPERATE_SEND -> {
                    setInputState(InputState.TEXT_SEND_WAITING)
                    operateListener?.invoke(ibOperate)
                }
                TAG_OPERATE_TERMINATE -> {
                    setInputState(InputState.IDLE_TEXT)
                    operateListener?.invoke(ibOperate)
                }
                TAG_OPERATE_KEYBOARD -> {
                    setInputState(InputState.IDLE_TEXT)
                    operateListener?.invoke(ibOperate)
                }
            }
        }

        etTextField.setMaxLineCount(6)

        etTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // The line-count checks come before the empty/non-empty checks, and a change that
                // also crosses one line takes the empty/non-empty state along with the layout
                // switch. isMultiLine makes each layout switch fire once per crossing, not on every
                // keystroke.
                if (etTextField.getTextLineCount() > 1 && !isMultiLine) {
                    // Worked case: pasting text that wraps to two lines into an empty field first
                    // applies the single-line state, which sets the send icon and tag, and then
                    // applies the multi-line constraints. This order is needed because
                    // TEXT_INPUTTING_MULTI_LINE alone leaves the button unchanged.
                    isMultiLine = true
                    if (TextUtils.isEmpty(lastText)) setInputState(InputState.TEXT_INPUTTING_SINGLE_LINE)
                    setInputState(InputState.TEXT_INPUTTING_MULTI_LINE)
                } else if (etTextField.getTextLineCount() <= 1 && isMultiLine) {
                    // Dropping back to one line restores the single-line layout. If the text was
                    // cleared in the same change, the state goes on to IDLE_TEXT so the mic
                    // returns.
                    isMultiLine = false
                    setInputState(InputState.TEXT_INPUTTING_SINGLE_LINE)
                    if (TextUtils.isEmpty(s)) setInputState(InputState.IDLE_TEXT)
                } else if (TextUtils.isEmpty(lastText) && !TextUtils.isEmpty(s)) {
                    // Empty to non-empty within one line turns the operate button into send.
                    setInputState(InputState.TEXT_INPUTTING_SINGLE_LINE)
                } else if (!TextUtils.isEmpty(lastText) && TextUtils.isEmpty(s)) {
                    // Non-empty to empty within one line puts the mic back.
                    setInputState(InputState.IDLE_TEXT)
                }
                // lastText is updated after every change, including changes that matched no
                // branch, so the next comparison sees this text.
                lastText = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // nothing
            }
        })
        // Cancelling a recording returns to the text row. The callback receives tvCancelRecord so
        // the caller can tell it apart from the other actions.
        tvCancelRecord.setOnClickListener { view ->
            // 重置输入状态
            setInputState(InputState.IDLE_TEXT)

            operateListener?.invoke(tvCancelRecord)
        }
        // Sending a recording moves to RECORD_SEND_WAITING, and the callback receives
        // tvSendRecord.
        tvSendRecord.setOnClickListener { view ->
            setInputState(InputState.RECORD_SEND_WAITING)
            operateListener?.invoke(tvSendRecord)
        }
        // Follows the same permission path as the mic tag on the operate button.
        tvTapToSpeak.setOnClickListener { view ->
            requestRecordPermission()
        }
    }

    // 已经开始录音了，显示波段图动画
    private fun showRecordingUi() {
        // The hint is one placeholder space carrying an image span, then a space and
        // transcribeTextHint. For example, the hint "Listening" shows as the ellipse icon, a
        // space, then "Listening".
        hideKeyboard(etTextField)
        groupRecord.visibility = View.VISIBLE;
        val hintSpanBuilder = SpannableStringBuilder(" ")
        val drawable = ContextCompat.getDrawable(context, DrawableIds.tpds_speech_ellipse)
        // An ImageSpan draws at the drawable's bounds, so the intrinsic size is used here.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // The span covers exactly the single placeholder character, from index 0 to 1.
        hintSpanBuilder.setSpan(
                ImageSpan(drawable!!, ImageSpan.ALIGN_BASELINE),
                hintSpanBuilder.length - 1,
                hintSpanBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        hintSpanBuilder.append(" ").append(transcribeTextHint)
        textTranscribing.hint = hintSpanBuilder
    }

    /**
     * Checks the displayed text, not the hint, for ImageSpans and removes only the first one
     * found. Null text or text without spans is left unchanged.
     */
    private fun clearTranscribeSpans() {
        val text = textTranscribing.text
        text?.apply {
            val hintSpanned = SpannedString.valueOf(text)
            val imgSpans = hintSpanned.getSpans(0, hintSpanned.length, ImageSpan::class.java)
            if (imgSpans.isNotEmpty()) {
                (text as Spannable).removeSpan(imgSpans[0])
            }
        }
    }

    /**
     * 文本输入 多行布局
     */
    private fun applyMultiLineConstraints() {
        // Clones the current constraints, detaches the button's start and the field's bottom,
        // stretches the field across the full width from the top, and pins the button under it at
        // the right edge.
        val constraintSet = ConstraintSet()
        constraintSet.clone(clInput)

        constraintSet.clear(ViewIds.ib_operate, ConstraintSet.START)
        constraintSet.clear(ViewIds.et_textField, ConstraintSet.BOTTOM)

        constraintSet.connect(ViewIds.et_textField, ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(ViewIds.et_textField, ConstraintSet.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(ViewIds.et_textField, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)

        constraintSet.connect(ViewIds.ib_operate, ConstraintSet.TOP, ViewIds.et_textField, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.ib_operate, ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END)

        // An 8 dp top margin, for example 24 px at density 3, set back to 0 by the single-line
        // layout.
        constraintSet.setMargin(ViewIds.et_textField, ConstraintSet.TOP, toPx(8f).toInt())

        constraintSet.applyTo(clInput)
    }

    /**
     * 文本输入 单行布局
     */
    private fun applySingleLineConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(clInput)

        // A fresh ConstraintSet is cloned from the current layout each time, so these links
        // overwrite the multi-line ones. The BOTTOM link and the side-by-side links between the
        // text field and the button are added back and the margin is cleared.
        constraintSet.connect(ViewIds.et_textField, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(ViewIds.et_textField, ConstraintSet.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(ViewIds.et_textField, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM)
        // The field's end and the button's start point at each other, so the two form a horizontal
        // chain between the parent edges.
        constraintSet.connect(ViewIds.et_textField, ConstraintSet.END, ViewIds.ib_operate, ConstraintSet.START)
        constraintSet.connect(ViewIds.ib_operate, ConstraintSet.START, ViewIds.et_textField, ConstraintSet.END)

        constraintSet.connect(ViewIds.ib_operate, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(ViewIds.ib_operate, ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END)

        constraintSet.setMargin(ViewIds.et_textField, ConstraintSet.TOP, 0)

        constraintSet.applyTo(clInput)
    }

    /**
     * The text set here shows only while the hint is visible, for example after
     * RECORD_ING_COUNT_DOWN.
     */
    fun setCountDownHintText(countDownText: String) {
        tvCountDownHint.text = countDownText
    }

    fun setCountDownHintVisible(visible: Boolean) {
        // GONE also frees the hint's space in the layout, unlike INVISIBLE.
        tvCountDownHint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Serves both internal transitions and external recording events. Each branch changes only the
     * views it names, so what appears on screen depends on the states applied before. No code here
     * enters RECORD_ING, RECORD_ING_COUNT_DOWN or RECORD_SEND_DONE, so the caller must apply them.
     */
    fun setInputState(state: InputState) {
        when (state) {
            InputState.IDLE_TEXT -> {

                // Resets the record panel: clears the transcript, disables its send label with the
                // disabled icon, hides the panel, and shows the input row with the mic action. The
                // text field and its constraints are left as they are.
                textTranscribing.text = ""
                tvSendRecord.isEnabled = false
                var drawable = DrawableLoader.getDrawable(context, DrawableIds.tpds_ic_send_disable_bg)
                drawable?.setBounds(0, 0, toPx(40f).toInt(), toPx(40f).toInt())
                tvSendRecord.setCompoundDrawables(null, drawable, null, null)

                clearTranscribeSpans()
                groupRecord.visibility = View.GONE
                clInput.visibility = View.VISIBLE
                ibOperate.setImageResource(DrawableIds.tpds_ic_mic)
                ibOperate.tag = TAG_OPERATE_MIC
                tvTapToSpeak.visibility = View.GONE
            }

            // Used after text is sent. The layout is forced back to a single line, the field is
            // emptied and the button becomes terminate.
            InputState.TEXT_SEND_WAITING -> {
                applySingleLineConstraints()

                // setText triggers the TextWatcher, which for previously non-empty text can apply
                // IDLE_TEXT and reset the icon and tag to mic. The terminate icon and tag are set
                // after this call, so they are the final values.
                etTextField.setText("")
                etTextField.setHint(editTextHint)

                ibOperate.setImageResource(DrawableIds.tpds_ic_terminate)
                ibOperate.tag = TAG_OPERATE_TERMINATE
            }

            // The button becomes send, and the single-line constraints are applied again in case
            // the field was multi-line.
            InputState.TEXT_INPUTTING_SINGLE_LINE -> {
                ibOperate.setImageResource(DrawableIds.tpds_ic_send_text_normal)
                ibOperate.tag = TAG_OPERATE_SEND
                // 当前输入框单行状态
                applySingleLineConstraints()
            }

            // Only the constraints change. The button keeps the icon and tag from the earlier
            // state.
            InputState.TEXT_INPUTTING_MULTI_LINE -> {
                applyMultiLineConstraints()
            }

            // Swaps the input row for the record panel, then builds the icon hint and hides the
            // keyboard.
            InputState.IDLE_RECORD -> {

                clInput.visibility = View.GONE
                groupRecord.visibility = View.VISIBLE
                showRecordingUi()
            }

            InputState.RECORD_ING -> {

                // Enabling the label lets taps reach its click handler, which moves to
                // RECORD_SEND_WAITING.
                tvSendRecord.isEnabled = true

                val drawable = DrawableLoader.getDrawable(context, DrawableIds.tpds_ic_send_disable_bg)
                drawable?.setBounds(0, 0, toPx(40f).toInt(), toPx(40f).toInt())
                tvSendRecord.setCompoundDrawables(null, drawable, null, null)

            }
            InputState.RECORD_ING_COUNT_DOWN -> {

                // Only shows the hint. Its text comes from setCountDownHintText.
                tvCountDownHint.visibility = View.VISIBLE
            }
            InputState.RECORD_SEND_WAITING -> {

                // Leaves the record panel for the input row with the terminate action and the
                // tap-to-speak label. It stops the wave view and resets the hint.
                textTranscribing.text = ""
                tvSendRecord.isEnabled = false
                val drawable = DrawableLoader.getDrawable(context, DrawableIds.tpds_ic_send_disable_bg)
                drawable?.setBounds(0, 0, toPx(40f).toInt(), toPx(40f).toInt())
                tvSendRecord.setCompoundDrawables(null, drawable, null, null)

                clearTranscribeSpans()
                tvCountDownHint.visibility = View.GONE
                clInput.visibility = View.VISIBLE
                groupRecord.visibility = View.GONE
                ibOperate.setImageResource(DrawableIds.tpds_ic_terminate)
                ibOperate.tag = TAG_OPERATE_TERMINATE

                tvTapToSpeak.visibility = View.VISIBLE

                waveView.stop()
                // Replaces the span hint built by showRecordingUi with the plain hint text.
                textTranscribing.hint = transcribeTextHint

            }
            InputState.RECORD_SEND_DONE -> {

                // The keyboard tag makes the next tap on the operate button return to IDLE_TEXT.
                ibOperate.setImageResource(DrawableIds.tpds_ic_keyboard)
                ibOperate.tag = TAG_OPERATE_KEYBOARD
            }
        }
    }

    fun setOnClickListener(listener: (View) -> Unit) {
        // Only one callback is kept, and a later call replaces the earlier one.
        operateListener = listener
    }

    fun setTranscribingText(content: String) {
        // The transcript shown in the record panel. IDLE_TEXT and RECORD_SEND_WAITING clear it.
        textTranscribing.text = content
    }

    /**
     * setInputState has one branch for each of the nine values.
     */
    enum class InputState {
        /**
         * 原始状态
         * 输入框空闲
         */
        IDLE_TEXT,

        /**
         * 文本输入状态
         * 输入框单行
         */
        TEXT_INPUTTING_SINGLE_LINE,

        /**
         * 文本输入状态
         * 输入框多行，需要和 TEXT_INPUTTING_SINGLE_LINE 有状态变更
         */
        TEXT_INPUTTING_MULTI_LINE,

        /**
         * 文本
         * 发送中
         * 恢复原始状态 IDLE_TEXT
         */
        TEXT_SEND_WAITING,


        /**
         * 录音状态
         * 录音空闲，这时候是触发开始录音，触发之后应该进入 RECORD_ING 状态，直到释放录音键为止
         */
        IDLE_RECORD,

        /**
         * 录音状态
         * 录音中
         * 这个状态下 发送按钮 可以点击
         * 如果松开录制按钮 进入 RECORD_SEND_WAITING 状态
         * 根据业务需求，也可能触发 RECORD_ING_COUNT_DOWN
         */
        RECORD_ING,

        /**
         * 录音状态
         * 录制倒计时状态
         * 当用户按住录音键进入了录制中之后，需要外部状态触发这个状态，客户端展示 countdown hint
         */
        RECORD_ING_COUNT_DOWN,

        /**
         * 录音状态
         * 发送录制结束状态
         * 当用户释放录音键时，进入这个状态，需要外部触发释放 等待 下一个状态
         */
        RECORD_SEND_WAITING,

        /**
         * 录音状态
         * 发送录制结束状态
         * 恢复原始状态 IDLE_TEXT
         */
        RECORD_SEND_DONE,
    }

    companion object {

        /**
         * The tags are compared by equality in the click handler, so each constant needs a
         * distinct value.
         */
        private const val TAG_OPERATE_MIC = "tag_operate_mic"
        private const val TAG_OPERATE_SEND = "tag_operate_send"
        private const val TAG_OPERATE_KEYBOARD = "tag_operate_keyboard"
        private const val TAG_OPERATE_TERMINATE = "tag_operate_terminate"

        /**
         * Converts with the system display metrics rather than this view's resources. For example,
         * 40 dp at density 2.75 gives 110 px.
         */
        fun toPx(dp: Float): Float =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics
                )
    }

}
