package com.norbelia.jfh.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.interfaces.ConnectivtyEnum;
import com.squareup.otto.Bus;

/**
 * Posts the connectivity state each time a network-change broadcast arrives.
 */
public class NetworkConnectionReciever  extends BroadcastReceiver{
Bus bus ;
    @Override
    public void onReceive(Context context, Intent intent) {

        // A new Bus is made on every broadcast, so only this receiver is registered and no other
        // subscriber receives these posts.
        bus =new Bus();
        bus.register(this);

        onNetworkChange(context);
    }


    public void onNetworkChange(Context context) {

            if (new Utils().checkNetworkState(context)){

                bus.post(ConnectivtyEnum.connected);
            }else {

                bus.post(ConnectivtyEnum.disconnected);
            }
    }


}
