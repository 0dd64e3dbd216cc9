/*
 * Persists a set of code-info fields through RecordPresenter and judges whether they are usable.
 * saveCodeInfo writes a bean's fields, replacing nulls with zero-filled defaults, and getCodeInfo
 * rebuilds a bean from the stored values. getCodeStatus first requires six fields to be non-empty,
 * then derives a status from a time window held in factor: 1003 when fields are missing or the
 * window has passed, 1001 when more than an hour is left, and 1002 otherwise.
 */
package com.quavevo.xmbrtlib.settings

import com.quavevo.xmbrtlib.bean.CodeInfoBean

object CodeInfoStore {

    /**
     * Arguments are positional, so their order must match the order of CodeInfoBean's constructor
     * parameters.
     */
    @JvmStatic
    fun getCodeInfo() = CodeInfoBean(
        RecordPresenter.getCityCode(),
        RecordPresenter.getBusinessCode(),
        RecordPresenter.getMerchantNo(),
        RecordPresenter.getMerchantAcc(),
        RecordPresenter.getConProKey(),
        RecordPresenter.getFactor(),
        RecordPresenter.getToken(),
        RecordPresenter.getUserAuth(),
        RecordPresenter.getBankMac(),
        RecordPresenter.getCardType(),
        RecordPresenter.getCardCnt(),
        RecordPresenter.getDataMac(),
        RecordPresenter.getRfu(),
    )

    private fun checkTimeValidity(): Int {
        val factor = RecordPresenter.getFactor()
        val nowSecond = System.currentTimeMillis().div(1000)
        // First 8 hex digits: a time in seconds; last 3 hex digits: a span in minutes
        val start = factor.substring(0, 8).mHex()
        val end = factor.substring(factor.length - 3, factor.length).mHex() * 60

        // Seconds left until start + end. For example, an end part parsing to 60 gives 3600, and a
        // time 100 s after start gives 3500, which maps to 1002.
        val nowPass = end + start - nowSecond
        return when {
            nowPass<0L -> 1003
            nowPass > 3600 -> 1001
            else -> 1002
        }
    }

    private fun hasAllFields(): Boolean {
        return RecordPresenter.getBankMac().isNotEmpty()
                && RecordPresenter.getConProKey().isNotEmpty()
                && RecordPresenter.getFactor().isNotEmpty()
                && RecordPresenter.getToken().isNotEmpty()
                && RecordPresenter.getUserAuth().isNotEmpty()
                && RecordPresenter.getDataMac().isNotEmpty()
    }

    fun getCodeStatus(): Int {
        return if (hasAllFields()) {
             checkTimeValidity()
        } else {
            1003
        }
    }

    fun saveCodeInfo(codeInfo: CodeInfoBean) {
        RecordPresenter.setBankMac(codeInfo.bankMac ?: "00000000")
        RecordPresenter.setBusinessCode(codeInfo.businessCode ?: "0000")
        RecordPresenter.setCardCnt(codeInfo.cardCnt)
        RecordPresenter.setCardType(codeInfo.cardType ?: "0000")
        RecordPresenter.setCityCode(codeInfo.cityCode ?: "0000")
        // Unlike the other fields, a null conProKey is stored as empty, so hasAllFields then fails
        // and getCodeStatus returns 1003.
        RecordPresenter.setConProKey(codeInfo.conProKey ?: "")
        RecordPresenter.setDataMac(codeInfo.dataMac ?: "00000000")
        RecordPresenter.setFactor(codeInfo.factor ?: "0000000000000000")
        RecordPresenter.setMerchantAcc(codeInfo.merchantAcc ?: "00000000000000000000")
        RecordPresenter.setMerchantNo(codeInfo.merchantNo ?: "00000000")
        RecordPresenter.setRfu(codeInfo.rfu ?: "0000000000000000")
        RecordPresenter.setToken(codeInfo.token ?: "00000000000000000000")
        RecordPresenter.setUserAuth(codeInfo.userAuth ?: "00000000")
    }

}
