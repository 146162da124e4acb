/*
 * Gson model of one category, filled through the SerializedName keys; it has getters only, so its
 * values come solely from parsing.
 */
package com.jaltazo.electionnews.models;

import com.google.gson.annotations.SerializedName;

/**
 * One category; categoryBg is its tile colour as "#RRGGBB".
 */
public class CategoriesItem {

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    @SerializedName("categoryBg")
    private String categoryBg;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Returned exactly as received; nothing here checks the format.
     */
    public String getCategoryBg() {
        return categoryBg;
    }

    @Override
    public String toString() {
        return
                "CategoriesItem{" +
                        "name = '" + name + '\'' +
                        ",slug = '" + slug + '\'' +
                        ",categoryBg = '" + categoryBg + '\'' +
                        "}";
    }
}
