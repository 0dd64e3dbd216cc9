/*
 * Builds a static lookup from four-character station codes to Ningbo metro station names once,
 * when the class loads, from two ordered name arrays. Lookups never return null.
 */
package com.pelvovo.qrcodesdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 宁波地铁站点表。站点编码为两位线路号加两位站序，如 0110 为1号线第10站
 */
public class StationInfo {

    /**
     * Order matters: the position in the array, counted from 1, becomes the last two digits of
     * each station's code.
     */
    private static final String[] LINE_1 = {
            "高桥西", "高桥", "梁祝", "芦港", "徐家漕长乐", "望春桥", "泽民", "大卿桥", "西门口", "鼓楼",
            "东门口", "江厦桥东", "舟孟北路", "樱花公园", "福明路", "世纪大道", "海晏北路", "福庆北路",
            "盛莫路", "东环南路", "邱隘", "五乡", "宝幢", "邬隘", "大碶", "松花江路", "中河路", "长江路", "霞浦"};

    private static final String[] LINE_2 = {
            "栎社国际机场", "栎社", "鄞州大道", "石碶", "轻纺城", "藕池", "客运中心", "丽园南路", "云霞路",
            "宁波火车站", "城隍庙", "鼓楼", "外滩大桥", "正大路", "倪家堰", "压赛堰", "大通桥", "孔浦", "路林",
            "三官堂", "宁波大学", "清水浦"};

    private static final Map<String, String> STATIONS = new HashMap<>();

    static {
        put("01", LINE_1);
        put("02", LINE_2);
    }

    private static void put(String lineCode, String[] names) {
        for (int i = 0; i < names.length; i++) {
            // %02d pads the 1-based index, so line "01" at index 0 gives "0101" and at index 9
            // gives "0110".
            STATIONS.put(String.format("%s%02d", lineCode, i + 1), names[i]);
        }
    }

    /**
     * @param stationCode 站点编码
     * @return 站点名称，未知编码为空字符串
     */
    public static String getStationName(String stationCode) {
        // Unknown codes, and a null code, find nothing in the HashMap and give the empty string.
        String name = STATIONS.get(stationCode);
        return name == null ? "" : name;
    }
}
