/*
 * Declares the two Retrofit GET endpoints, one returning the status categories and one returning
 * the app list, each as a Call.
 */
package com.garberia.lateststatus.APIs;

import com.garberia.lateststatus.models.AppsModel;
import com.garberia.lateststatus.models.CategoryModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {

    @GET("/latest_status/select_status.php")
    Call<CategoryModel> doGetStatus();

    @GET("/apps/api/apps.php")
    Call<AppsModel> doGetApps();

}
