/*
 * On each broadcast it receives, checks connectivity with Utils.checkNetworkState and posts
 * ConnectivtyEnum.connected or disconnected on the Otto bus from BusProvider.
 */
package com.norbelia.jfh.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.interfaces.ConnectivtyEnum;
import com.squareup.otto.Bus;

public class NetworkConnectionReciever  extends BroadcastReceiver{
Bus bus ;
    @Override
    public void onReceive(Context context, Intent intent) {

        bus = BusProvider.getBus();

        onNetworkChange(context);
    }


    /**
     * Needs bus set by onReceive; if called before any broadcast, bus is still null.
     */
    public void onNetworkChange(Context context) {

            if (new Utils().checkNetworkState(context)){

                bus.post(ConnectivtyEnum.connected);
            }else {

                bus.post(ConnectivtyEnum.disconnected);
            }
    }


}
