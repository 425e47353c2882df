package com.garberia.lateststatus.APIs;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the status server.
 */
public class APIClient {

    /**
     * The server's base URL, by default the stub server of stubs/ on this machine.
     */
    public static String BASE_URL = "http://localhost:8080/";

    public static Retrofit getClient() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit calls back on OkHttp's thread outside Dalvik; the views need the main
                // thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
