/*
 * Covers three ways results reach a caller: ViewModel.emitAll delivering to a screen, the
 * BaseRepository helpers that wrap a suspend request, and LogUtils output. request records the
 * thread it ran on, so the tests can check that the repository moved it off the calling thread.
 * failing throws, to check how each helper reports an error.
 */
package com.pelletro.mvvm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelletro.mvvm.api.Resource
import com.pelletro.mvvm.api.Status
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.base.repository.BaseRepository
import com.pelletro.mvvm.utils.LogUtils
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.shadows.ShadowLog

class ResultsTest : ScreenTest() {
    private val repository = BaseRepository()
    private var requestThread: Thread? = null
    private val request: suspend () -> Resource<String> = {
        requestThread = Thread.currentThread()
        Resource.Success("data")
    }
    private val failing: suspend () -> Resource<String> = { throw IllegalStateException("offline") }

    @Test
    fun `a request result reaches the screen through LiveData`() {
        val activity = buildActivity(ViewModelActivity::class.java).setup().get()
        val data = MutableLiveData<String?>()
        // A Loading result shows its Loader's message in the dialog.
        activity.viewModel.emitAll(Resource.Loading(Loader(msg = "loading")), data)
        idle()
        assertEquals("loading", activity.loaderText())
        activity.viewModel.emitAll(Resource.Success<String?>("data"), data)
        idle()
        // Success hides the dialog and sets its data on the LiveData.
        assertNull(activity.loaderText())
        assertEquals("data", data.value)
        activity.viewModel.emitAll(Resource.Error(IllegalStateException("offline")), data)
        idle()
        assertNull(activity.loaderText())
        // Error also hides the dialog and shows the throwable's message as a toast.
        assertEquals("offline", latestToastText())
    }

    @Test
    fun `a request result reaches the screen through callbacks, errors through the given one`() {
        val activity = buildActivity(ViewModelActivity::class.java).setup().get()
        val seen = mutableListOf<Any?>()
        val viewModel = activity.viewModel
        viewModel.emitAll(Resource.Loading(Loader(msg = "loading")), { seen += it })
        idle()
        assertEquals("loading", activity.loaderText())
        viewModel.emitAll(Resource.Success<String?>("data"), { seen += it })
        // With no error callback given, the error message is shown as a toast.
        viewModel.emitAll(Resource.Error(IllegalStateException("default")), { seen += it })
        idle()
        assertNull(activity.loaderText())
        assertEquals("default", latestToastText())
        val error = IllegalStateException("given")
        viewModel.emitAll(Resource.Error(error), { seen += it }, { seen += it })
        idle()
        // The given error callback receives the throwable in place of a toast, so the latest toast
        // is still "default". Loading reached neither callback.
        assertEquals(listOf("data", error), seen)
        assertEquals("default", latestToastText())
    }

    @Test
    fun `a repository flow emits Loading then the result, and a thrown error as Error`() = runBlocking {
        val results = repository.loadAsFlow(request).toList()
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), results.map { it.status })
        assertEquals("data", results[1].data)
        // The request ran on a different thread from the one collecting the flow.
        assertNotSame(Thread.currentThread(), requestThread)
        // A thrown exception becomes a single Error, with no Loading before it when the loader is
        // null.
        val failed = repository.loadAsFlow(failing, null).toList().single()
        assertEquals("offline", failed.throwable?.message)
    }

    @Test
    fun `a repository resource is returned, and its error reaches the caller`() = runBlocking {
        assertEquals("data", repository.loadAsResource(request).data)
        assertNotSame(Thread.currentThread(), requestThread)
        // loadAsResource does not wrap a thrown exception; it reaches the caller.
        assertThrows(IllegalStateException::class.java) { runBlocking { repository.loadAsResource(failing) } }
        // Ending with Unit makes runBlocking return Unit, as a JUnit test method must return
        // nothing.
        Unit
    }

    @Test
    fun `a repository LiveData runs its request only once observed`() {
        val liveData = runBlocking { repository.loadAsLiveData(request, Loader(msg = "m")) }
        idle()
        // Building the LiveData does not run the request.
        assertNull(requestThread)
        val results = mutableListOf<Resource<String>>()
        liveData.observeForever { results += it }
        // The request runs off the test thread, so the test waits until both Loading and Success
        // have arrived.
        await { results.size == 2 }
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), results.map { it.status })
        assertEquals("m", results[0].loader?.msg)
        assertNotSame(Thread.currentThread(), requestThread)
    }

    @Test
    fun `logs tag the thread, skip null and stay silent while hidden`() {
        ShadowLog.clear()
        LogUtils.d("debug")
        LogUtils.e("error", "Tag")
        // A null message writes no log.
        LogUtils.i(null)
        LogUtils.isHidden = true
        LogUtils.i("hidden")
        LogUtils.isHidden = false
        val name = Thread.currentThread().name
        // Each line carries the tag, the thread name and the message, and the call made while
        // hidden left no line.
        assertEquals(
            listOf("${Log.DEBUG} ${LogUtils.defaultTag} thread = $name,message = debug", "${Log.ERROR} Tag thread = $name,message = error"),
            ShadowLog.getLogs().filter { it.tag == LogUtils.defaultTag || it.tag == "Tag" }.map { "${it.type} ${it.tag} ${it.msg}" },
        )
    }
}
