package com.example.retygu.smartSite.model.projectProgress;

/**
 * A month ("yyyy-MM") of the progress filter, checked when it is the one shown.
 */
public class BeginDate {

    private String date;
    private boolean checked;

    public BeginDate(String date, boolean checked) {
        this.date = date;
        this.checked = checked;
    }

    public String getDate() {
        return date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
