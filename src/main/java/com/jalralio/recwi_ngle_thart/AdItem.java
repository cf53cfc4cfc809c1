package com.jalralio.recwi_ngle_thart;

/**
 * One mod of the list: its idRob, its image's URL, and the GameUrl of its file.
 */
public class AdItem {
    private final int id;
    private final String image;
    private final String gameUrl;

    public AdItem(int id, String image, String gameUrl) {
        this.id = id;
        this.image = image;
        this.gameUrl = gameUrl;
    }

    public String getImage() {
        return image;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
