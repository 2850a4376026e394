/*
 * Creates Retrofit service implementations from the app-wide Retrofit instance; the context
 * argument is ignored, so both overloads return the same kind of service.
 */
package com.norbelia.jfh.Utils;

import android.content.Context;

import com.norbelia.jfh.App;

public class ServiceGenerator implements Constants {


    public ServiceGenerator() {
    }


    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, Context context) {
        return App.getInstance().getRetrofit().create(serviceClass);
    }

}
