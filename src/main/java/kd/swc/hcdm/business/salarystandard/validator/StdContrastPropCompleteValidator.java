/*
 * Save-time completeness check for contrast data: in every contrast row, each configured contrast
 * property must have a STANDARD-labelled value. doValidate pulls the property definitions and
 * contrast data from the validation context. If there is no STANDARD data at all, a single "not
 * filled" error is returned. Otherwise rows are grouped by index in ascending order, the set of
 * configured property ids minus the ids filled in each row gives the missing ones, and one
 * localized message is produced per incomplete row, naming its missing properties.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import com.google.common.collect.Sets;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.CompleteValidator;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;

public class StdContrastPropCompleteValidator extends CompleteValidator<SalaryStandardEntryData> {

    public StdContrastPropCompleteValidator(ValidateContext<SalaryStandardEntryData> context, ErrorLevel level) {
        super(context, level);
    }

    @Override
    protected ValidateResult doValidate() {
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        return veriContrastDataSetContProp(data.getContrastPropEntities(), data.getContrastDataEntities());
    }

    /**
     * 保存确定 - 对照数据 - 对照属性完整校验
     * 对照表每行中，每个对照属性都要录入值，否则按行提示未填写的对照属性
     *
     * @param contrastPropEntities 对照属性
     * @param contrastDataEntities 对照数据
     * @return 校验结果
     */
    public ValidateResult veriContrastDataSetContProp(List<ContrastPropEntity> contrastPropEntities, List<ContrastDataEntity> contrastDataEntities) {
        // The result takes the validator's configured error level, so the same check can block or
        // only warn.
        ValidateResult result = new ValidateResult(getLevel());
        // Only STANDARD-labelled data counts as a property value.
        List<ContrastDataEntity> stdContDataEntities = contrastDataEntities.stream()
                .filter(f -> ContrastPropLabelEnum.STANDARD.equals(f.getContrastPropLabelEnum()))
                .collect(Collectors.toList());
        if (stdContDataEntities == null || stdContDataEntities.isEmpty()) {
            result.addErrorMsg(ResManager.loadKDString("设置对照关系未填写", "SalaryStandardVeriHelper_7", "swc-hcdm-business"));
            return result;
        }
        // Every row is checked, also one with only grade/rank data. Sorting by row index makes the
        // LinkedHashMap grouping keep rows in ascending order, so messages follow row order.
        Map<Integer, List<ContrastDataEntity>> contrastGroupByRowIndex = contrastDataEntities.stream()
                .sorted(Comparator.comparing(ContrastDataEntity::getRowIndex)).collect(Collectors.groupingBy(
                ContrastDataEntity::getRowIndex, LinkedHashMap::new, Collectors.toList()));
        // 对照属性id集合
        Set<Long> contrastPropIdSet = contrastPropEntities.stream()
                .map(ContrastPropEntity::getPropConfigId)
                .collect(Collectors.toSet());

        // Keyed by the 1-based row number shown to the user; insertion order keeps the ascending
        // row order from the sorted grouping.
        Map<Integer, String> emptyMsgMap = new LinkedHashMap<>(16);
        for (Map.Entry<Integer, List<ContrastDataEntity>> entry : contrastGroupByRowIndex.entrySet()) {
            List<ContrastDataEntity> contrastDataEntity = entry.getValue();
            //标记指定行数已经录入了值的对照属性的 PropConfigId
            Set<Long> contIdWhereSetValue = Sets.newHashSetWithExpectedSize(contrastDataEntity.size());
            for (ContrastDataEntity contData : contrastDataEntity) {
                if (ContrastPropLabelEnum.STANDARD.equals(contData.getContrastPropLabelEnum())) {
                    contIdWhereSetValue.add(contData.getContrastPropConfId());
                }
            }
            //标记指定行数未录入值的
            Set<Long> contIdWhereNotSetValue = new HashSet<>(contrastPropIdSet);
            contIdWhereNotSetValue.removeAll(contIdWhereSetValue);
            // Row indexes are 0-based in the data, so index 0 is reported as row 1.
            Integer rowIndex = entry.getKey() + 1;
            List<String> errNameList = new ArrayList<>(10);
            // Iterating over the property definitions, not the missing-id set, keeps the names in
            // property order; two properties sharing one config id would both be listed.
            for (ContrastPropEntity contProp : contrastPropEntities) {
                if (contIdWhereNotSetValue.contains(contProp.getPropConfigId())) {
                    errNameList.add(contProp.getPropConfigEntity().getName());
                }
            }
            if (!errNameList.isEmpty()) {
                // Names are joined with a full-width comma inside parentheses. For example, with
                // properties A (id 1) and B (id 2), if the row at index 2 has STANDARD data only
                // for id 1, the missing set is {2}, the key is 3 and the value is "(B)".
                StringJoiner sj = new StringJoiner("，", "(", ")");
                errNameList.forEach(name -> sj.add(name));
                emptyMsgMap.put(rowIndex, sj.toString());
            }
        }
        if (!emptyMsgMap.isEmpty()) {
            result.addErrorMsgs(buildContrastEmptyMsg(emptyMsgMap));
        }
        return result;
    }

    /**
     * 构造 对照关系录入不完整文字
     */
    private static List<String> buildContrastEmptyMsg(Map<Integer, String> emptyMsgMap) {
        List<String> list = new ArrayList<>(emptyMsgMap.size());
        // MessageFormat fills {0} with the row number and {1} with the parenthesised names; a
        // numeric {0} gets locale grouping, so row 1000 would show as "1,000".
        String pattern = ResManager.loadKDString("设置对照关系第{0}行的{1}未填写", "SalaryStandardVeriHelper_8", "swc-hcdm-business");
        for (Map.Entry<Integer, String> emptyMsg : emptyMsgMap.entrySet()) {
            list.add(MessageFormat.format(pattern, emptyMsg.getKey(), emptyMsg.getValue()));
        }
        return list;
    }
}
