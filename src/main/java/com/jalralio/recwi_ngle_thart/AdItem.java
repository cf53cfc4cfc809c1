package com.jalralio.recwi_ngle_thart;

/**
 * One mod of the list: its idRob, its image's URL, and in title the GameUrl of its file.
 */
public class AdItem {
    private final int id;
    private final String image;
    private final String title;

    public AdItem(int id, String image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
