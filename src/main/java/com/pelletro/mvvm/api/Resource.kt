/*
 * A request's result in one of the three Status states: Success holds the data, Error the
 * throwable, and Loading the Loader to show while the request runs.
 */
package com.pelletro.mvvm.api

import com.pelletro.mvvm.base.loading.Loader

sealed class Resource<out T>(
    val status: Status,
    val data: T? = null,
    val throwable: Throwable? = null,
    val loader: Loader? = null,
) {
    class Success<T>(data: T) : Resource<T>(Status.SUCCESS, data = data)
    class Error(throwable: Throwable) : Resource<Nothing>(Status.ERROR, throwable = throwable)
    class Loading(loader: Loader) : Resource<Nothing>(Status.LOADING, loader = loader)

    val isSuccess: Boolean get() = status == Status.SUCCESS
    val isError: Boolean get() = status == Status.ERROR
    val isLoading: Boolean get() = status == Status.LOADING
}
