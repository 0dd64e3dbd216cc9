/*
 * Parses two clean items from config JSON with fastjson. It checks that toKey joins id, md5 and et
 * with "#", and that an item without "et" keeps −1, giving "c#d#-1".
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.items;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.List;

/** Cache-clean config items as the config JSON gives them. */
public class SingleCleanItemTest {

    @Test
    public void itemsParseFromTheConfigAndAMissingEndTimeStaysMinusOne() {
        List<SingleCleanItem> items = JSON.parseArray("[{\"id\":\"a\",\"md5\":\"b\",\"et\":5},{\"id\":\"c\",\"md5\":\"d\"}]",
                SingleCleanItem.class);

        assertEquals("a#b#5", items.get(0).toKey());
        assertEquals("c#d#-1", items.get(1).toKey());
    }
}
