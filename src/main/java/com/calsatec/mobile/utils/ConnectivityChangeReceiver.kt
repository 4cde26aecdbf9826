/*
 * Publishes whether the device has a cellular or Wi-Fi network as a LiveData<Boolean>, watching
 * only while it has active observers. onActive posts an immediate check and then registers a
 * callback that tracks live networks in a set, and onInactive unregisters that same callback.
 * Whenever connectivity is found missing, a single alert offering the Wi-Fi settings is shown.
 */
package com.calsatec.mobile.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.provider.Settings
import androidx.lifecycle.LiveData
import com.calsatec.mobile.R

class ConnectivityChangeReceiver(val context: Context) : LiveData<Boolean>() {
    private var connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var isShowDialog = false
    private lateinit var connectivityManagerCallback: NetworkCallback
    private val availableNetworks = mutableSetOf<Network>()

    private fun getConnectivityManagerCallback(): NetworkCallback {
        // The set is cleared because each new registration reports already connected networks
        // through onAvailable again.
        synchronized(availableNetworks) { availableNetworks.clear() }
        connectivityManagerCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                synchronized(availableNetworks) { availableNetworks.add(network) }
                // postValue is used because network callbacks arrive off the main thread.
                postValue(true)
            }

            override fun onLost(network: Network) {
                val noneLeft = synchronized(availableNetworks) {
                    availableNetworks.remove(network)
                    availableNetworks.isEmpty()
                }
                // Only the loss of the last tracked network reports false; dropping Wi-Fi while
                // cellular remains keeps the value true.
                if (noneLeft) {
                    postValue(false)
                    showDialog()
                }
            }
        }
        return connectivityManagerCallback
    }

    private fun updateConnection() {
        val activeNetwork = connectivityManager.activeNetworkInfo
        // Posts false when there is no active network, covering the time before the callback
        // reports anything.
        postValue(activeNetwork?.isConnected == true)
        if (activeNetwork == null || !activeNetwork.isConnected) {
            showDialog()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onActive() {
        super.onActive()
        updateConnection()
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        connectivityManager.registerNetworkCallback(builder, getConnectivityManagerCallback())
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    fun showDialog() {
        // The flag blocks a second dialog while one is open; it resets only when the dialog's
        // action runs, which also opens Wi-Fi settings.
        if (!isShowDialog) {
            isShowDialog = true
            CMDialogUtil.showSimpleDialog(context, R.string.msg_not_connect_internet) {
                isShowDialog = false
                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

}
