/*
 * Gson-mapped result page with the same key layout as GIFDetailModel: results, next and weburl at
 * the top, a list of Media per result, and up to eleven optional rendition objects per Media.
 * Every nested type here is a static nested class and none implements Serializable. Instances
 * therefore need no enclosing SearchModel, but they cannot pass through Java serialization.
 * Missing keys leave references null and numbers zero at every level.
 */
package com.welrafen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel {

    /**
     * Null rather than empty when results is absent; elements keep the JSON array order.
     */
    @SerializedName("results")
    @Expose
    public List<Results> results = null;
    @SerializedName("next")
    @Expose
    public String next;
    @SerializedName("weburl")
    @Expose
    public String weburl;

    /**
     * Static, so it can be built without a SearchModel. Its keys match GIFDetailModel.Results
     * field for field, but the types are distinct, so assigning one to the other will not compile.
     */
    public static class Results {

        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Several Media bundles may appear; before calling media.get(0), check for both null and
         * an empty list.
         */
        @SerializedName("media")
        @Expose
        public List<Media> media = null;
        @SerializedName("created")
        @Expose
        public double created;
        @SerializedName("shares")
        @Expose
        public int shares;
        @SerializedName("hascaption")
        @Expose
        public boolean hascaption;
        /**
         * Keeps the JSON strings in order; an absent key gives null, an empty array an empty list.
         */
        @SerializedName("tags")
        @Expose
        public List<String> tags = null;
        @SerializedName("itemurl")
        @Expose
        public String itemurl;
        @SerializedName("hasaudio")
        @Expose
        public boolean hasaudio;
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("title")
        @Expose
        public String title;

    }

    /**
     * Each of the eleven fields is set only when its key appears; with only tinygif present, for
     * instance, the other ten read null.
     */
    public static class Media {

        @SerializedName("nanomp4")
        @Expose
        public Nanomp4 nanomp4;
        @SerializedName("nanowebm")
        @Expose
        public Nanowebm nanowebm;
        @SerializedName("tinygif")
        @Expose
        public Tinygif tinygif;
        @SerializedName("tinymp4")
        @Expose
        public Tinymp4 tinymp4;
        @SerializedName("tinywebm")
        @Expose
        public Tinywebm tinywebm;
        @SerializedName("webm")
        @Expose
        public Webm webm;
        @SerializedName("nanogif")
        @Expose
        public Nanogif nanogif;
        @SerializedName("mediumgif")
        @Expose
        public Mediumgif mediumgif;
        @SerializedName("loopedmp4")
        @Expose
        public Loopedmp4 loopedmp4;
        @SerializedName("mp4")
        @Expose
        public Mp4 mp4;
        @SerializedName("gif")
        @Expose
        public Gif gif;

    }

    /**
     * Nanomp4, Tinymp4 and Mp4 map duration and size; Loopedmp4 maps duration only; the remaining
     * formats map size only.
     */
    public static class Nanomp4 {

        @SerializedName("preview")
        @Expose
        public String preview;
        /**
         * Boxed Integer elements can be null if the JSON array holds nulls, and unboxing such an
         * element would throw.
         */
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("duration")
        @Expose
        public double duration;
        /**
         * An int, so a JSON number above 2147483647 makes parsing fail rather than wrap.
         */
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Nanowebm {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Tinygif {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Tinymp4 {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("duration")
        @Expose
        public double duration;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Tinywebm {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Webm {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Gif {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Mp4 {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("duration")
        @Expose
        public double duration;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    /**
     * Declares no size field, so any size key in this object is dropped by Gson's default handling
     * of unknown keys.
     */
    public static class Loopedmp4 {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("duration")
        @Expose
        public double duration;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public static class Mediumgif {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    /**
     * Same keys as Tinygif and Mediumgif. With no shared supertype, picking a fallback rendition
     * means checking each Media field in turn for null.
     */
    public static class Nanogif {

        @SerializedName("preview")
        @Expose
        public String preview;
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

}
