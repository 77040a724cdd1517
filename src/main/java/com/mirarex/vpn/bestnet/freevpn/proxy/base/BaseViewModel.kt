/*
 * Runs suspend network calls and routes each ResponseData by status: 100 hands the payload to
 * onSuccess, 80 broadcasts a location-limit intent, and any other status or thrown exception
 * reaches onError. Lifecycle callbacks keep lifecycleOwner set from onStart until onDestroy.
 * repository and context are lateinit and must be assigned before requestNet or showToast runs.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import base.ApiClientHolder
import com.mirarex.vpn.bestnet.freevpn.proxy.data.ResponseData
import kotlin.coroutines.cancellation.CancellationException

abstract class BaseViewModel<R : ApiClientHolder> : ViewModel(), DefaultLifecycleObserver {

    lateinit var repository: R
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context

    @SuppressLint("StaticFieldLeak")
    var lifecycleOwner: Lifecycle? = null

    suspend fun <T> requestNet(
        block: suspend () -> ResponseData<T>,
        onSuccess: (T) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            var response = block()
            when (response.status) {
                100 -> onSuccess(response.info.data)
                // Status 80 calls neither callback, so the caller gets no result for that request.
                80 -> context.sendBroadcast(Intent("com.mirarex.vpn.bestnet.freevpn.proxy.LocationLimit"))
                else -> onError("code = ${response.status}")
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being reported through
            // onError.
            if (e is CancellationException) throw e
            // A null message yields the text "null".
            onError("${e.message}")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cleared only here, not in onStop, so it stays set between onStop and onDestroy.
        lifecycleOwner = null
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleOwner = owner.lifecycle
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
