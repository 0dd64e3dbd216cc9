/*
 * Builds and submits web-app performance monitor records. performanceLoggerV2 sets the fixed
 * params, then joins param4, an optional ucId and the log context's action token into one
 * "^"-separated string. fillExtParam splits that string back into ext params before the record is
 * sent along with the log header.
 */
package com.alipay.mobile.nebulauc.impl.network;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.monitor.Performance;
import com.alipay.mobile.common.logging.api.monitor.PerformanceID;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5LogProvider;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.HashMap;
import java.util.Map;

public class H5NetWorkUtil
{
  // splits a "^"-separated list into ext params; "key=value" entries become named params
  private static Performance fillExtParam(Performance performance, String paramStr)
  {
    if ((performance == null) || (TextUtils.isEmpty(paramStr)))
      return performance;
    // A single entry without "^" is stored whole as param4, even if it contains "=".
    if (!paramStr.contains("^"))
    {
      performance.addExtParam("param4", paramStr);
      return performance;
    }
    String[] params = paramStr.split("\\^");
    int count = params.length;
    int i = 0;
    int extIndex = 0;
    while (i < count)
    {
      String param = params[i];
      if (!TextUtils.isEmpty(param))
      {
        if (!param.contains("="))
        {
          // Bare entries are numbered by their own count, skipping empty and keyed ones, so
          // "x^k=v^y" gives ext0=x and ext1=y.
          performance.addExtParam("ext" + extIndex, param);
          extIndex++;
        }
        else
        {
          // Only the first "=" splits, so "a=b=c" gives key "a" and value "b=c", and "a=" gives an
          // empty value.
          int index = param.indexOf("=");
          String key = param.substring(0, index);
          String value = "";
          if (index < -1 + param.length())
            value = param.substring(index + 1);
          performance.addExtParam(key, value);
        }
      }
      i++;
    }
    return performance;
  }

  public static String getToken()
  {
    return LoggerFactory.getLogContext().getContextParam("actionToken");
  }

  public static void performanceLoggerV2(String seedID, String ucId, String param1, String param2, String param3, String param4, String logHeader)
  {
    Performance performance = new Performance();
    performance.setSubType(seedID);
    performance.setParam1(param1);
    performance.setParam2(param2);
    performance.setParam3(param3);
    String str = param4 == null ? "" : param4;
    if (!TextUtils.isEmpty(ucId))
    {
      if (!TextUtils.isEmpty(param4))
        str = param4 + "^";
      str = str + "ucId=" + ucId;
    }
    // Example: param4 "p", ucId "u" and token "t" give "p^ucId=u^token=t". Because "^token=" is
    // always appended, fillExtParam always takes the split path, and a null token becomes the text
    // "null".
    String extParams = str + "^token=" + getToken();
    performance = fillExtParam(performance, extParams);
    Map<String, String> headerMap = new HashMap<>();
    headerMap.put("header", logHeader);
    LoggerFactory.getMonitorLogger().performance(PerformanceID.MONITORPOINT_WEBAPP, performance, headerMap);
  }

  /**
   * Returns an empty string when the page is null or the provider lookup yields null.
   */
  public static String getUniteParam4(H5Page page)
  {
    if (page == null)
      return "";
    H5LogProvider h5LogProvider = (H5LogProvider)H5Utils.getProvider(H5LogProvider.class.getName());
    if (h5LogProvider != null)
      return h5LogProvider.getUniteParam4(page);
    return "";
  }
}
