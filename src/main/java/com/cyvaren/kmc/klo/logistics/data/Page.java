package com.cyvaren.kmc.klo.logistics.data;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A page of a document: the images taken of it (the last one current), which side of its sheet
 * it is, and the document it belongs to once added to one.
 */
public class Page {

    public enum Side {
        FRONT, BACK
    }

    private final String pageID = UUID.randomUUID().toString();
    private final String sheetID = UUID.randomUUID().toString();
    private final List<Image> images = new ArrayList<>();
    private Side side = Side.FRONT;
    private String documentID = "";

    public String getPageID() {
        return pageID;
    }

    public String getSheetID() {
        return sheetID;
    }

    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    public String getDocumentID() {
        return documentID;
    }

    void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public List<Image> getImages() {
        return images;
    }

    public void addImage(Image image) {
        images.add(image);
    }

    public void removeImage(String imageID) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getImageID().equals(imageID)) {
                images.remove(i);
                return;
            }
        }
    }

    /** The index of the current (last added) image; -1 when there are none. */
    public int getCurrentImageIndex() {
        return images.size() - 1;
    }
}
