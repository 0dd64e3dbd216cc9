/*
 * Holds the chat egg configuration and decides which egg effect, if any, a piece of text triggers.
 * Construction loads the cached JSON list. prepareEggData then builds a keyword pattern, a tag
 * pattern and an effect group per egg id, and schedules downloads of missing images. Lookups go
 * through getEggEffectGroupByKeyword, which picks content or business matching by the type set on
 * the shared instance and returns the first in-window match in list order.
 */
package com.alipay.mobile.egg.chatapp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.egg.EggEffect;
import com.alipay.mobile.egg.EggEffectGroup;
import com.alipay.mobile.egg.util.EggHelper;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilechat.biz.outservice.rpc.pb.EggConfigPB;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EggMgr {
  public static final String TAG = EggMgr.class.getSimpleName();
  /**
   * Null until setEggTyle is called; while it is null, getEggEffectGroupByKeyword matches nothing.
   */
  private EggType eggType;
  private MultimediaFileService fileService;
  /**
   * Package-visible so EggImageDownloadTask can iterate it; its order decides which egg wins when
   * several match.
   */
  List<EggConfigPB> mEggDataModelList = null;
  /**
   * Keyed by eggId, with entries only for eggs whose keyword is non-null; stays null until
   * prepareEggData sees a non-empty list.
   */
  private HashMap<String, Pattern> mContentPatternMap;
  /**
   * Same as the content map but built from each egg's tag.
   */
  private HashMap<String, Pattern> mBusinessPatternMap;
  /**
   * Keyed by eggId, so a repeated eggId overwrites the earlier group while both entries stay in
   * the list.
   */
  private HashMap<String, EggEffectGroup> mEggEffectMap;
  private static EggMgr sInstance = null;

  public enum EggType {

    /**
     * content egg
     */
    CONTENT,
    /**
     * business egg
     */
    BIZ;
  }

  /**
   * The cache is read right away, so a stored list is ready for lookups as soon as the instance
   * exists.
   */
  public EggMgr() {
    mEggDataModelList = new ArrayList<EggConfigPB>();
    fileService = (MultimediaFileService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(MultimediaFileService.class.getName());
    initEggData();
  }

  /**
   * Built lazily under the class lock. After destroyInstance, the next call builds a fresh
   * instance that reloads the cache and has no egg type set.
   */
  public synchronized static EggMgr getInstance() {
    if (sInstance == null) {
      sInstance = new EggMgr();
    }
    return sInstance;
  }

  public synchronized static boolean hasInstance() {
    return sInstance != null;
  }

  public synchronized static void destroyInstance() {
    sInstance = null;
  }

  private void initEggData() {
      // get data local, and prepare it.
      String json = EggHelper.getString("egg_config_list_pb");
      // An empty or absent cache leaves the list empty and the maps null.
      if (!StringUtils.isEmpty(json)) {
          try {
            mEggDataModelList.clear();
            // The list is cleared first, so a parse failure leaves it empty. If prepareEggData
            // throws afterwards, for example on a non-numeric eggId, the list stays filled while
            // the maps may be partly built.
            mEggDataModelList.addAll(JSON.parseObject(json, new EggConfigListType(EggMgr.this)));
            prepareEggData();
            LoggerFactory.getTraceLogger().warn(TAG, "initEggData:"+json);
          } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
          }
      }
  }

  public void prepareEggData() {
    // Returns before touching the maps, so an empty list keeps any maps built earlier.
    if (mEggDataModelList == null || mEggDataModelList.size() <= 0) {
      return;
    }
    // Order matters: lookups need both maps, and the download task reads the list just checked
    // here.
    createPatternMap();
    createEggEffectMap();
    downloadImage();
    LoggerFactory.getTraceLogger().warn(TAG, "prepareEggData end" + mEggDataModelList);
  }

  private void createPatternMap() {
    mContentPatternMap = new HashMap<String, Pattern>();
    mBusinessPatternMap = new HashMap<String, Pattern>();
    for (EggConfigPB mEggDataModel : mEggDataModelList) {
      String keyword = mEggDataModel.keyword;
      String tag = mEggDataModel.tag;
      if (keyword != null) {
        // For keyword "cake" this yields "(.*cake)": the trailing "|" is appended and then
        // replaced by ")". The keyword goes in unescaped, so regex syntax in it acts as regex.
        StringBuilder patternSb = new StringBuilder();
        patternSb.append('(');
        patternSb.append(".*").append(keyword).append("|");
        patternSb.replace(patternSb.length() - 1, patternSb.length(), ")");
        mContentPatternMap.put(mEggDataModel.eggId, Pattern.compile(patternSb.toString()));
      }
      if (tag != null) {
        // Tags get the same wrapping and go into the business map.
        StringBuilder patternSb = new StringBuilder();
        patternSb.append('(');
        patternSb.append(".*").append(tag).append("|");
        patternSb.replace(patternSb.length() - 1, patternSb.length(), ")");
        mBusinessPatternMap.put(mEggDataModel.eggId, Pattern.compile(patternSb.toString()));
      }
    }
  }

  private void createEggEffectMap() {
    mEggEffectMap = new HashMap<String, EggEffectGroup>();
    for (EggConfigPB mEggDataModel : mEggDataModelList) {
      EggEffectGroup group = getEffectGroup(mEggDataModel);
      mEggEffectMap.put(mEggDataModel.eggId, group);
    }
  }

  private EggEffectGroup getEffectGroup(EggConfigPB mEggDataModel) {
    // eggId must be a decimal integer string; otherwise parseInt throws and preparation stops.
    EggEffectGroup group = new EggEffectGroup(Integer.parseInt(mEggDataModel.eggId));
    EggEffect effect = new EggEffect(EggHelper.getEggImagePath(mEggDataModel.resourceId), true);
    effect.resourceId = mEggDataModel.resourceId;
    // Each group holds a single image effect lasting 2500.
    effect.setDuration(2500);
    group.addEggEffect(effect);
    group.setEffectGap(2);
    group.setEffectDuration(5000);
    // startTime and expireTime are read as epoch milliseconds by Date(long); lookups pass this
    // window to EggHelper.isAtTime.
    group.setStartTime(new Date(mEggDataModel.startTime));
    group.setEndTime(new Date(mEggDataModel.expireTime));
    group.type = mEggDataModel.type;
    group.url = mEggDataModel.url;
    return group;
  }

  /**
   * Shared state: ChatEggsEffectDisplayer sets CONTENT in its constructor, and the last caller's
   * choice applies to every user of the singleton.
   */
  public void setEggTyle(EggType type) {
    this.eggType = type;
  }

  public EggType getEggType() {
    return this.eggType;
  }

  private void downloadImage() {
      TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
      // The existence check runs on a parallel executor, so callers, including each successful
      // lookup, don't wait for file I/O.
      scheduleService.parallelExecute(new EggImageDownloadTask(this), "eggCheckIconExistsTask");
  }

  final void downloadFile(EggConfigPB mEggDataModel) {
          APFileReq req = new APFileReq();
          req.setCloudId(mEggDataModel.resourceId);
          // Saves to the same path EggImageDownloadTask checks, so a finished download stops later
          // requests for that resource.
          req.setSavePath(EggHelper.getEggImagePath(mEggDataModel.resourceId));
          fileService.downLoad(req, new EggFileDownloadCallback(this), "beehive_egg");
  }

  public EggEffectGroup getEggEffectGroupByKeyword(String str) {
    if (TextUtils.isEmpty(str)) return null;
      EggEffectGroup eggEffectGroup = null;
      if (getEggType() == EggType.CONTENT) {
          // Content mode searches only the first 100 characters, so a 250-character message is
          // matched on characters 0 to 99. Business mode uses the whole string.
          String parseStr = str.length() > 100 ? str.substring(0, 100) : str;
          eggEffectGroup = parseFirstMatchEffectGroupByContent(parseStr);
      } else if (getEggType() == EggType.BIZ){
          eggEffectGroup = parseFirstMatchEffectGroupByBusiness(str);
      }
      if(eggEffectGroup != null) {
          // Each hit triggers another image check, which fetches any image still missing.
          downloadImage();
      }
      return eggEffectGroup;
  }

  @SuppressLint("DefaultLocale")
  public EggEffectGroup parseFirstMatchEffectGroupByContent(String str) {
    if (TextUtils.isEmpty(str)) return null;
    // Lowercasing uses the default locale, which is why the lint warning is suppressed.
    str = str.toLowerCase();
    // The first egg in list order whose pattern is found and whose time window holds wins; later
    // matches are not considered.
    for (EggConfigPB mEggDataModel : mEggDataModelList) {
      if (mEggDataModel.keyword == null) {
        continue;
      }
      // find() on "(.*birthday)" succeeds wherever "birthday" occurs, for example in "happy
      // birthday to you".
      String key = mContentPatternMap.get(mEggDataModel.eggId).matcher(str).find() ? mEggDataModel.eggId : null;
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      EggEffectGroup mEggEffectGroup = (EggEffectGroup) mEggEffectMap.get(key);
      // A match outside its time window doesn't end the search; the loop moves on to the next egg.
      if (EggHelper.isAtTime(mEggEffectGroup)) {
          String pageTag = "";
          // Type "1" selects one SPM page tag and every other type selects the other; the tag
          // labels the exposure event.
          if("1".equals(mEggDataModel.type)) {
              pageTag = "a21.b2135.c8605";
          } else {
              pageTag = "a21.b2135.c8604.d15302";
          }
          Map<String, String> params = new HashMap<String, String>();
          params.put("keyword", mEggDataModel.keyword);
          params.put("name", mEggDataModel.eggName);
          // Each returned match is reported as an SPM exposure carrying the keyword and egg name.
          SpmTracker.expose(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), pageTag, "SocialChat", params);
          // The shared group object is stamped with the matching config, so callers read the
          // latest content match's data from it.
          mEggEffectGroup.eggDataModel = mEggDataModel;
          return mEggEffectGroup;
      }
    }
    return null;
  }

    @SuppressLint("DefaultLocale")
    public EggEffectGroup parseFirstMatchEffectGroupByBusiness(String str) {
        if (TextUtils.isEmpty(str)) return null;
        str = str.toLowerCase();
        for (EggConfigPB mEggDataModel : mEggDataModelList) {
            if (mEggDataModel.tag == null) {
                continue;
            }
            String key = mBusinessPatternMap.get(mEggDataModel.eggId).matcher(str).find() ? mEggDataModel.eggId : null;
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            EggEffectGroup mEggEffectGroup = (EggEffectGroup) mEggEffectMap.get(key);
            if (!EggHelper.isAtTime(mEggEffectGroup)) {
                continue;
            }
            String pageTag = "";
            if("1".equals(mEggDataModel.type)) {
                pageTag = "a21.b2135.c8605";
            } else {
                pageTag = "a21.b2135.c8604.d15302";
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("keyword", mEggDataModel.tag);
            params.put("name", mEggDataModel.eggName);
            SpmTracker.expose(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), pageTag, "SocialChat", params);
            return mEggEffectGroup;
        }
        return null;
    }
}
