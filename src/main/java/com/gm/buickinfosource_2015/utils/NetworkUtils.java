/*
 * Answers whether the device is online from the connectivity manager's active network. Every
 * connectivity broadcast is passed on to subscribers as a signal that carries the active network
 * info read at that moment. The receiver is registered once, in the constructor, against the
 * context it is given.
 */
package com.gm.buickinfosource_2015.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gm.buickinfosource_2015.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the device's network, and a signal of its changes.
 */
@Singleton
public class NetworkUtils
{
    private final ConnectivityManager _connectivityManager;
    private final Signal<NetworkInfo> _networkChangedSignal = new Signal<NetworkInfo>();

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager)
    {
        _connectivityManager = connectivityManager;
        context.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The info is read fresh here rather than from the intent's extras, so it may be
                // null when no network is active.
                _networkChangedSignal.dispatch(getNetworkInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
    }

    public NetworkInfo getNetworkInfo()
    {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline()
    {
        NetworkInfo info = getNetworkInfo();
        // Null means no active network, which counts as offline.
        return info != null && info.isConnected();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal()
    {
        return _networkChangedSignal;
    }
}
