package com.example.retygu.smartSite.model.securityExamine;

import java.util.List;

/**
 * One page of patrol records (showInspectRfidList), newest first.
 */
public class SecurityListModel {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String labelNo;
        /** The patrolled place: the name of the device the label is bound to. */
        private String addr;
        private String timeCheck;
        private String checkUser;

        public String getLabelNo() {
            return labelNo;
        }

        public String getAddr() {
            return addr;
        }

        public String getTimeCheck() {
            return timeCheck;
        }

        public String getCheckUser() {
            return checkUser;
        }
    }
}
