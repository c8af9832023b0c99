package click

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.torvavel.bloodpressure.dialog.AddTagDialog

/**
 * Shows the add-tag dialog's clear button only while the input holds text.
 */
class TagTextWatcher(private val dialog: AddTagDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        dialog.mBinding.imgClear.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
