/*
 * Builds the RestApis proxy on top of the application's shared OkHttpClient.
 */
package com.valrono.status.api;

import com.valrono.status.TheVideoStatusApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientFactory {

    private RetrofitClientFactory() {

    }

    public static RestApis get() {
        // Each call builds a new Retrofit instance but reuses one client; it needs
        // TheVideoStatusApp.onCreate to have run first.
        return new Retrofit.Builder().baseUrl("http://status-api.example/public/index.php/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(TheVideoStatusApp.getAppInstance().getOkHttpClient()).build().create(RestApis.class);
    }


}
