package com.example.retygu.smartSite.model.projectProgress;

/**
 * 图片上传: resultData is the stored path, shown under R.string.photoHead.
 */
public class FileUpLoadModel {

    private int status;
    private String resultData;

    public int getStatus() {
        return status;
    }

    public String getResultData() {
        return resultData;
    }
}
