/*
 * Drives a cart row where the user applies typed points or removes applied ones. The row switches
 * between two modes held in buttonSaveState. In confirm mode, submitAction sends AddPoints with
 * the parsed field value. In delete mode, entered once bind sees a positive point value, the field
 * is locked, a success message shows, and submitAction clears the field and sends RemovePoints.
 * The listeners set up in init read whatever state the latest bind left.
 */
package com.zenvalix.adapter.cart

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvalix.Application
import com.zenvalix.R
import com.zenvalix.adapter.cart.CartFragmentAdapterEvent.AddPoints
import com.zenvalix.adapter.cart.CartFragmentAdapterEvent.RemovePoints
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.fragment.product.viewHolder.BaseDataViewHolder
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b2
import com.zenvalix.util.ui.textview.TextViewB2b
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.showAlignTop

class PointsSectionViewHolder(
    parent: ViewGroup,
    private val callback: CartFragmentAdapterCallback
) : BaseDataViewHolder<CartSectionItem>(parent, R.layout.cart_points_section_view_holder) {


    //region Views
    private val points_edit_text: EditTextFloatingHintB2b2 = itemView.findViewById(R.id.points_edit_text)
    private val submit_points: ButtonB2b = itemView.findViewById(R.id.submit_points)
    private val points_available: TextViewB2b = itemView.findViewById(R.id.points_available)
    private val all_points: TextViewB2b = itemView.findViewById(R.id.all_points)
    private val info_img: ImageView = itemView.findViewById(R.id.info_img)
    private val success_message: TextViewB2b = itemView.findViewById(R.id.success_message)
    //endregion

    //region Local Variable
    var points: Int? = null

    /**
     * Upper limit taken from the section; when null, the all-points link submits whatever the
     * field already holds.
     */
    var maxPoints: Int? = null

    /**
     * True means confirm mode (submit adds points) and false means delete mode; init sets true and
     * bind recomputes it.
     */
    private var buttonSaveState: Boolean = false

    /**
     * Built once per holder and reused for every tap on the info icon; a width ratio of 0.6f makes
     * it 60% of the screen width.
     */
    private val balloon = Balloon.Builder(itemView.context).apply {
        setArrowSize(10)
        setWidthRatio(0.6f)
        setHeight(BalloonSizeSpec.WRAP)
        setArrowPosition(0.5f)
        setCornerRadius(4f)
        setMarginBottom(4)
        setTextSize(13f)
        setPadding(6)
        setText(itemView.context.getString(R.string.promo_points_tooltip))
        setTextColorResource(R.color.white)
        setTextIsHtml(true)
        setBackgroundColorResource(R.color.colorPrimary)
        setDismissWhenTouchOutside(true)
        setDismissWhenClicked(true)
        setBalloonAnimation(BalloonAnimation.FADE)
        setLifecycleOwner(lifecycleOwner)
    }.build()

    //endregion

    init {
        points_edit_text.clearLine()

        all_points.setUnderline()

        // Forces confirm mode even while points are applied, so this link always submits AddPoints
        // rather than RemovePoints.
        all_points.setOnClickListener {
            if (maxPoints != null) {
                points_edit_text.setText(maxPoints.toString())
            }
            buttonSaveState = true
            submitAction()
        }

        info_img.setOnClickListener { info_img.showAlignTop(balloon) }

        submit_points.setOnClickListener {
            submitAction()
        }

        points_edit_text.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            // Fires on any edit, including programmatic setText; if points are applied it flips
            // the button back to confirm.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (isFilled()) {
                    buttonSaveState = true
                    submit_points.text = Application.instance.applicationContext.getString(getButtonStateText())
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Default mode before the first bind.
        buttonSaveState = true
    }

    //region Private Methods
    private fun isFilled() =
        points != null && points!! > 0

    /**
     * In confirm mode, empty, non-numeric or out-of-range text makes toInt throw; the exception is
     * only logged, so no event is sent.
     */
    private fun submitAction() {
        if (!buttonSaveState) {
            points_edit_text.setText(null)
            callback.handle(RemovePoints)
        } else {
            try {
                val pointsInput = points_edit_text.text.toInt()
                callback.handle(AddPoints(pointsInput))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    //endregion

    //region Override Methods
    override fun bind(data: CartSectionItem) {
        super.bind(data)
        withData {
            // Items that aren't points sections leave every view and field unchanged.
            if (isPointsSection) {
                this@PointsSectionViewHolder.points = point
                this@PointsSectionViewHolder.maxPoints = pointsSection?.maxUsePoints

                pointsSection?.description?.let { it.applyToTextView(points_available) }

                // Zero or null points show an empty field rather than 0.
                points_edit_text.setText(if (points != null && points!! > 0) points.toString() else "")

                // Must follow the setText above, which fires the text watcher and can switch to
                // confirm mode; this line restores the mode from points.
                invalidateButtonSaveState()
                submit_points.text = Application.instance.applicationContext.getString(getButtonStateText())

                // Visible only in delete mode, that is, while positive points are applied.
                success_message.visibility = getSuccessMessageVisibility()

                // Points are typed while none are applied; applied points are locked until deleted.
                points_edit_text.isEnabled = !isFilled()
            }
        }
    }
    //endregion


    //region Setter Methods
    private fun invalidateButtonSaveState() {
        // For example, point = 150 makes isFilled true and gives delete mode, while point = 0 or
        // null gives confirm mode.
        buttonSaveState = !isFilled()
    }
    //endregion

    //region Getter Methods
    private fun getButtonStateText() =
        if (buttonSaveState) R.string.confirm else R.string.delete

    private fun getSuccessMessageVisibility() =
        if (buttonSaveState) View.GONE else View.VISIBLE
    //endregion
}
