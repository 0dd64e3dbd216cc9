/*
 * Holds one gate transaction as a packet type byte and a hexadecimal record, and cuts named fields
 * out of the record by their CodeEnum offsets relative to the transaction flag.
 */
package com.quavevo.xmbrtlib.bean;

import com.quavevo.xmbrtlib.common.CodeEnum;

/**
 * 一笔闸机交易：数据包类型和交易记录。记录为十六进制文本，字段依次为交易标记、进站站点、进站时间、
 * 出站站点、出站时间、交易金额、当前累计值、当前次数，长度同二维码中的对应字段（CodeEnum）
 */
public class TransactionBean {
    /**
     * Only toString reads it, printing it as two upper-case hex digits.
     */
    private byte intFlag;
    private String record;

    public void setIntFlag(byte intFlag) {
        this.intFlag = intFlag;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    /**
     * @return 记录中的一个字段，如 getField(CodeEnum.eEntSite)；无记录时为 null
     */
    public String getField(CodeEnum field) {
        if (record == null) {
            return null;
        }
        // Each byte is two hex characters, so offsets double. For example, a field 3 bytes past
        // eTransFlag with length 2 spans characters 6 to 9. A record shorter than the field's end
        // throws StringIndexOutOfBoundsException.
        int start = (field.getIndex() - CodeEnum.eTransFlag.getIndex()) * 2;
        return record.substring(start, start + field.getLength() * 2);
    }

    /**
     * @return 交易类型：6A 进站，6B 出站，6C BOM
     */
    public String getStrTransType() {
        return getField(CodeEnum.eTransFlag);
    }

    @Override
    public String toString() {
        return "TransactionBean{intFlag=" + String.format("%02X", intFlag & 0xFF)
                + ", transType=" + getStrTransType()
                + ", entSite=" + getField(CodeEnum.eEntSite)
                + ", entTime=" + getField(CodeEnum.eEntTime)
                + ", extSite=" + getField(CodeEnum.eExtSite)
                + ", extTime=" + getField(CodeEnum.eExtTime)
                + ", transMoney=" + getField(CodeEnum.eTransMoney)
                + ", thisSum=" + getField(CodeEnum.eThisSum)
                + ", thisCount=" + getField(CodeEnum.eThisCount) + "}";
    }
}
