/*
 * Application class that keeps a static reference to itself and builds shared networking objects
 * on demand. onCreate stores the instance and starts Branch and OneSignal. Callers then use
 * getAppInstance for a Context or the shared OkHttpClient and Gson, each created on first request
 * and reused after that.
 */
package com.valrono.status;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.valrono.status.api.GsonFactory;
import com.valrono.status.api.OkHttpFactory;

import io.branch.referral.Branch;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class TheVideoStatusApp extends Application {


    private OkHttpClient mClient;
    private Gson mGson;
    /**
     * Null until onCreate runs; anything calling getAppInstance earlier gets null.
     */
    private static TheVideoStatusApp mAppInstance;

    public static TheVideoStatusApp getAppInstance() {
        return mAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppInstance = this;

        // Branch object initialization
        Branch.getAutoInstance(this);

        // OneSignal Initialization
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }

    public OkHttpClient getOkHttpClient() {
        // Built once and reused, so every Retrofit instance from RetrofitClientFactory shares one
        // connection pool and one set of headers.
        if (mClient == null) {
            //add headers content
            OkHttpFactory.Builder builder = new OkHttpFactory.Builder();
            ArrayMap<String, String> headers = new ArrayMap<>();
            headers.put("Content-Type", "application/json");
            // RequestInterceptor adds both headers to every request sent through this client.
            headers.put("Connection","close");
            builder.addHeaders(headers);
            //add other configuration
            mClient =
                    builder.setReadTimeOut(60, TimeUnit.SECONDS)
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    // Defers entirely to the platform's default hostname check.
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                }
                            })
                            .setConnectTimeOut(60, TimeUnit.SECONDS)
                            .build();
        }
        return mClient;
    }

    public Gson getGson() {
        if (mGson == null) {
            // The resulting Gson serializes only fields marked @Expose.
            mGson = new GsonFactory.Builder().buildByExcludeFieldsWithoutExpose();
        }
        return mGson;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before any other code runs, makes classes in secondary dex
        // files loadable on older runtimes.
        MultiDex.install(this);
    }
}
