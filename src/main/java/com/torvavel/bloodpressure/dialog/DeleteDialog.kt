/*
 * Delete confirmation dialog. It only wires its two buttons, cancel to DialogClickHandler and OK
 * to OnClickDispatcher with code 6, and exposes an optional DeleteListener field for the host to
 * set.
 */
package com.torvavel.bloodpressure.dialog

import android.os.Bundle
import android.view.View
import app.brinera.click.DialogClickHandler
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.DialogDeleteBinding

class DeleteDialog : BaseDialog<DialogDeleteBinding>() {
    /**
     * Plain field, so it is null again after the framework recreates the dialog, and the host must
     * set it each time.
     */
    var listener: DeleteListener? = null
    companion object {
        const val REQUEST_CODE = 0
    }

    interface DeleteListener {
        fun delete()
    }

    override fun getResId(): Int {
        return R.layout.dialog_delete
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnCancel.setOnClickListener(DialogClickHandler(this, DialogClickHandler.TYPE_DELETE_CANCEL))
        mBinding.btnOk.setOnClickListener(OnClickDispatcher(this, 6))

    }
}
