/*
 * Shows the blood pressure type dialog, whose content comes entirely from the dialog_pressure_type
 * layout. The only control it sets up is the close button.
 */
package com.torvavel.bloodpressure.dialog

import android.os.Bundle
import android.view.View
import app.brinera.click.DialogClickHandler
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.databinding.DialogPressureTypeBinding

class PressureTypeDialog : BaseDialog<DialogPressureTypeBinding>() {
    companion object {
        const val DEFAULT_CODE = 0x00
    }

    override fun getResId() = R.layout.dialog_pressure_type

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button is handed to DialogClickHandler with TYPE_PRESSURE_CANCEL.
        binding.btnClose.setOnClickListener(DialogClickHandler(this, DialogClickHandler.TYPE_PRESSURE_CANCEL))
    }
}
