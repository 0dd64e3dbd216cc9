/*
 * Lists the fields of the QR code data in declaration order, each with a position number and a
 * length. getIndex gives a field's start offset as the sum of the lengths declared before it. For
 * eALL, getLength returns the sum of all other lengths, which is 100 here. Offsets therefore
 * depend on declaration order and on eALL staying last.
 */
package com.quavevo.xmbrtlib.common;

/**
 * 二维码硬件码、Mac码枚举类
 */
public enum CodeEnum {
    /**
     * 操作系统类型
     */
    eOSType(0, 1),
    /**
     * 蓝牙MAC
     */
    eBleMac(1, 6),
    /**
     * 用户编码
     */
    eUserID(2, 10),
    /**
     * 用户认证
     */
    eUserAuth(3, 4),
    /**
     * 银行MAC
     */
    eBankMac(4, 4),
    /**
     * 城市编码
     */
    eCity(5, 2),
    /**
     * 行业编码
     */
    eIndustry(6, 2),
    /**
     * 商户编号
     */
    eMerchantNum(7, 4),
    /**
     * 商户ID
     */
    eMerchantID(8, 10),
    /**
     * 卡种代码
     */
    eCardType(9, 2),
    /**
     * 卡计数
     */
    eCardCnt(10, 2),
    /**
     * 交易标记
     */
    eTransFlag(11, 1),
    /**
     * 刷卡进站站点
     */
    eEntSite(12, 4),
    /**
     * 刷卡进站时间
     */
    eEntTime(13, 4),
    /**
     * 刷卡出站站点
     */
    eExtSite(14, 4),
    /**
     * 刷卡出站时间
     */
    eExtTime(15, 4),
    /**
     * 交易金额
     */
    eTransMoney(16, 2),
    /**
     * 当前累计值
     */
    eThisSum(17, 4),
    /**
     * 当前次数
     */
    eThisCount(18, 2),
    /**
     * 预留区
     */
    eRfu(19, 8),
    /**
     * MAC
     */
    eMac(20, 4),
    /**
     * 因子
     */
    eFactor(21, 8),
    /**
     * 有效期
     */
    eExpire(22, 4),
    /**
     * 应用MAC
     */
    eAppMac(23, 4),

    /**
     * 所有二维码内容加起来的字段
     */
    eALL(24, 0);

    /**
     * 字段索引
     */
    private int position;
    /**
     * 字段长度
     */
    private int length;

    CodeEnum(int pos, int len) {
        this.position = pos;
        this.length = len;
    }

    /**
     * 获取字段在二维码数据中的起始偏移，即前面所有字段长度之和
     * @return 起始偏移
     */
    public int getIndex() {
        // For example, eUserID starts at 1 + 6 = 7. The loop matches by position, so positions
        // must be unique.
        if (position != 0) {
            int index = 0;
            for (CodeEnum codeEnum : CodeEnum.values()) {
                if (codeEnum.getPosition() == this.position) {
                    break;
                }
                index += codeEnum.getLength();
            }
            return index;
        }
        return 0;
    }

    /**
     * 获取字段长度，eALL为其余所有字段长度之和
     * @return 字段长度
     */
    public int getLength() {
        if (this.position == CodeEnum.eALL.getPosition()) {
            int len = 0;
            // values().length - 1 leaves out eALL itself, so eALL must remain the final constant.
            for (int i = 0; i < CodeEnum.values().length - 1; i++) {
                len += CodeEnum.values()[i].getLength();
            }
            return len;
        }
        return this.length;
    }

    public int getPosition() {
        return this.position;
    }
}
