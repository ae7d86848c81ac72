package com.welrafen.utils;

import com.welrafen.model.CategoryModel;
import com.welrafen.model.GIFModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    /** The GIF API's featured tags, relative to ApiClient.BASE_URL. */
    @GET("categories?type=featured&key=YOUR_TENOR_API_KEY")
    Call<GIFModel> getFeturedGif();

    /** Any full URL, answered as raw bytes: the fragments' search and trending pages, or a GIF. */
    @GET
    Call<ResponseBody> getGIFDetail(@Url String url);

    /** The categories from the app's own server. */
    @GET("https://YOUR_SERVER_HOST/api/category")
    Call<CategoryModel> getCategory();
}
