/*
 * Points-rules screen that only supplies RegulationsActivity with a title and a fixed page URL to
 * show.
 */
package com.lc.exstreet.user.activity;

public class IntegralRegulationActivity extends RegulationsActivity {
    @Override
    public String getTitleName() {
        return "积分规则";
    }

    @Override
    public String getUrl() {
        return "http://app-server.example/index.php/mobile/user_info/integral_rule.html";
    }
}
