/*
 * Gives fastjson the full List<EggConfigPB> type for parsing the cached config JSON.
 */
package com.alipay.mobile.egg.chatapp;

import com.alibaba.fastjson.TypeReference;
import com.alipay.mobilechat.biz.outservice.rpc.pb.EggConfigPB;

import java.util.List;

final class EggConfigListType extends TypeReference<List<EggConfigPB>> {
    EggConfigListType(EggMgr eggMgr) {
    }
}
