/*
 * Full-screen dialog where the user types a tag. It inflates its layout through data binding, dims
 * whatever is behind its transparent window, and focuses the input field so the soft keyboard
 * appears shortly afterwards. The OK button, text edits and clear button are handed to shared
 * click and text-watcher classes. Those classes are given this fragment itself, so they can see
 * its public binding and listener fields.
 */
package com.torvavel.bloodpressure.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.brinera.click.FragmentClickHandler
import click.TagTextWatcher
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.DialogAddTagBinding
import com.torvavel.bloodpressure.viewmodel.TrackerViewModel

class AddTagDialog : DialogFragment() {
    /**
     * Set in onCreateView; reading it or binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogAddTagBinding
    val binding get() = mBinding
    /**
     * Plain field that receives the typed tag. It stays null unless the host assigns it, and it is
     * not restored when the framework recreates the dialog.
     */
    var listener: TagAddListener? = null
    interface TagAddListener {
        fun onTagAdded(tag: String)
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater,
            R.layout.dialog_add_tag,container,false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window!!
            val params = window.attributes

            params.dimAmount = 0.5f // 设置背景昏暗度0~1
            // MATCH_PARENT in both directions, together with the transparent background, lets the
            // layout draw its own card over the 0.5 dim.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setAttributes(params)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the host activity, so this is the same TrackerViewModel instance that the
        // activity and its other fragments get.
        val viewModel = ViewModelProvider(requireActivity())[TrackerViewModel::class.java]
        mBinding.edAdd.showSoftInputOnFocus=true
        // The keyboard is requested only if focus was granted. The context is read inside the
        // delayed task, so if the dialog has been detached by then, the as? cast and ?. chain turn
        // the call into a no-op.
        if (mBinding.edAdd.requestFocus()){
            // 延迟弹出软键盘
            mBinding.edAdd.postDelayed({
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.showSoftInput(mBinding.edAdd, 0)
            }, 300)
        }
        // Clicks are routed to shared handlers by numeric code (0 confirms for img_ok, 4 clears for
        // img_clear); these codes must match the branches in those handlers.
        mBinding.imgOk.setOnClickListener(FragmentClickHandler(this, FragmentClickHandler.TYPE_TAG_ADD_CONFIRM))
        // The watcher gets the fragment rather than the EditText.
        mBinding.edAdd.addTextChangedListener(TagTextWatcher(this))
        mBinding.imgClear.setOnClickListener(OnClickDispatcher(this, 4))
    }
}
