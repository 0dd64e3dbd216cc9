/*
 * Loads line and stop data from the XMBRTStation.json asset and turns it into StationInfoBean
 * objects, each holding its own SiteInfoBean list. readStationJson reads the asset text, and
 * parseStations walks the top-level array, handing each siteInfo array to parseSites.
 * getSiteNameMap flattens the result into a map from siteId to siteName. Read and parse errors are
 * logged rather than thrown, so callers get partial or empty results instead of exceptions.
 */
package com.quavevo.xmbrtlib.settings

import com.quavevo.xmbrtlib.XMBRTLib
import com.quavevo.xmbrtlib.bean.SiteInfoBean
import com.quavevo.xmbrtlib.bean.StationInfoBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object StationInfoLoader {


    private fun parseStations(stationJsonString: String): ArrayList<StationInfoBean> {
        var jsonObject: JSONObject
        var id: String
        var name: String
        var jsonArr: JSONArray
        var siteInfoBeans: List<SiteInfoBean>
        val stationInfoBeans = ArrayList<StationInfoBean>()
        // A JSONException, including the one raised for an empty string, ends the loop but keeps
        // the stations already added.
        try {
            val jsonArray = JSONArray(stationJsonString)
            val size = jsonArray.length()
            for (i in 0 until size) {
                jsonObject = jsonArray.getJSONObject(i)
                id = jsonObject.getString("lineId")
                name = jsonObject.getString("lineName")
                jsonArr = jsonObject.getJSONArray("siteInfo")
                // parseSites catches its own errors, so a bad site cuts that station's site list
                // short without dropping the station itself.
                siteInfoBeans = parseSites(jsonArr)
                StationInfoBean(id, name, siteInfoBeans).let {
                    stationInfoBeans.add(it)
                }
            }
        } catch (e: JSONException) {
            Logger.error("StationInfoUtils", "JSONException formatStationJsonString: $e")
        }
        return stationInfoBeans
    }

    private fun parseSites(jsonArray: JSONArray): ArrayList<SiteInfoBean> {
        val size = jsonArray.length()
        val siteInfoBeans = ArrayList<SiteInfoBean>()
        try {
            for (i in 0 until size) {
                val jsonObject = jsonArray.getJSONObject(i)
                val siteId = jsonObject.getString("siteId")
                val siteName = jsonObject.getString("siteName")
                siteInfoBeans.add(SiteInfoBean(siteId, siteName))
            }
        } catch (e: JSONException) {
            Logger.error("StationInfoUtils", "JSONException formatSiteJsonString : $e")
        }
        return siteInfoBeans
    }

    /**
     * On IOException, whatever was read so far, possibly nothing, is returned, and parseStations
     * then yields a partial or empty list.
     */
    private fun readStationJson(): String {
        val stringBuilder = StringBuilder()
        try {
            val ass = XMBRTLib.getContext().assets
            val bf = BufferedReader(InputStreamReader(ass.open("XMBRTStation.json")))
            // Lines are joined without separators
            bf.use {
                for (line in it.lineSequence()) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Logger.error("StationInfoUtils", "getStationJson : $e")
        }

        return stringBuilder.toString()
    }

    /**
     * Nothing is cached: each call reopens the asset and parses it again.
     */
    fun getStations(): List<StationInfoBean> {
        return parseStations(readStationJson())
    }

    fun getSiteNameMap(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        for (stationInfo in getStations()) {
            for (siteInfo in stationInfo.siteInfo) {
                // When a siteId appears under several lines, the map keeps the name from the last
                // line iterated.
                hashMap[siteInfo.siteId] = siteInfo.siteName
            }
        }
        return hashMap
    }

}
