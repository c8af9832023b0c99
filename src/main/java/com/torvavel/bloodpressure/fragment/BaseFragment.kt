/*
 * Base for data-binding fragments. Subclasses name their layout through getResId, onCreateView
 * inflates it into mBinding, and onViewCreated then calls setupViews. Both hooks are final, so
 * subclasses configure views only in setupViews.
 */
package com.torvavel.bloodpressure.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    lateinit var mBinding: T
    val binding: T get() = mBinding

    abstract fun getResId(): Int

    abstract fun setupViews()

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?) : View {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getResId(), group, false)
        return mBinding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

}
