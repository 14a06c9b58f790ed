/*
 * Retrofit description of the server's endpoints, resolved against ApiClient.BASE_URL. There are
 * four form-encoded POSTs answered by LoginResponse and two GETs for page and photo data. Each
 * method only builds a Call, and nothing is sent until it is executed or enqueued.
 */
package com.edu.examcart.edu.rest;

import com.edu.examcart.edu.login.model.LoginResponse;
import com.edu.examcart.edu.transaction.PhotoData;
import com.edu.examcart.edu.transaction.Titledata;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Fields are form-encoded in declaration order, e.g. name "Ann Lee" goes out as
     * name=Ann%20Lee.
     */
    @FormUrlEncoded
    @POST("google_login")
    Call<LoginResponse> sendGoogleLogin(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("id") String id, @Field("name") String name, @Field("email") String email, @Field("image") String image);

    @FormUrlEncoded
    @POST("facebook_login")
    Call<LoginResponse> sendFacebookLogin(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("id") String id, @Field("name") String name, @Field("email") String email, @Field("image") String image);

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> sendLogin(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("signup")
    Call<LoginResponse> sendSignup(@Field("name") String name, @Field("email") String email, @Field("phone") String phone, @Field("password") String password);

    /**
     * The tag becomes a query parameter, e.g. getTitleData("banking") requests page?tag=banking
     * with no body.
     */
    @GET("page")
    Call<Titledata> getTitleData(@Query("tag") String tag);

    @GET("photos")
    Call<PhotoData> getPhoto();
}
