/*
 * Attaches hover tips to salary-standard grid fields by matching a field's localized label against
 * a static table of label/tip pairs, which the static block fills with one pair for the
 * FIXEDSALARYSCALE item. Matching compares strings loaded in the current language, so a field only
 * matches when its label resolves to the same text as a key.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Lists;

import java.util.List;

import javafx.util.Pair;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.Tips;
import kd.bos.metadata.form.control.FieldAp;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hsbp.common.entity.SWCI18NParam;
import kd.swc.hsbp.common.util.SWCStringUtils;

public class FieldTipsHelper {

    /**
     *
     * <p>
     *     Pair<SWCI18NParam,SWCI18NParam>: 第一个SWCI18NParam对某一个字段（item或者固定字段）的国际化，用于做映射的KEY
     *     第二个SWCI18NParam对某一个字段的Tips国际化
     * </p>
     */
    private static List<Pair<SWCI18NParam,SWCI18NParam>> tipsContentList = Lists.newArrayListWithExpectedSize(10);

    static {
        tipsContentList.add(new Pair<>(SalaryItemLabelEnum.FIXEDSALARYSCALE.getI18nName(),
                new SWCI18NParam("根据“固薪合计/固薪占比”得出的合计值", "SalaryStdGridTips_0", "swc-hcdm-common")));
    }

    /**
     * 设置字段的提示
     * @param fieldAp 字段
     */
    public static void setGridFieldTips(FieldAp fieldAp) {
        String tipContent = null;
        for (Pair<SWCI18NParam,SWCI18NParam> pair : tipsContentList) {
            SWCI18NParam key = pair.getKey();
            // Compares against the field's display name in the current locale; the first matching
            // pair wins, and when none matches the field's existing tips are left untouched.
            if (key.loadKDString().equals(fieldAp.getName().getLocaleValue())) {
                tipContent = pair.getValue().loadKDString();
                break;
            }
        }
        if (tipContent != null) fieldAp.setCtlTips(createTips(tipContent));
    }

    public static Tips getSalaryStdItemTips(SalaryStdItemEntity salaryStdItemEntity) {
        return getTips(salaryStdItemEntity.getItemLabel().getI18nName());
    }

    /**
     * An unmatched param gets an empty string from getTipsContent, which createTips rejects as
     * empty by returning null, so callers must handle a null Tips.
     */
    public static Tips getTips(SWCI18NParam param) {
        String tipContent = getTipsContent(param);
        return createTips(tipContent);
    }

    /**
     *
     * @param param 字段的国际化，用于查找对应的提示文案
     */
    private static String getTipsContent(SWCI18NParam param) {
        for (Pair<SWCI18NParam,SWCI18NParam> pair : tipsContentList) {
            SWCI18NParam key = pair.getKey();
            if (key.loadKDString().equals(param.loadKDString())) {
                return pair.getValue().loadKDString();
            }
        }
        return "";
    }

    protected static Tips createTips(String content) {
        // Empty content yields null rather than an empty tip; otherwise the result is a plain-text
        // tip wrapping the content as a LocaleString.
        if (SWCStringUtils.isEmpty(content)) return null;
        Tips tips = new Tips();
        tips.setType("text");
        tips.setContent(new LocaleString(content));
        return tips;
    }

}
