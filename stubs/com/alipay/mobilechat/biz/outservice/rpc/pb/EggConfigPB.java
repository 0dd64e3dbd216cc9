package com.alipay.mobilechat.biz.outservice.rpc.pb;

/**
 * Stand-in for the chat server's egg configuration record (its RPC model, read with fastjson): a
 * keyword or tag, the resource to show, its type and link, and when it is valid.
 */
public class EggConfigPB {
    public String eggId;
    public String eggName;
    public String keyword;
    public String tag;
    public String resourceId;
    public String type;
    public String url;
    public long startTime;
    public long expireTime;
}
