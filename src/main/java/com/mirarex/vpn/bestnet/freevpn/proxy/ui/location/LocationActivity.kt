/*
 * Shows the server list, loading it in the view model's scope while a text animation runs, and
 * returns the chosen city to the caller. Choosing a city stores it as JSON, raises the home
 * screen's check flag and finishes with RESULT_OK, which ServerSelectContract reads as true.
 * Leaving without choosing gives false.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.location

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.location.BaseLocationActivity
import app.ui.location.LoadServerListCoroutine
import app.ui.location.LoadingTextAnimation
import app.ui.location.LocationHolder
import app.ui.location.ServerListCallback
import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import kotlinx.coroutines.launch
import unnamed.ExitClickListener
import vpn.core.config.AppConfig

/** Lists the backend's countries with their cities; choosing a city saves it for the next connect. */
class LocationActivity : BaseLocationActivity<LocationViewModel>() {

    companion object {
        /** Stores the city as "select_server" and tells the home screen that a server was chosen. */
        @JvmStatic
        fun saveSelectedServer(activity: LocationActivity, city: CityInfo) {
            AppConfig.putString("select_server", Gson().toJson(city))
            MainActivity.pendingServerCheck = true
            // The result is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        /** Loads the list again, with the loading text animating until it arrives. */
        @JvmStatic
        fun refreshList(activity: LocationActivity, unused: Any?) {
            // Without the loading view, as before setupViews, the call does nothing.
            val loading = activity.loadingView ?: return
            loading.visibility = View.VISIBLE
            // The animation lives in the activity's scope and is cancelled when the list arrives,
            // before the list callback runs.
            val animation = activity.lifecycleScope.launch { LoadingTextAnimation(loading).run() }
            val viewModel = activity.getViewModel()
            viewModel.viewModelScope.launch {
                LoadServerListCoroutine(viewModel) {
                    animation.cancel()
                    ServerListCallback(activity).invoke(it)
                }.loadServerList()
            }
        }
    }

    @JvmField
    val serverAdapter = lazy(LocationHolder(this))

    @JvmField
    var loadingView: TextView? = null

    @get:JvmName("viewModelLazy")
    private val viewModel: LocationViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_location

    override fun getViewModel(): LocationViewModel = viewModel

    override fun setupViews() {
        loadingView = findViewById(R.id.tv_loading)
        findViewById<RecyclerView>(R.id.rv_server).apply {
            layoutManager = LinearLayoutManager(this@LocationActivity)
            adapter = serverAdapter.value
        }
        // Codes 0 and 1 pick the shared listener's action for the back and refresh icons.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ExitClickListener(0, this))
        findViewById<ImageView>(R.id.iv_refresh).setOnClickListener(ExitClickListener(1, this))
        // The first load starts as soon as the views exist.
        refreshList(this, null)
    }
}
