/*
 * Holds one song entry as a mutable, Serializable value: a string key, a title, two int ids for an
 * image and a song resource, and a favourite status string, each with a getter and setter.
 */
package com.music.kpopmusic.model;

import java.io.Serializable;

public class CategoryItems implements Serializable {

    private int Imageid;
    private String titlesong;
    private int songresourceId;
    private String key_id;
    private String favStatus;

    /**
     * Arguments come key first, then title, image id, song id and status, which is not the field
     * order, so callers must pass the two ints in this sequence.
     */
    public CategoryItems(String key_id, String titlesong,int Imageid, int songresourceId, String favStatus) {
        this.titlesong = titlesong;
        this.Imageid=Imageid;
        this.songresourceId = songresourceId;
        this.key_id = key_id;
        this.favStatus = favStatus;
    }

    public String getTitlesong() {
        return titlesong;
    }

    public void setTitlesong(String titlesong) {
        this.titlesong = titlesong;
    }

    public int getSongresourceId() {
        return songresourceId;
    }

    public void setSongresourceId(int songresourceId) {
        this.songresourceId = songresourceId;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(String favStatus) {
        this.favStatus = favStatus;
    }

    public int getImageid() {
        return Imageid;
    }

    public void setImageid(int imageid) {
        Imageid = imageid;
    }
}
