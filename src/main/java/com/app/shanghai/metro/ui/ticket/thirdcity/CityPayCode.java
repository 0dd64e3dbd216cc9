/*
 * Pairs each way of opening a city ride code with its display name and the code string sent for
 * it, with one constant per payment channel.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

public enum CityPayCode {
    CityPayCodeUnion("银联","unionmetropay"),
    CityPayCodeAlipay("支付宝","metropay"),
    CityPayCodeWechat("微信","wechatmetropay"),
    CityPayCodeJd("京东","jdmetropay");

    CityPayCode(String cityPayName, String cityPayCode) {
        this.cityPayName = cityPayName;
        this.cityPayCode = cityPayCode;
    }

    /**
     * 开通方式名称
     */
    private String cityPayName;

    /**
     * 开通方式编码
     */
    private String cityPayCode;

    public String getCityPayName() {
        return cityPayName;
    }

    /**
     * Enum constants are single shared instances, so a setter call here changes the value for
     * every user of that constant.
     */
    public void setCityPayName(String cityPayName) {
        this.cityPayName = cityPayName;
    }

    public String getCityPayCode() {
        return cityPayCode;
    }

    public void setCityPayCode(String cityPayCode) {
        this.cityPayCode = cityPayCode;
    }
}
