/*
 * Groups small value types used as events and parameters: empty marker classes, one-field holders
 * for text, numbers and flags, route parameters, a station wrapper, a search result and city code
 * constants. All fields are public and mutable, and no constructor checks its arguments.
 */
package com.app.shanghai.metro;

import com.app.shanghai.metro.bean.SearchPointBean;
import com.app.shanghai.metro.output.Station;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;

public class Models {

    public static class EmptyMarker {
    }

    public static class SilentEvent {
    }

    public static class RefreshEvent {
    }

    public static class SyncEvent {
    }

    /**
     * Unlike the other holders this class is not static, so creating one needs an enclosing Models
     * instance, as in new Models().new InnerTextHolder(text).
     */
    public class InnerTextHolder {
        public String text;

        public InnerTextHolder(String text) {
            this.text = text;
        }
    }

    public static class CountHolder {
        public int count;

        public CountHolder(int count) {
            this.count = count;
        }
    }

    public static class IntHolder {
        public int value;

        public IntHolder(int value) {
            this.value = value;
        }
    }

    /**
     * Each constructor sets one field and leaves the other at its default, and nothing records
     * which one was set: new IdOrName(5) leaves stringValue null, and new IdOrName("a") leaves
     * intValue 0.
     */
    public static class IdOrName {
        public int intValue;
        public String stringValue;
        public IdOrName(String val) {
            this.stringValue = val;
        }
        public IdOrName(int val) {
            this.intValue = val;
        }
    }

    public static class TextHolder {
        public String text;

        public TextHolder(String text) {
            this.text = text;
        }
    }

    public static class NameHolder {
        public String name;

        public NameHolder(String name) {
            this.name = name;
        }
    }

    public static class CodeHolder {
        public String code;

        public CodeHolder(String code) {
            this.code = code;
        }
    }

    public static class EnabledFlag {
        public boolean enabled;

        public EnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class SelectedFlag {
        public boolean selected;

        public SelectedFlag(boolean selected) {
            this.selected = selected;
        }
    }

    public static class LoadingFlag {
        public boolean loading;

        public LoadingFlag(boolean loading) {
            this.loading = loading;
        }
    }

    public static class VisibleFlag {
        public boolean visible;

        public VisibleFlag(boolean visible) {
            this.visible = visible;
        }
    }

    public static class RouteParams {
        public String cityCode, stationName, lineName;

        public RouteParams(String cityCode, String stationName, String lineName) {
            this.cityCode = cityCode;
            this.stationName = stationName;
            this.lineName = lineName;
        }
    }

    /**
     * There is no constructor, so all three fields start at 0 until assigned.
     */
    public static class TimingInfo {
        public int index;
        public long timestamp;
        public int retryCount;
    }

    public static class CityCodes {
        public int cityCode;

        /**
         * These constants are read from the CityCode enum when the class is first initialised; the
         * long-named ones below alias them, so suzhouCode equals sjCode and shanghaiCode equals
         * shCode.
         */
        public static final int shCode = CityCode.CityCodeSh.getCityCode();
        public static final int sjCode = CityCode.CityCodeSj.getCityCode();
        public static final int nbCode = CityCode.CityCodeNb.getCityCode();
        public static final int hzCode = CityCode.CityCodeHz.getCityCode();
        public static final int xmCode = CityCode.CityCodeXm.getCityCode();
        public static final int wzCode = CityCode.CityCodeWz.getCityCode();
        public static final int hfCode = CityCode.CityCodeHf.getCityCode();
        public static final int njCode = CityCode.CityCodeNj.getCityCode();
        public static final int szCode = CityCode.CityCodeSz.getCityCode();
        public static final int shanghaiCode = shCode;
        public static final int suzhouCode = sjCode;
        public static final int ningboCode = nbCode;
        public static final int hangzhouCode = hzCode;
        public static final int xiamenCode = xmCode;
        public static final int wenzhouCode = wzCode;
        public static final int hefeiCode = hfCode;
        public static final int nanjingCode = njCode;
        public static final int shenzhenCode = szCode;
        /**
         * The instance field cityCode is separate from the static constants; the constructor sets
         * only that field.
         */
        public CityCodes(int cityCode) {
            this.cityCode = cityCode;
        }
    }

    public static class StationHolder {
        public Station station;

        public StationHolder(Station station) {
            this.station = station;
        }
    }

    public static class SearchResult {
        public SearchPointBean point;
        public String keyword;
        public boolean exactMatch;

        /**
         * Holds a point with the keyword that found it and whether that keyword matched exactly.
         */
        public SearchResult(SearchPointBean point, String keyword, boolean exactMatch) {
            this.point = point;
            this.keyword = keyword;
            this.exactMatch = exactMatch;
        }
    }
}
