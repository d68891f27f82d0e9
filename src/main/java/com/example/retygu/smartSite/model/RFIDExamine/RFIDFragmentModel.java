package com.example.retygu.smartSite.model.RFIDExamine;

import java.util.List;

/**
 * The check items of a past inspection (addShowRfidInspectContent): status 0 无此项, 1 合格, 2 不合格.
 */
public class RFIDFragmentModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int status;
        private String item;

        public int getStatus() {
            return status;
        }

        public String getItem() {
            return item;
        }
    }
}
