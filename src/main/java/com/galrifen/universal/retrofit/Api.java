package com.galrifen.universal.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the app's link-extract service. The base address is the system property
 * "api.base.url" when set (runs and tests point it at the stand-in), else BASE_URL.
 */
public class Api {

    // The service's host is not named anywhere in the app; this placeholder stands until it is known.
    public static final String BASE_URL = "https://extract.service.invalid/";

    public static ApiInterface getClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
