/*
 * ViewModel base that reports loading, toast and result events through LiveData that the hosting
 * activity observes. Both emitAll overloads branch on a Resource's flags. Loading posts the
 * resource's loader. Success hides loading and hands over the data. Error hides loading and passes
 * on the throwable, by default to onError, which shows its message as a toast. Jobs from
 * registerJobLifecycle are cancelled when an observed lifecycle reaches ON_DESTROY.
 */
package com.pelletro.mvvm.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.pelletro.mvvm.api.Resource
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.utils.LogUtils
import kotlinx.coroutines.Job

open class BaseViewModel : ViewModel(), LifecycleObserver {
    /**
     * Lazy, so each LiveData is created on first access, by the poster or the observer.
     */
    val showLoading: MutableLiveData<Loader> by lazy { MutableLiveData() }
    val showToast: MutableLiveData<String> by lazy { MutableLiveData() }

    fun showLoading(loader: Loader? = Loader()) {
        // postValue works from any thread; if several values are posted before the main thread
        // runs, observers get only the last one.
        showLoading.postValue(loader)
    }

    fun hideLoading() {
        showLoading.postValue(Loader(false))
    }

    fun showToast(text: String?) {
        showToast.postValue(text)
    }

    fun <T> emitAll(resource: Resource<T?>, liveData: MutableLiveData<T?>) {
        // The checks run in order, so a resource that is flagged as loading is treated as loading;
        // a resource with no flag set does nothing.
        when {
            resource.isLoading -> {
                LogUtils.d("isLoading")
                showLoading(resource.loader)
            }
            resource.isSuccess -> {
                LogUtils.d("isSuccess")
                hideLoading()
                liveData.postValue(resource.data)
            }
            resource.isError -> {
                LogUtils.d("error")
                hideLoading()
                onError(resource.throwable)
            }
        }
    }

    /**
     * Like the overload above, but the result goes to callbacks instead of LiveData, and error can
     * replace the default toast handling.
     */
    fun <T> emitAll(
        resource: Resource<T?>,
        success: (T?) -> Unit,
        error: (Throwable?) -> Unit = { onError(it) },
    ) {
        when {
            resource.isLoading -> {
                LogUtils.d("isLoading")
                showLoading(resource.loader)
            }
            resource.isSuccess -> {
                LogUtils.d("isSuccess")
                hideLoading()
                success(resource.data)
            }
            resource.isError -> {
                LogUtils.d("error")
                hideLoading()
                error(resource.throwable)
            }
        }
    }

    fun onError(throwable: Throwable?) {
        // Hides loading again so that direct callers also clear the indicator.
        hideLoading()
        LogUtils.d(throwable?.message)
        showToast(throwable?.message)
    }

    private val jobList = mutableListOf<Job>()

    /**
     * The lambda runs at once, so the job is created and kept here.
     */
    fun registerJobLifecycle(job: () -> Job) {
        jobList.add(job())
    }

    /**
     * Runs only if this ViewModel observes a lifecycle, as BaseViewModelActivity arranges in
     * initView.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        for (job in jobList) {
            job.cancel()
        }
    }
}
