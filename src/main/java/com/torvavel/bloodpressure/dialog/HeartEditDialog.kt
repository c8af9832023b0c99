/*
 * One dialog class serves three modes, chosen by dialogType: an information panel, an age wheel,
 * and a gender picker. Factory.newInstance sets the fields before the dialog is shown, and
 * onViewCreated reads them to set up the views. Wheel changes go to WheelValueListener, the
 * confirm button goes to HeartEditDialogClickListener with 0, and each gender option has its own
 * handler. highlightButton marks the chosen gender.
 */
package com.torvavel.bloodpressure.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.brinera.click.DialogClickHandler
import app.brinera.click.HeartEditDialogClickListener
import click.WheelValueListener
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.DialogHeartEditorBinding

class HeartEditDialog : BaseDialog<DialogHeartEditorBinding>() {

    companion object Factory {
        const val DEFAULT_FLAG = 0b00
        /**
         * The fields must be set here, before the dialog is shown, because onViewCreated reads
         * them only once.
         */
        fun newInstance(
            dialogType: String,
            defaultValue: Int = 25,
            selectedButton: Int = 2,
            listener: ValueSelectListener? = null,
        ): HeartEditDialog {
            val dialog = HeartEditDialog()
            dialog.dialogType = dialogType
            dialog.listener = listener
            dialog.defaultValue = defaultValue
            dialog.selectedButton = selectedButton
            return dialog
        }
    }

    override fun getResId() = R.layout.dialog_heart_editor

    /**
     * This is the callback a caller supplies through newInstance; it may be null.
     */
    var listener: ValueSelectListener? = null
    var dialogType: String = "dialog_type_info"
    var defaultValue: Int = 25
    /**
     * A direct constructor call highlights index 0, while newInstance defaults to index 2.
     */
    var selectedButton = 0 // 0: 男, 1: 女, 2: 其他

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The wheel range is 0 to 150, and the default value comes from defaultValue, which
        // newInstance sets to 25 unless told otherwise.
        binding.wheelAge.setRange(0, 150)
        binding.wheelAge.setDefaultValue(defaultValue)
        binding.wheelAge.setVisibleItemCount(5)
        binding.wheelAge.setCyclicEnabled(true)
        binding.wheelAge.setOnWheelChangedListener(WheelValueListener(this, binding.wheelAge))
        binding.tvGenderMale.setOnClickListener(DialogClickHandler(this, DialogClickHandler.TYPE_HEART_EDIT_MALE))
        binding.tvGenderFemale.setOnClickListener(OnClickDispatcher(this, 8))
        binding.tvGenderOthers.setOnClickListener(HeartEditDialogClickListener(this, 1))

        // 设置默认选中
        highlightButton(selectedButton)

        // 根据传入的模式设置 UI
        when (dialogType) {
            "dialog_type_info" -> {
                binding.llHeartTypes.visibility = View.VISIBLE
                binding.wheelAge.visibility = View.GONE
                binding.llGender.visibility = View.GONE
                binding.tvEditType.text = getText(R.string.str_heart_rate_type)
                binding.btnGot.text = getText(R.string.str_gotIt)
            }
            "dialog_type_age" -> {
                binding.llHeartTypes.visibility = View.GONE
                binding.wheelAge.visibility = View.VISIBLE
                binding.llGender.visibility = View.GONE
                binding.tvEditType.text = getText(R.string.str_heart_choose_age)
                binding.btnGot.text = getText(R.string.str_save)
            }
            "dialog_type_gender" -> {
                binding.llHeartTypes.visibility = View.GONE
                binding.wheelAge.visibility = View.GONE
                binding.llGender.visibility = View.VISIBLE
                binding.tvEditType.text = getText(R.string.str_heart_choose_gender)
                binding.btnGot.text = getText(R.string.str_save)
            }
        }

        binding.btnGot.setOnClickListener(HeartEditDialogClickListener(this, 0))
    }

    // 选中样式切换
    @SuppressLint("ResourceAsColor")
    fun highlightButton(index: Int) {
        val normal = R.drawable.bg_board_gray
        val selected = R.drawable.btn_save

        binding.tvGenderMale.apply {
            setBackgroundResource(if (index == 0) selected else normal)
            // The unselected color is read from the application context's resources, not from the
            // dialog's own context.
            setTextColor(if (index == 0) Color.WHITE else MainApp.appContext
                .resources.getColor(R.color.text_black))
        }
        binding.tvGenderFemale.apply {
            setBackgroundResource(if (index == 1) selected else normal)
            setTextColor(if (index == 1) Color.WHITE else MainApp.appContext
                .resources.getColor(R.color.text_black))
        }
        binding.tvGenderOthers.apply {
            setBackgroundResource(if (index == 2) selected else normal)
            setTextColor(if (index == 2) Color.WHITE else MainApp.appContext
                .resources.getColor(R.color.text_black))
        }
    }

    /**
     * The callback receives integer values, one for live changes and one for a confirmed choice.
     */
    interface ValueSelectListener {
        fun onValueChanged(value: Int)
        fun onValueConfirmed(value: Int)
    }
}
