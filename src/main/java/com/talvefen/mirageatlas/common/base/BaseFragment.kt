/*
 * Base for fragments that inflate a view binding in onCreateView and get a fragment-scoped view
 * model lazily from ViewModelProvider. onAttach stores mContext before the view exists, so all
 * three hooks can use it.
 */
package com.talvefen.mirageatlas.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/** Once the view exists, calls initObserver, initData and initClick in that order. */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {
    lateinit var binding: VB
    lateinit var mContext: Context
    private val mViewModel: VM by lazy { ViewModelProvider(this)[getViewModelClass()] }

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun getViewModelClass(): Class<VM>

    fun getViewModel(): VM = mViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned only here; being lateinit, reading it before onCreateView throws,
        // and the hooks run after this from onViewCreated.
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
        initData()
        initClick()
    }

    open fun initObserver() {}

    open fun initData() {}

    open fun initClick() {}
}
