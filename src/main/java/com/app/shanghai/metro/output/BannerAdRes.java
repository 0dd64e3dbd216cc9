package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * The adverts of a page; the home page sorts them into the slot lists before caching.
 */
public class BannerAdRes extends BaseResponse {
    public List<BannerAd> bannerList;
    public ArrayList<BannerAd> topBannerList;
    public ArrayList<BannerAd> popBannerList;
    public ArrayList<BannerAd> centerBannerList;
    public ArrayList<BannerAd> centerSpecialBannerList;
}
