package com.jaltazo.electionnews.interfaces;

/**
 * Callback for a category tap, passing its name and its slug.
 */
public interface CategoryClickListener {
    void onCategoryClicked(String categoryName,String categorySlug);
}
