/*
 * Runs a suspend request that yields Resource<T> on Dispatchers.IO and hands back the result as a
 * Flow, a plain Resource or LiveData. The Flow and LiveData forms first emit Resource.Loading
 * carrying the loader, unless it is null, and then the request's result.
 */
package com.pelletro.mvvm.base.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.pelletro.mvvm.api.Resource
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class BaseRepository {

    /**
     * data为Flow类型
     */
    suspend fun <T> loadAsFlow(
        request: suspend () -> Resource<T>,
        loader: Loader? = Loader()
    ) = flow {
        //在接口请求之前emit对象出去  用于记载加载loading
        loader?.let { emit(Resource.Loading(it)) }
        LogUtils.d("loadAsFlow:showLoading")
        //阻塞协程  请求接口
        val body= request()
        LogUtils.d("loadAsFlow:${request::class.java.name}")
        emit(body)
    }.flowOn(Dispatchers.IO)//指定协程
        .catch {
            // The catch sits after flowOn, so it also handles exceptions thrown on the IO
            // dispatcher and turns them into a final Resource.Error.
            LogUtils.d(it.message)
            emit(Resource.Error(it))
        }

    /**
     * data为Resource类型
     */
    suspend fun <T> loadAsResource(request: suspend () -> Resource<T>): Resource<T> {
        //阻塞协程  请求接口
        LogUtils.d("loadAsResource:${request::class.java.name}")
        // No Loading is emitted here, and exceptions from the request reach the caller.
        return withContext(Dispatchers.IO) {
            request()
        }
    }

    /**
     * data为LiveData类型
     */
    suspend fun <T> loadAsLiveData(
        request: suspend () -> Resource<T>,
        loader: Loader? = Loader()
    ): LiveData<Resource<T>> {

        // This block does not catch exceptions thrown by the request.
        return liveData(Dispatchers.IO) {
            LogUtils.d("loadAsLiveData:showLoading")
            //在接口请求之前emit对象出去  用于记载加载loading
            loader?.let { emit(Resource.Loading(it)) }
            //阻塞协程  请求接口
            val body= request()
            LogUtils.d("loadAsLiveData:${request::class.java.name}")
            emit(body)
        }
    }
}
