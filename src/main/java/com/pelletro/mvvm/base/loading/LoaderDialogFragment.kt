/*
 * Shows a loading dialog with an optional message and controls whether Back may close it. The
 * message can be set before or after the view exists: initView applies a stored value, while the
 * msg setter updates the label directly once a view is present.
 */
package com.pelletro.mvvm.base.loading

import android.text.TextUtils
import android.view.KeyEvent
import android.widget.TextView

import com.pelletro.mvvm.R
import com.pelletro.mvvm.base.fragment.BaseDialogFragment

/**
 * Loading 對話框
 */
class LoaderDialogFragment : BaseDialogFragment() {

    var mCancelable: Boolean = false

    var msg: String? = null
        set(value) {

            rootView?.apply {
                if (requireView().findViewById<TextView>(R.id.loaderMsg) != null) {
                    val loaderMsg = requireView().findViewById<TextView>(R.id.loaderMsg)
                    loaderMsg.text = value
                }
            }

            field = value
        }

    /**
     * The framework's own cancelling is always turned off; the requested flag is kept and honoured
     * only by the Back key listener set in initListener.
     */
    override fun setCancelable(cancelable: Boolean) {
        mCancelable = cancelable
        super.setCancelable(false)
    }

    override fun getLayoutId(): Int = R.layout.chu_mvvm_view_layout_loader

    override fun initView() {
        super.initView()

        rootView.apply {
            if (!TextUtils.isEmpty(msg)) {
                val loaderMsg = requireView().findViewById<TextView>(R.id.loaderMsg)
                loaderMsg.text = msg
            }
        }

    }

    override fun initListener() {
        super.initListener()
        if (mCancelable) {
            dialog?.setOnKeyListener { dialog, keyCode, event ->
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dismissDialog()
                }
                // Returning false leaves the key event unconsumed even after dismissing.
                return@setOnKeyListener false
            }
        }
    }


}
