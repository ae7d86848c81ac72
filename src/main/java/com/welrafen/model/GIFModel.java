package com.welrafen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The GIF API's featured categories: one Tags entry per featured search term.
 */
public class GIFModel implements Serializable {

    @SerializedName("tags")
    @Expose
    public List<Tags> tags = null;

    /**
     * Static and Serializable, so one entry can travel alone as an Intent extra.
     */
    public static class Tags implements Serializable {

        @SerializedName("searchterm")
        @Expose
        public String searchterm;
        @SerializedName("path")
        @Expose
        public String path;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("name")
        @Expose
        public String name;

    }

}
