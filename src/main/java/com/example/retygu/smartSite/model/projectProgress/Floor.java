package com.example.retygu.smartSite.model.projectProgress;

/**
 * A building of the progress filter, checked when it is the one shown.
 */
public class Floor {

    private int id;
    private String name;
    private boolean checked;

    public Floor(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
