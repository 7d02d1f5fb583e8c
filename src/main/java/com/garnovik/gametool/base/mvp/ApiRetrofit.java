/*
 * Builds one Retrofit-backed ApiServer on first use and shares it from then on. Every request
 * passes through intercept. It checks connectivity first, then turns a 401 or any other failing
 * status into an exception that the RxJava observer gets in onError. Only successful responses
 * reach the fastjson converter.
 */
package com.garnovik.gametool.base.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.garnovik.gametool.App;
import com.garnovik.gametool.R;

import java.io.IOException;

import api.ApiException;
import auth.CredentialExpiredException;
import network.NetworkException;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the ApiServer: base URL from the base_url setting, fastjson for answers, RxJava 2 calls.
 * Failures reach the observer as NetworkException (no network), CredentialExpiredException (401)
 * or ApiException (any other non-2xx, with its error body).
 */
public class ApiRetrofit {
    private static ApiRetrofit apiRetrofit;
    private final ApiServer apiServer;

    private ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiRetrofit::intercept)
                .build();
        // The base URL is read from a string resource through App, so App.onCreate must have run
        // before the first getInstance call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getAppContext().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiServer = retrofit.create(ApiServer.class);
    }

    public static synchronized ApiRetrofit getInstance() {
        // The method is synchronized, so two threads calling at the same moment still create only
        // one client.
        if (apiRetrofit == null) {
            apiRetrofit = new ApiRetrofit();
        }
        return apiRetrofit;
    }

    public ApiServer getApiService() {
        return apiServer;
    }

    private static Response intercept(Interceptor.Chain chain) throws IOException {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Checked before proceeding, so no request leaves the device while it has no connected
        // network.
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new NetworkException();
        }
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            // Closed before throwing; otherwise the response body, and with it the connection,
            // would stay open.
            response.close();
            throw new CredentialExpiredException();
        }
        if (!response.isSuccessful()) {
            // string() reads and closes the body, so the error text travels inside the exception.
            // For example, a 500 answer with body {"Msg":"x"} becomes an ApiException carrying
            // that JSON.
            throw new ApiException(response.body().string());
        }
        return response;
    }
}
