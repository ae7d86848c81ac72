/*
 * Gson-mapped response holding a status number, a message string and a list of categories, each
 * with front, back and category_name strings.
 */
package com.welrafen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryModel implements Serializable {

    /**
     * Stays null, not empty, when the response omits the data key, so readers must check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Data> data = null;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;

    public static class Data {

        @SerializedName("front")
        @Expose
        public String front;
        @SerializedName("back")
        @Expose
        public String back;
        @SerializedName("category_name")
        @Expose
        public String category_name;

    }

}
