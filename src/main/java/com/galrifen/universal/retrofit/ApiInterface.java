/*
 * Retrofit API with one form-encoded POST that sends a "url" field and parses the reply into
 * PinterestRequest.
 */
package com.galrifen.universal.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {


    @POST("/engine/socialdownload/extracttag")
    @FormUrlEncoded
    Call<PinterestRequest> registration(@Field("url") String url);
}
