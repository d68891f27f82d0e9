package com.example.retygu.smartSite.model.projectProgress;

/**
 * 新增进度的结果: isSuccess 1 when the record was saved.
 */
public class ProjectIncreaseProgressModel {

    private int status;
    private int isSuccess;

    public int getStatus() {
        return status;
    }

    public int getIsSuccess() {
        return isSuccess;
    }
}
