package com.app.shanghai.metro.ui.ticket.thirdcity;

/**
 * The cities whose ride codes the app offers. Each code is the merchant id the server's merchant
 * list gives that city (the list's merchantId, the saved "TicketType").
 */
public enum CityCode {
    CityCodeSh(100001),
    CityCodeSj(100002),
    CityCodeNb(100005),
    CityCodeHz(100006),
    CityCodeWz(100007),
    CityCodeHf(100008),
    CityCodeXm(100009),
    CityCodeNj(100010),
    CityCodeSz(100011);

    CityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 城市编码
     */
    private final int cityCode;

    public int getCityCode() {
        return cityCode;
    }
}
