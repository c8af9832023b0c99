/*
 * Base for binding-backed dialogs. Subclasses supply a layout id, and the base inflates it into
 * mBinding. On start, the base turns the window into a dimmed, non-cancelable overlay with a
 * transparent background. show is overridden so that nothing is displayed when a fragment tagged
 * with the class's simple name is already registered or the manager has saved its state.
 */
package com.torvavel.bloodpressure.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialog<V : ViewDataBinding> : DialogFragment() {

    lateinit var mBinding: V
    val binding: V get() = mBinding
    @LayoutRes
    abstract fun getResId(): Int

    /**
     * Marked final so every subclass inflates through getResId; subclasses do their wiring in
     * onViewCreated, after mBinding is set.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 绑定数据
        mBinding = DataBindingUtil.inflate(inflater,getResId(),container,false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window!!
            val params = window.attributes

            params.dimAmount = 0.5f
            // Assigning with = replaces the window's existing flags with just these two instead of
            // adding to them.
            params.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or WindowManager.LayoutParams.FLAG_DIM_BEHIND

            window.attributes = params

            // Back presses and outside touches do not dismiss the dialog, so closing is left to
            // code such as the button handlers.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        // 检查是否已经有与这个 DialogFragment 相关的 Fragment 在管理器中
        val fragmentTag = javaClass.simpleName
        // 先移除它
        manager.beginTransaction().remove(this).commitAllowingStateLoss()
        // 如果管理器中没有同标签的 Fragment，并且 FragmentManager 的状态没有被保存，则显示这个 DialogFragment
        if (manager.findFragmentByTag(fragmentTag) == null && !manager.isStateSaved) {
            // DialogFragment.show commits its own transaction, which throws once state is saved;
            // the isStateSaved check above keeps this call from running in that case.
            super.show(manager, tag)
        }
    }
}
