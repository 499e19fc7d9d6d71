/*
 * Builds the form parameters for browsing the history records of a standard whose rows live in
 * hcdm_salarystandardhis. getOtherHisComboView queries the history rows whose bo equals the given
 * id and turns each into a combo item. It packs them as JSON into the custom parameters of an
 * in-container hcdm_drasafen form, together with the history form id, the current version id and a
 * caption. getDrasaFen must then receive that same parameter object. It reads the form id and
 * items back and builds a view-mode page for one chosen row, with a caption and page id derived
 * from it. getStdHisCount counts rows with the same bo filter.
 */
package drasaFen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.OpenStyle;
import kd.bos.form.ShowType;
import kd.bos.form.field.ComboItem;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.enums.DataStatusEnum;
import kd.swc.hsbp.common.util.SWCDateTimeUtils;
import kd.swc.hsbp.common.util.SWCStringUtils;

public class DrasaFenHelper {
    public static final String COMBO = "drasafen";
    public static final String HISFORMID = "hisformid";
    public static final String LBL_CAPTION = "lbl_caption";
    
    /**
     * 动态表单标识。
     */
    public static final String PAGEKEY_DRASAFEN = "hcdm_drasafen";
    
    /**
     * Custom-parameter keys that carry data from getOtherHisComboView to getDrasaFen; both methods
     * must use the same keys.
     */
    public static final String PARAM_FORMID = "param_hisformid";
    public static final String PARAM_COMBOITEM = "param_comboitemlist";
    public static final String PARAM_CURRVID = "param_currvid";
    public static final String PARAM_CAPTION = "param_caption";
    private static final String PARAM_PAGEID = "param_pageid";
    
    /**
     * targetKey is the container the form opens in and currId selects history rows by their bo
     * field. hisFormId, currVid and caption are stored unchanged for the opened form to read. An
     * id with no history yields an empty item list, serialized as an empty JSON array.
     */
    public static FormShowParameter getOtherHisComboView(String targetKey, String hisFormId, long currId,
        long currVid, String caption) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_salarystandardhis");
        String selectFields = "id,name,bsed,datastatus";
        QFilter filter = new QFilter("bo", "=", currId);
        QFilter[] filters = new QFilter[] {filter};
        // Newest effective date comes first, and the combo items keep this order.
        String orderBys = "bsed desc";
        DynamicObjectCollection allHis = helper.queryOriginalCollection(selectFields, filters, orderBys);
        
        List<ComboItem> items = new ArrayList<ComboItem>(allHis.size());
        ComboItem it = null;
        for (DynamicObject his : allHis) {
            it = new ComboItem();
            // Id and value are both the row id as a string, which getDrasaFen compares with
            // pkId.toString() to find the chosen item.
            it.setId(his.getString("id"));
            it.setValue(his.getString("id"));
            Date bsed = his.getDate("bsed");
            // Caption reads "name yyyy-MM-dd status". getDrasaFen takes the name back as the text
            // before the last two parts.
            String itCaption = his.getString("name") + " " + SWCDateTimeUtils.format(bsed, "yyyy-MM-dd") + " "
                + DataStatusEnum.getStatusByCode(his.getString("datastatus"));
            it.setCaption(new LocaleString(itCaption));
            items.add(it);
        }
        
        FormShowParameter form = new FormShowParameter();
        form.setFormId(PAGEKEY_DRASAFEN);
        // The existing open style is fetched, adjusted and set back, so any other settings it
        // already holds are kept.
        OpenStyle openStyle = form.getOpenStyle();
        openStyle.setTargetKey(targetKey);
        openStyle.setShowType(ShowType.InContainer);
        form.setOpenStyle(openStyle);

        form.setStatus(OperationStatus.ADDNEW);
        
        form.setCustomParam(PARAM_FORMID, hisFormId);
        form.setCustomParam(PARAM_CURRVID, currVid);
        form.setCustomParam(PARAM_CAPTION, caption);
        // The items travel as a JSON string, and getDrasaFen parses them back with
        // fromJsonStringToList.
        form.setCustomParam(PARAM_COMBOITEM, SerializationUtils.toJsonString(items));
        
        return form;
    }
    
    /**
     * pkId is the id of the chosen history row. formShowParameter must carry PARAM_FORMID and
     * PARAM_COMBOITEM as set by getOtherHisComboView, and the returned page opens that row
     * read-only in a new main tab.
     */
    public static FormShowParameter getDrasaFen(Object pkId, FormShowParameter formShowParameter) {
        BaseShowParameter form = new BaseShowParameter();
        form.setPkId(pkId);
        form.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        form.setStatus(OperationStatus.VIEW);
        
        String formId = (String)formShowParameter.getCustomParam(PARAM_FORMID);
        form.setFormId(formId);
        
        String comboItemListStr = (String)formShowParameter.getCustomParam(PARAM_COMBOITEM);
        List<ComboItem> comboItemList = SerializationUtils.fromJsonStringToList(comboItemListStr, ComboItem.class);
        
        String caption =
            ResManager.loadKDString("薪酬标准表历史", "DrasaFenHelper_0", "swc-hcdm-business", new Object[0]);
        StringBuilder buf = new StringBuilder(caption);
        // Only the first item whose value equals pkId adds a suffix. When none matches, the
        // caption is just the loaded base text.
        for (ComboItem comboItem : comboItemList) {
            if (SWCStringUtils.equals(comboItem.getValue(), pkId.toString())) {
                String comboItemCaption = comboItem.getCaption().getLocaleValue();
                // An empty item caption is replaced by the literal text "null" so the suffix is
                // never blank.
                if (SWCStringUtils.isEmpty(comboItemCaption)) {
                    comboItemCaption = "null";
                }
                // The regex drops the last two space-separated tokens, the date and the status.
                // For example, "Std A x y" becomes "Std A", giving "<base caption>-Std A".
                buf.append('-').append(comboItemCaption.replaceFirst(" [^ ]+ [^ ]+$", ""));
                break;
            }
        }

        form.setCaption(buf.toString());
        
        // Opening the same row for the same org and user always yields the same page id.
        form.setPageId(generationPageId(formId, pkId.toString()));
        
        return form;
    }
    
    /**
     * 生成页面Id。
     * 
     * @param formId 表单标识
     * @param pkId 主键id
     * @return 页面Id
     */
    private static String generationPageId(String formId, String pkId) {
        // Joins form id, current org id, current user id and pkId with '#'. For example, form "f",
        // org 1, user "2" and pk "3" give "f#1#2#3". The org and user come from the current
        // thread's RequestContext.
        StringJoiner sj = new StringJoiner("#");
        RequestContext requestContext = RequestContext.get();
        sj.add(formId);
        sj.add(String.valueOf(requestContext.getOrgId()));
        sj.add(requestContext.getUserId());
        sj.add(pkId);
        return sj.toString();
    }
    
    /**
     * 查询当前标准表的历史记录数量。
     *
     * @param id 主键。
     * @return 查询结果。
     */
    public static int getStdHisCount(long id) {
        // Uses the same bo filter as getOtherHisComboView, so for the same id and unchanged data
        // it matches the number of combo items built there.
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_salarystandardhis");
        QFilter filter = new QFilter("bo", "=", id);
        QFilter[] filters = new QFilter[] {filter};
        return helper.count(filters);
    }
}
