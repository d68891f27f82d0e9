package com.example.retygu.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录: the user and the projects they may switch between (the home screen's popup).
 */
public class LoginBean {

    private int status;
    private UserInfoBean userInfo;

    public int getStatus() {
        return status;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {

        private int id;
        private String name;
        /** 2 是整改人. */
        private int userType;
        /** 2 是专家用户. */
        private int depth;
        private List<ProjectInfoListBean> projectInfoList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getUserType() {
            return userType;
        }

        public int getDepth() {
            return depth;
        }

        public List<ProjectInfoListBean> getProjectInfoList() {
            return projectInfoList;
        }

        /** Passed to the home screen in an intent extra, so it is Serializable. */
        public static class ProjectInfoListBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
