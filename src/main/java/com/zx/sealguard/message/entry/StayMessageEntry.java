package com.zx.sealguard.message.entry;

/**
 * Fixed overview row built locally: title, icon and message type.
 */
public class StayMessageEntry {
    private String title;
    private int img;
    private int type;

    public StayMessageEntry(String title, int img, int type) {
        this.title = title;
        this.img = img;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }

    public int getType() {
        return type;
    }
}
