/*
 * Shows a guide overlay dialog that fills the screen, with a transparent background and
 * half-strength dimming behind it. Its only control is the OK button, which is routed to
 * OnClickDispatcher with code 7.
 */
package com.torvavel.bloodpressure.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.DialogGuideMaskBinding

class GuideMaskDialog : BaseDialog<DialogGuideMaskBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0x00
    }

    override fun getResId() = R.layout.dialog_guide_mask

    /**
     * The window exists only once the dialog is started, so the size, dim and background are set
     * here, and they are applied again on each start.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            val params = window!!.attributes
            // 0.5f dims the content behind the window to half strength.
            params.dimAmount = 0.5f
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setAttributes(params)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOk.setOnClickListener(OnClickDispatcher(this, 7))
    }

}
