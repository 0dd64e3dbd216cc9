/*
 * Adds watermark settings on top of BaseWatermarkReq, which takes the file ids and zoom. Position,
 * transparency, width and height are primitives that default to 5, 80, 100 and 100. The padding
 * and percent values are Integer objects, so they stay null until set.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

/**
 * @Description 添加水印
 */
public class WatermarkReq extends BaseWatermarkReq {

    private String markId;
    /**
     * 位置，默认5
     */
    private int position = 5;
    /**
     * 透明度，默认80
     */
    private int transparency = 80;

    private int markWidth = 100;

    private int markHeight = 100;

    private Integer paddingX;

    private Integer paddingY;

    private Integer percent;

    public WatermarkReq(String fileIds, String zoom) {
        super(fileIds, zoom);
    }

    public final String getMarkId() {
        return markId;
    }

    public final void setMarkId(String markId) {
        this.markId = markId;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        // No range check is made here, so any int is stored.
        this.position = position;
    }

    public final int getTransparency() {
        return transparency;
    }

    public final void setTransparency(int transparency) {
        // The value is stored without a bounds check, negative values included.
        this.transparency = transparency;
    }

    public final int getMarkWidth() {
        return markWidth;
    }

    public final void setMarkWidth(int markWidth) {
        // Width and height are set separately, so changing one leaves the other at its current
        // value, which is 100 by default.
        this.markWidth = markWidth;
    }

    public final int getMarkHeight() {
        return markHeight;
    }

    public final void setMarkHeight(int markHeight) {
        this.markHeight = markHeight;
    }

    public final Integer getPaddingX() {
        return paddingX;
    }

    public final void setPaddingX(Integer paddingX) {
        this.paddingX = paddingX;
    }

    public final Integer getPaddingY() {
        return paddingY;
    }

    public final void setPaddingY(Integer paddingY) {
        this.paddingY = paddingY;
    }

    public final Integer getPercent() {
        return percent;
    }

    public final void setPercent(Integer percent) {
        // The Integer setters accept null, which puts the field back to its starting state of
        // null.
        this.percent = percent;
    }

}
