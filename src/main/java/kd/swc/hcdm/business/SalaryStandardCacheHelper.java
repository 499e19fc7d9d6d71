/*
 * Keeps per-page salary standard working data in one shared application cache, each entry keyed as
 * prefix&pageId. Entry data and the standard grid page id are also copied into a static in-process
 * map keyed prefix&pageId&requestId, so repeated reads in the same request skip the shared cache.
 * On a local miss, a getter copies the value into that map only when the shared cache returns one.
 * clearCache removes four kinds of shared entries for a page and drops every local entry for that
 * page id, whatever its request. Writers accept Object while getters cast or read a fixed class,
 * so callers must store the matching type under each prefix.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Maps;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataOutbound;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKeyOutbound;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdGridOutbound;
import kd.swc.hsbp.common.cache.ISWCAppCache;
import kd.swc.hsbp.common.cache.SWCAppCache;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * 薪酬标准缓存
 */
public class SalaryStandardCacheHelper {

    /**
     * Name of the shared application cache that every read and write goes through via getCache.
     */
    public static final String SALARY_STANDARD_CACHE_KEY = "hcdm_salarystandard_appcache";

    /**
     * 薪酬标准网格数据缓存
     */
    private static final String SALARY_STANDARD_GRID_PREFIX = "salary_standard_grid_data";

    /**
     * 小视图对比设置界面左侧页面缓存
     */
    private static final String LITTLE_CONTRAST_SET_GRID_PREFIX = "little_contrast_set_grid_prefix";

    /**
     * 全屏对比设置界面左侧页面缓存
     */
    private static final String ALL_CONTRAST_SET_GRID_PREFIX = "all_contrast_set_grid_prefix";

    /**
     * 薪等薪档key数据缓存
     */
    private static final String GRADE_RANK_KEY_DATA_PREFIX = "grade_rank_key_data_prefix";

    /**
     * 标准网格页面ID
     */
    private static final String STD_GRID_PAGE_ID_KEY = "std_grid_page_id_key";


    /**
     * 薪酬标准分录基本信息
     */
    private static final String SALARY_STANDARD_ENTRY_DATA_PREFIX = "salary_standard_entry_data";

    /**
     * 薪酬标准重新计算一次数据
     * 重新计算有可能是最后一次计算，最后一次计算的数据，提交的时候要用
     */
    private static final String SALARY_STANDARD_LASTCALC_ENTRY_DATA_PREFIX = "salary_standard_lastcalc_entry_data";

    /**
     * 薪酬标准分录AP基本信息
     */
    private static final String SALARY_STANDARD_ENTRY_AP_PREFIX = "salary_standard_entry_ap";

    /**
     * Joins the parts of both key shapes; clearLocalCache splits on it and reads the page id from
     * the second part, so "salary_standard_entry_data&p1&r9" yields p1.
     */
    private static final String CACHE_KEY_SEPARATOR = "&";


    /**
     * Looks the cache up by name on each call instead of holding a reference.
     */
    private static ISWCAppCache getCache(){
        return SWCAppCache.get(SALARY_STANDARD_CACHE_KEY);
    }

    /**
     * Process-wide map shared by all threads and requests; the concurrent map lets clearLocalCache
     * remove entries while iterating over it, and that method is the only place entries are
     * removed.
     */
    private static Map<String, Object> localCache = Maps.newConcurrentMap();
    /**
     * 缓存薪酬标准的字段信息
     * @param pageId
     * @param o
     */
    public static void putEntryData(String pageId, Object o) {
        String key = generateKey(SALARY_STANDARD_ENTRY_DATA_PREFIX, pageId);
        getCache().put(key, o);
        // Also stored under the current request id, so a getEntryData later in the same request
        // returns this object without reading the shared cache.
        String localKey = generateLocalKey(SALARY_STANDARD_ENTRY_DATA_PREFIX, pageId, RequestContext.get().getRequestId());
        localCache.put(localKey, o);
    }

    /**
     * 获取薪酬标准的字段信息
     * @param pageId 页面ID
     * @return 薪酬标准分录总对象
     */
    public static SalaryStandardEntryData getEntryData(String pageId) {
        String localKey = generateLocalKey(SALARY_STANDARD_ENTRY_DATA_PREFIX, pageId, RequestContext.get().getRequestId());
        // The cast assumes putEntryData was given a SalaryStandardEntryData; any other type stored
        // under this key fails here with a ClassCastException.
        SalaryStandardEntryData entryData = (SalaryStandardEntryData) localCache.get(localKey);
        if (entryData == null){
            String key = generateKey(SALARY_STANDARD_ENTRY_DATA_PREFIX, pageId);
            entryData = getCache().get(key, SalaryStandardEntryData.class);
            // A null result is not kept locally, so a missing entry is looked up in the shared
            // cache again on every call.
            if (entryData !=null) {
                localCache.put(localKey, entryData);
            }
        }
        return entryData;
    }

    private static String generateLocalKey(String prefix, String pageId, String requestId){
        // For prefix std_grid_page_id_key, page p1 and request r9 this gives
        // "std_grid_page_id_key&p1&r9".
        return String.format("%s%s%s%s%s", prefix, CACHE_KEY_SEPARATOR, pageId, CACHE_KEY_SEPARATOR, requestId);
    }

    /**
     * 缓存薪酬标准最后一次计算的分录数据
     * @param pageId
     * @param o
     */
    public static void putLastCalcEntryData(String pageId, Object o) {
        String key = generateKey(SALARY_STANDARD_LASTCALC_ENTRY_DATA_PREFIX, pageId);
        // Shared cache only, with no local copy, so each getLastCalcEntryData reads the shared
        // cache.
        getCache().put(key, o);
    }

    /**
     * 获取薪酬标准最后一次计算的分录数据
     * @param pageId 页面ID
     * @return 薪酬标准分录总对象
     */
    public static SalaryStandardEntryData getLastCalcEntryData(String pageId) {
        String key = generateKey(SALARY_STANDARD_LASTCALC_ENTRY_DATA_PREFIX, pageId);
        return getCache().get(key, SalaryStandardEntryData.class);
    }

    /**
     * 缓存薪酬标准的网格信息
     * @param pageId 页面ID
     * @param o 对象
     */
    public static void putSalaryStandardGridData(String pageId, Object o) {
        String key = generateKey(SALARY_STANDARD_GRID_PREFIX, pageId);
        getCache().put(key, o);
    }


    /**
     * 获取薪酬标准网格信息
     * @param pageId 页面ID
     * @return 网格数据
     */
    public static SalaryStdGridOutbound getSalaryStandardGridData(String pageId) {
        String key = generateKey(SALARY_STANDARD_GRID_PREFIX, pageId);
        return getCache().get(key, SalaryStdGridOutbound.class);
    }

    /**
     * 缓存小视图对比设置界面左侧页面缓存
     *
     * @param pageId 页面ID
     * @param o      对象
     */
    public static void putLittleContrastSetGridData(String pageId, Object o) {
        String key = generateKey(LITTLE_CONTRAST_SET_GRID_PREFIX, pageId);
        getCache().put(key, o);
    }


    /**
     * 获取小视图对比设置界面左侧网格信息
     *
     * @param pageId 页面ID
     * @return 网格数据
     */
    public static ContrastDataOutbound getLittleContrastSetGridData(String pageId) {
        String key = generateKey(LITTLE_CONTRAST_SET_GRID_PREFIX, pageId);
        return getCache().get(key, ContrastDataOutbound.class);
    }



    /**
     * 缓存全屏对比设置界面左侧页面缓存
     *
     * @param pageId 页面ID
     * @param o      对象
     */
    public static void putAllContrastSetGridData(String pageId, Object o) {
        String key = generateKey(ALL_CONTRAST_SET_GRID_PREFIX, pageId);
        getCache().put(key, o);
    }


    /**
     * 获取全屏对比设置界面左侧网格信息
     *
     * @param pageId 页面ID
     * @return 网格数据
     */
    public static ContrastDataOutbound getAllContrastSetGridData(String pageId) {
        String key = generateKey(ALL_CONTRAST_SET_GRID_PREFIX, pageId);
        return getCache().get(key, ContrastDataOutbound.class);
    }

    /**
     * Shared cache only; clearCache does not remove this prefix, so grade rank key data outlives a
     * page clear.
     */
    public static void putGradeRankKeyData(String pageId, Object data) {
        String key = generateKey(GRADE_RANK_KEY_DATA_PREFIX, pageId);
        getCache().put(key, data);
    }

    public static GradeRankKeyOutbound getGradeRankKeyData(String pageId) {
        String key = generateKey(GRADE_RANK_KEY_DATA_PREFIX, pageId);
        return getCache().get(key, GradeRankKeyOutbound.class);
    }

    public static void putStdGridPageId(String pageId, Object data) {
        String key = generateKey(STD_GRID_PAGE_ID_KEY, pageId);
        getCache().put(key, data);
        String localKey = generateLocalKey(STD_GRID_PAGE_ID_KEY, pageId, RequestContext.get().getRequestId());
        // Mirrored locally like the entry data; getStdGridPageId casts the value to String, so
        // data should be a String.
        localCache.put(localKey, data);
    }

    public static String getStdGridPageId(String pageId) {
        String localKey = generateLocalKey(STD_GRID_PAGE_ID_KEY, pageId, RequestContext.get().getRequestId());
        // Local hit within the current request; otherwise falls back to the shared cache below.
        String gridPageId = (String) localCache.get(localKey);
        if (gridPageId == null){
            String gridPageIdKey = generateKey(STD_GRID_PAGE_ID_KEY, pageId);
            gridPageId = getCache().get(gridPageIdKey, String.class);
            if (gridPageId != null){
                localCache.put(localKey, gridPageId);
            }
        }
        return gridPageId;
    }

    /**
     * 清除缓存
     * @param pageId 页面id
     */
    public static void clearCache(String pageId){
        // Only entry, grid, little contrast and last calculation entries are removed from the
        // shared cache; all contrast, grade rank and grid page id entries for the page stay.
        String entryDataKey = generateKey(SALARY_STANDARD_ENTRY_DATA_PREFIX, pageId);
        String gridKey = generateKey(SALARY_STANDARD_GRID_PREFIX, pageId);
        String littleContrastKey = generateKey(LITTLE_CONTRAST_SET_GRID_PREFIX, pageId);
        String lastCalcKey = generateKey(SALARY_STANDARD_LASTCALC_ENTRY_DATA_PREFIX, pageId);
        getCache().remove(entryDataKey);
        getCache().remove(gridKey);
        getCache().remove(littleContrastKey);
        getCache().remove(lastCalcKey);
        // Local entries are matched by page id alone, so copies made by other requests for this
        // page are dropped too.
        clearLocalCache(pageId);
    }

    /**
     * 清除本地缓存中该页面的所有数据
     * @param pageId
     */
    private static void clearLocalCache(String pageId) {
        for (Map.Entry<String, Object> entry : localCache.entrySet()) {
            String key = entry.getKey();
            // Local keys have three parts, and split[1] is the page id; a key with fewer than two
            // parts is left in place.
            String[] split = key.split(CACHE_KEY_SEPARATOR);
            if (split.length >= 2){
                if (SWCStringUtils.equals(split[1], pageId)){
                    localCache.remove(key);
                }
            }
        }
    }

    private static String generateKey(String prefix, String pageId){
        // For the grid prefix and page p1 this gives "salary_standard_grid_data&p1".
        return String.format("%s%s%s", prefix, CACHE_KEY_SEPARATOR, pageId);
    }
}
