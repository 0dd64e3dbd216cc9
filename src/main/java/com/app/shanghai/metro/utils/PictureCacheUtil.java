package com.app.shanghai.metro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.spmodel.PictureCacheModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the advert pictures of a page for the next start (PictureCacheModel under "PICTUREKEY"):
 * "splash" takes the page's first picture advert, "qrcode" the ticket screen's background picture
 * ("bgimage") and colour ("bgcolor", the colour in tinyTitle). A picture is downloaded to the
 * app's files; an advert no longer in the list is dropped with its file.
 */
public class PictureCacheUtil {

    public static void saveOrDeleteSplashPicture(String page, Context context, List<BannerAd> banners) {
        Context app = context.getApplicationContext();
        Observable.fromCallable(() -> {
            synchronized (PictureCacheUtil.class) {
            PictureCacheModel model = SharePreferenceUtils.getObject("PICTUREKEY", PictureCacheModel.class);
            if (model == null) {
                model = new PictureCacheModel();
            }
            BannerAd picture = null;
            BannerAd color = null;
            if (banners != null) {
                for (BannerAd banner : banners) {
                    if ("splash".equals(page) && picture == null && !TextUtils.isEmpty(banner.imageUrl)) {
                        picture = banner;
                    } else if ("qrcode".equals(page) && picture == null && "bgimage".equals(banner.showType) && !TextUtils.isEmpty(banner.imageUrl)) {
                        picture = banner;
                    } else if ("qrcode".equals(page) && color == null && "bgcolor".equals(banner.showType)) {
                        color = banner;
                    }
                }
            }
            if ("splash".equals(page)) {
                model.setSplashPicturePath(keep(app, page, model.getSplashPicturePath(), picture));
                model.setSplashClickUrl(picture != null ? picture.clickUrl : null);
                model.setDisplayRule(picture != null ? picture.displayRule : null);
            } else {
                model.setTicketPricutre(keep(app, page, model.getTicketPricutre(), picture));
                model.setTicketPricutreClick(picture != null ? picture.clickUrl : null);
                model.setTicketBgColor(color != null ? color.tinyTitle : null);
                model.setTicketBgColorClicl(color != null ? color.clickUrl : null);
            }
            SharePreferenceUtils.saveSharePerfence("PICTUREKEY", model);
            return model;
            }
        }).subscribeOn(Schedulers.io()).subscribe(model -> {
        }, e -> LogUtil.e("PictureCacheUtil", e.toString()));
    }

    /** The local path of the advert's picture (downloaded unless already there), or null. */
    private static String keep(Context context, String page, String oldPath, BannerAd banner) throws Exception {
        File file = banner == null ? null
                : new File(context.getFilesDir(), page + "_" + Integer.toHexString(banner.imageUrl.hashCode()));
        if (file != null && !file.exists()) {
            try (Response response = ApiService.getHttpClient().newCall(new Request.Builder().url(banner.imageUrl).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("picture " + banner.imageUrl + ": " + response.code());
                }
                byte[] bytes = response.body().bytes();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
        }
        if (oldPath != null && (file == null || !oldPath.equals(file.getAbsolutePath()))) {
            new File(oldPath).delete();
        }
        return file == null ? null : file.getAbsolutePath();
    }
}
