package com.music.kpopmusic.model;

import java.util.List;

/**
 * One row of the home screen: a category's name and its songs.
 */
public class AllCategory {

    private String categroyname;
    private List<CategoryItems> categoryItemsList;

    public AllCategory(String categroyname, List<CategoryItems> categoryItemsList) {
        this.categroyname = categroyname;
        this.categoryItemsList = categoryItemsList;
    }

    public String getCategroyname() {
        return categroyname;
    }

    public List<CategoryItems> getCategoryItemsList() {
        return categoryItemsList;
    }
}
