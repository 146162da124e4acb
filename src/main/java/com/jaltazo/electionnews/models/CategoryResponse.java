/*
 * Holds the parsed category list together with a display title set in code.
 * RecyclerViewDataAdapter shows the title as the row header and puts every CategoriesItem in that
 * row's nested list.
 */
package com.jaltazo.electionnews.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the category list. title is not sent by the server; the home screen sets it
 * for the categories row.
 */
public class CategoryResponse {

    /**
     * It has no SerializedName, but Gson still fills it by field name if the JSON carries a title
     * key.
     */
    private String title;

    @SerializedName("categories")
    private List<CategoriesItem> categories;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCategories(List<CategoriesItem> categories) {
        this.categories = categories;
    }

    public List<CategoriesItem> getCategories() {
        return categories;
    }

    @Override
    public String toString() {
        return
                "CategoryResponse{" +
                        "title = '" + title + '\'' +
                        ",categories = '" + categories + '\'' +
                        "}";
    }
}
