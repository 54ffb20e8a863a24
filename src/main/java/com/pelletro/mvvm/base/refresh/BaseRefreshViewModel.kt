/*
 * Reports refresh outcomes to the UI through two lazily created LiveData; onRefresh is an empty
 * hook for subclasses.
 */
package com.pelletro.mvvm.base.refresh

import androidx.lifecycle.MutableLiveData
import com.pelletro.mvvm.base.BaseViewModel

@Suppress("UNUSED")
open class BaseRefreshViewModel : BaseViewModel() {

    val refreshComplete by lazy {
        MutableLiveData<Boolean>()
    }
    val refreshError by lazy {
        MutableLiveData<Throwable>()
    }

    open fun refreshComplete() {
        // postValue hands the value to the main thread, so worker threads may call this.
        refreshComplete.postValue(true)
    }

    open fun refreshError(throwable: Throwable) {
        refreshError.postValue(throwable)
    }

    open fun onRefresh() {

    }

}
