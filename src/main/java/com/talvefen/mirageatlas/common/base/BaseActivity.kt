/*
 * Base for screen activities. A subclass supplies the binding and the view model class. The
 * activity also gets a lazily created view model scoped to it and a non-cancelable loading dialog
 * showing a spinner. Because the binding and the dialog are assigned before the three hooks run,
 * subclasses can use both inside any hook.
 */
package com.talvefen.mirageatlas.common.base

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.talvefen.mirageatlas.R

/**
 * Sets the binding's root as the content, then calls initObserver, initData and initClick in that
 * order.
 */
abstract class BaseActivity<VB : ViewBinding, VM : ViewModel> : FragmentActivity() {
    lateinit var binding: VB
    lateinit var loadingDialog: Dialog
    /**
     * Created on the first getViewModel call through ViewModelProvider, so the instance survives
     * configuration changes of this activity.
     */
    private val mViewModel: VM by lazy { ViewModelProvider(this)[getViewModelClass()] }

    abstract fun getViewBinding(inflater: LayoutInflater): VB

    abstract fun getViewModelClass(): Class<VM>

    fun getViewModel(): VM = mViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding(layoutInflater)
        setContentView(binding.root)
        // Built after setContentView and before the hooks; setCancelable(false) stops the back key
        // and outside taps from closing it, so only code dismisses it.
        loadingDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }
        initObserver()
        initData()
        initClick()
    }

    open fun initObserver() {}

    open fun initData() {}

    open fun initClick() {}

    /** Asks the user to download the app, whose link opens in the browser. */
    fun showDraingeDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.drainage_message)
            .setPositiveButton(R.string.drainage_download) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.download_url))))
            }
            .show()
    }
}
