package com.example.retygu.common.model;

/**
 * The number of the project's unread risk alarms, shown on the home menu's 风险预警 badge.
 */
public class ProjectRiskNumModel {

    private int riskNum;

    public int getRiskNum() {
        return riskNum;
    }
}
