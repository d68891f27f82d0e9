package com.example.retygu.smartSite.model.projectProgress;

/**
 * A folder of local images: its path, the first image found in it and how many it holds.
 */
public class FolderModel {

    private String dir;
    private String firstImgPath;
    private int count;

    public FolderModel() {
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /** The folder's own name, the last part of its path. */
    public String getName() {
        return dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
