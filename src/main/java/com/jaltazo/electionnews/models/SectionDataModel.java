/*
 * Describes one section of a list: a header title, its items, a featured flag and a category slug,
 * all settable after construction.
 */
package com.jaltazo.electionnews.models;

import java.util.ArrayList;

public class SectionDataModel {
    private String headerTitle;
    /**
     * Items are untyped Objects, so readers must check or cast each element.
     */
    private ArrayList<Object> allItemsInSection;
    private boolean isFeaturedPost;
    private String categorySlug;

    public SectionDataModel() {

    }

    /**
     * Leaves isFeaturedPost false and categorySlug null until their setters run.
     */
    public SectionDataModel(String headerTitle, ArrayList<Object> allItemsInSection) {
        this.headerTitle = headerTitle;
        this.allItemsInSection = allItemsInSection;
    }

    public boolean isFeaturedPost() {
        return isFeaturedPost;
    }

    public void setFeaturedPost(boolean featuredPost) {
        isFeaturedPost = featuredPost;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the stored list itself, so edits made through it change this section.
     */
    public ArrayList<Object> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<Object> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

    public String getCategorySlug() {
        return categorySlug;
    }

    public void setCategorySlug(String categorySlug) {
        this.categorySlug = categorySlug;
    }
}
