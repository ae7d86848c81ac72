/*
 * Gson-mapped result page holding a list of Results plus the next and weburl strings. Each Results
 * carries a list of Media, and each Media holds up to eleven optional rendition objects keyed by
 * format name. All nested types are non-static inner classes that implement Serializable, so each
 * object keeps a hidden reference to its enclosing instance, and serializing one also serializes
 * its outer chain. Missing JSON keys leave object and list fields null and numbers zero, so every
 * level needs null checks before reading.
 */
package com.welrafen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GIFDetailModel implements Serializable{

    @SerializedName("results")
    @Expose
    public List<Results> results = null;
    /**
     * Kept as an opaque string; nothing here parses or checks it.
     */
    @SerializedName("next")
    @Expose
    public String next;
    @SerializedName("weburl")
    @Expose
    public String weburl;


    /**
     * Because Results is an inner class, serializing it also serializes its GIFDetailModel, so
     * that outer class must stay Serializable. It shares every key with SearchModel.Results, but
     * the two types are unrelated, so moving an item between them means copying fields one by one.
     */
    public class Results implements Serializable{

        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Each element is one Media bundle of alternative renditions; code that reads only the
         * first bundle must guard against a null or empty list.
         */
        @SerializedName("media")
        @Expose
        public List<Media> media = null;
        /**
         * A double, so a fractional JSON number parses without loss; a missing key yields 0.0.
         */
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
         * Null when the key is absent; an empty JSON array gives an empty list instead.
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
     * Every field is optional, since Gson sets only the keys present in the object; a bundle with
     * just gif and mp4, for example, leaves the other nine fields null.
     */
    public class Media implements Serializable{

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
     * The renditions come in three shapes: Nanomp4, Tinymp4 and Mp4 map both duration and size;
     * Loopedmp4 maps duration but not size; the rest map size but not duration.
     */
    public class Nanomp4 implements Serializable{

        @SerializedName("preview")
        @Expose
        public String preview;
        /**
         * Elements are boxed Integer, so a JSON null inside the array becomes a null element, and
         * unboxing it to int would throw.
         */
        @SerializedName("dims")
        @Expose
        public List<Integer> dims = null;
        @SerializedName("duration")
        @Expose
        public double duration;
        /**
         * Holds values only up to 2147483647; a larger JSON number makes Gson fail instead of
         * truncating it.
         */
        @SerializedName("size")
        @Expose
        public int size;
        @SerializedName("url")
        @Expose
        public String url;

    }

    public class Nanowebm implements Serializable{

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

    public class Tinygif implements Serializable{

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

    public class Tinymp4 implements Serializable{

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

    public class Tinywebm implements Serializable{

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
     * Same four keys as Nanowebm and Tinywebm. These classes share no supertype, so code that
     * treats formats alike must handle each type on its own.
     */
    public class Webm implements Serializable{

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
     * Same layout as Tinygif, Nanogif and Mediumgif; a missing url stays null, so check it before
     * loading anything.
     */
    public class Gif implements Serializable{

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
     * As in Nanomp4 and Tinymp4, an absent duration reads 0.0, which cannot be told apart from a
     * zero-length clip.
     */
    public class Mp4 implements Serializable{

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

    public class Nanogif implements Serializable{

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

    public class Mediumgif implements Serializable{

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
     * No size field is declared, so a size key in this object's JSON is skipped, because Gson
     * drops unmapped keys by default.
     */
    public class Loopedmp4 implements Serializable{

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

}
