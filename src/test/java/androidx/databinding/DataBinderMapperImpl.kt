/*
 * What an app's DataBinding build would generate for its layouts: here one binding, TextBinding,
 * for chu_mvvm_view_toast, whose TextView shows a LiveData.
 */
package androidx.databinding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.pelletro.mvvm.R

interface DataBindingComponent

class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Only chu_mvvm_view_toast gets a binding; any other layout gives null.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.chu_mvvm_view_toast) TextBinding(component, view) else null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int): String? = null
}

/**
 * The 1 passed to the base class is the number of watched local fields: only the text LiveData,
 * which is watched as field 0.
 */
class TextBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 1) {
    val text = MutableLiveData<String>()
    /**
     * Starts true so that the first rebind fills the TextView; hasPendingBindings reports it.
     */
    private var dirty = true

    init {
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun setVariable(variableId: Int, value: Any?) = false

    /**
     * A change in the watched LiveData marks the binding dirty and returns true, so a rebind
     * follows.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        // Registering the LiveData as field 0 sends later changes to text back through
        // onFieldChange.
        updateLiveDataRegistration(0, text)
        (root as TextView).text = text.value
    }
}
