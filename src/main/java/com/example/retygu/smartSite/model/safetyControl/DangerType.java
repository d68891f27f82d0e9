/*
 * Describes a node of the hazard category tree. A node holds its id, name and comments, its
 * creation and modification times and users, a flag, a status, a level, a deadline and its child
 * nodes. The class is recursive, since children holds more DangerType objects. It exposes setters
 * only, with no getters in this class.
 */
package com.example.retygu.smartSite.model.safetyControl;

import java.util.ArrayList;

/**
 * A node of the hazard category tree (getSecurityDangerType / getQualityDangerType).
 */
public class DangerType {

    private int id;
    private String name;
    private String comments;
    private String createTime;
    private String modifyTime;
    private int flag;
    private int createUser;
    private int modifyUser;
    private int status;
    private int level;
    /**
     * The deadline is an int here, whereas the hazard detail carries its deadline as a string.
     */
    private int deadline;
    /**
     * Because the children are of the same type, the tree can nest to any depth.
     */
    private ArrayList<DangerType> children;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setModifyUser(int modifyUser) {
        this.modifyUser = modifyUser;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setChildren(ArrayList<DangerType> children) {
        this.children = children;
    }
}
