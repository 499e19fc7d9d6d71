/*
 * Produces TableValueSetter objects that fill the entry tables of the salary standard form: items,
 * ranks, grades, contrast properties, data cells, grade–rank ranges, display parameters and name
 * grids. Each builder first declares its field names with addField, then adds one row per input
 * element. The row's values must follow the same order as the declared fields. findEntryRows works
 * differently: it returns the positions of data rows whose grade, item and rank identities appear
 * in a second list.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankValue;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 标准表复杂实体字段值填充
 */
public class StdTabValSetHelper {

    /**
     * Only the display-parameter builder writes to this logger.
     */
    private static final Log logger = LogFactory.getLog(StdTabValSetHelper.class);
    public static TableValueSetter getPreSalaryStdItemSetter(){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("itemidentity", new Object[0]);
        setter.addField("itemindex", new Object[0]);
        setter.addField("salaryitem", new Object[0]);
        setter.addField("salarystdtype", new Object[0]);
        setter.addField("itemlabel", new Object[0]);
        setter.addField("itemisusesalaryrank", new Object[0]);
        setter.addField("itemisusesalarycount", new Object[0]);

        // Adds three fixed rows for a SALARYCOUNT standard: FIXEDSALARYSCALE, FIXEDSALARYTOTAL and
        // TOTAL, with indexes 1 to 3. None is linked to a salary item, and all are flagged for
        // both rank and count use.
        setter.addRow(new Object[]{SalaryItemLabelEnum.FIXEDSALARYSCALE.getIdentity(), 1, null, SalaryStandardTypeEnum.SALARYCOUNT.getCode(),
                SalaryItemLabelEnum.FIXEDSALARYSCALE.name(), Boolean.TRUE, Boolean.TRUE});
        setter.addRow(new Object[]{SalaryItemLabelEnum.FIXEDSALARYTOTAL.getIdentity(), 2, null, SalaryStandardTypeEnum.SALARYCOUNT.getCode(),
                SalaryItemLabelEnum.FIXEDSALARYTOTAL.name(), Boolean.TRUE, Boolean.TRUE});
        setter.addRow(new Object[]{SalaryItemLabelEnum.TOTAL.getIdentity(), 3, null, SalaryStandardTypeEnum.SALARYCOUNT.getCode(),
                SalaryItemLabelEnum.TOTAL.name(), Boolean.TRUE, Boolean.TRUE});
        return setter;
    }

    public static TableValueSetter getPreItemSetter(List<SalaryStdItemEntity> entities) {
        TableValueSetter setter = new TableValueSetter();
        setter.addField("itemidentity", new Object[0]);
        setter.addField("itemindex", new Object[0]);
        setter.addField("salaryitem", new Object[0]);
        setter.addField("salarystdtype", new Object[0]);
        setter.addField("itemlabel", new Object[0]);
        setter.addField("itemisusesalaryrank", new Object[0]);
        setter.addField("itemisusesalarycount", new Object[0]);
        // Rows follow the list order. The int flags become Booleans through a test for above 0,
        // the type is stored as its code and the label as its enum name.
        for (int i = 0; i < entities.size(); i++) {
            SalaryStdItemEntity entity = entities.get(i);
            setter.addRow(new Object[]{entity.getItemIdentity(),
                    entity.getItemIndex(),
                    entity.getSalaryItemId(),
                    entity.getItemType().getCode(),
                    entity.getItemLabel().name(),
                    entity.getItemIsUseSalaryRank() > 0,
                    entity.getItemIsUseSalaryCount() > 0
            });
        }
        return setter;
    }

    public static TableValueSetter getSalaryStdItemSetter(String type ,int index,Boolean isUseRank,Boolean isUseCount,List<Long> itemIds){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("itemidentity", new Object[0]);
        setter.addField("itemindex", new Object[0]);
        setter.addField("salaryitem", new Object[0]);
        setter.addField("salarystdtype", new Object[0]);
        setter.addField("itemlabel", new Object[0]);
        setter.addField("itemisusesalaryrank", new Object[0]);
        setter.addField("itemisusesalarycount", new Object[0]);

        // Identity and salaryitem both get the item id, and the index counts up from the given
        // start. For example, start 5 with ids [10, 20] gives rows (10, 5) and (20, 6). Every row
        // carries the STANDARD label and the same two flags.
        for (Long itemId : itemIds) {
            setter.addRow(new Object[]{itemId, index, itemId, type, SalaryItemLabelEnum.STANDARD.name(), isUseRank, isUseCount});
            index++;
        }
        return setter;
    }


    public static TableValueSetter getPreRankSetter(List<SalaryRankEntity> entities){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("rankidentity", new Object[0]);
        setter.addField("rankindex", new Object[0]);
        setter.addField("rankname", new Object[0]);
        setter.addField("ranklabel", new Object[0]);
        setter.addField("rankisuserset", new Object[0]);
        setter.addField("rankissyspreset", new Object[0]);

        // The rank label is stored as its enum name, and the two Boolean flags are copied as they
        // are.
        for (SalaryRankEntity entity : entities) {
            setter.addRow(new Object[]{entity.getRankIdentity(),
                    entity.getRankIndex(),
                    entity.getRankName(),
                    entity.getRankLabel().name(),
                    entity.getRankIsUserSet(),
                    entity.getRankIsSysPreSet()});
        }
        return setter;
    }

    public static TableValueSetter getSalaryRankTableSetter(long[] ids, List<SalaryStandardEntryEntity> addNewEntityList){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("rankidentity", new Object[0]);
        setter.addField("rankindex", new Object[0]);
        setter.addField("rankname", new Object[0]);
        setter.addField("ranklabel", new Object[0]);
        setter.addField("rankisuserset", new Object[0]);
        setter.addField("rankissyspreset", new Object[0]);
        int i = 0;
        // Ids are used in order, one per entry, so ids needs at least as many elements as the list
        // or the array index overflows. Each new rank row is STANDARD, user-set and not
        // system-preset.
        for (SalaryStandardEntryEntity addNewEntity : addNewEntityList) {
            setter.addRow(new Object[]{ids[i++], addNewEntity.getIndex(), addNewEntity.getDisplayName(), SalaryRankLabelEnum.STANDARD.name(), Boolean.TRUE, Boolean.FALSE});
        }
        return setter;
    }

    public static TableValueSetter getSalaryGradeTableSetter(long[] ids, List<SalaryStandardEntryEntity> addNewEntityList) {
        TableValueSetter setter = new TableValueSetter();
        setter.addField("gradeidentity", new Object[0]);
        setter.addField("gradeindex", new Object[0]);
        setter.addField("gradename", new Object[0]);
        int i = 0;
        // Pairs each new grade entry with the next id in order, as the rank builder does.
        for (SalaryStandardEntryEntity addNewEntity : addNewEntityList) {
            Long id = ids[i++];
            setter.addRow(new Object[]{id, addNewEntity.getIndex(), addNewEntity.getDisplayName()});
        }
        return setter;
    }

    public static TableValueSetter getContrastpsSetter(int index, List<Long> ids){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("pscontrastpropconf", new Object[0]);
        setter.addField("pspropindex", new Object[0]);

        // Each contrast property config id gets the next index, counting up from the given start.
        for(Long id : ids){
            setter.addRow(new Object[]{id, index});
            index++;
        }
        return setter;
    }


    public static TableValueSetter getSalaryStdDataSetter(List<SalaryStdDataEntity> dataList){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("salarystditemid", new Object[0]);
        setter.addField("salarydatagrade", new Object[0]);
        setter.addField("salarydatarank", new Object[0]);
        setter.addField("salarycount", new Object[0]);
        setter.addField("min", new Object[0]);
        setter.addField("middle", new Object[0]);
        setter.addField("max", new Object[0]);
        // Writes one row per data cell, keyed by item, grade and rank identity, with its salary
        // count and its min, middle and max values.
        for (SalaryStdDataEntity data : dataList) {
            setter.addRow(new Object[]{data.getItemIdentity(),
                    data.getGradeIdentity(),
                    data.getRankIdentity(),
                    data.getSalaryCount(),
                    data.getMin(),
                    data.getMiddle(),
                    data.getMax()
            });
        }
        return setter;
    }

    public static TableValueSetter getContrastpsDataTableSetter(List<ContrastDataEntity> contrastDataList){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("contrastidentity", new Object[0]);
        setter.addField("contrastparentidentity", new Object[0]);
        setter.addField("contrastpropconf", new Object[0]);
        setter.addField("contrastpropvalue", new Object[0]);
        setter.addField("rowindex", new Object[0]);
        setter.addField("subindex", new Object[0]);
        setter.addField("contrastproplabel", new Object[0]);
        // The contrast property label is stored as its enum name, and the parent identity links a
        // sub-row to its parent row.
        for (ContrastDataEntity data : contrastDataList) {
            setter.addRow(new Object[]{
                    data.getContrastIdentity(),
                    data.getContrastParentIdentity(),
                    data.getContrastPropConfId(),
                    data.getContrastPropValue(),
                    data.getRowIndex(),
                    data.getSubIndex(),
                    data.getContrastPropLabelEnum().name()
            });
        }
        return setter;
    }

    public static TableValueSetter getGradeRankTableSetter(List<GradeRankValue> valueList, int carryBit, Map<Integer, String> gradeIndexNameMap, Map<Integer, String> rankIndexNameMap, boolean isUseRank) {
        TableValueSetter setter = new TableValueSetter();
        setter.addField("gradebegin", new Object[0]);
        setter.addField("rankbegin", new Object[0]);
        setter.addField("gradeend", new Object[0]);
        setter.addField("rankend", new Object[0]);
        setter.addField("graderank", new Object[0]);
        // Begin and end values pack a grade and a rank as grade × carryBit + rank, and carryBit
        // must be non-zero. For example, with carryBit 100, begin 305 gives grade 3 and rank 5,
        // and end 700 gives grade 7 and rank 0. A rank column is null when ranks are not used or
        // its part is 0, so end 700 leaves rankend null.
        for (GradeRankValue value : valueList) {
            int beginValue = value.getBeginValue();
            int endValue = value.getEndValue();
            // 档位开始下标
            int gradeBeginIndex = beginValue / carryBit;
            // 职级开始下标
            int rankBeginIndex = beginValue % carryBit;
            // 档位结束下标
            int gradeEndIndex = endValue / carryBit;
            // 职级结束下标
            int rankEndIndex = endValue % carryBit;
            String gradeRankStr = GradeRankHelper.getGradeRankStr(value,carryBit,gradeIndexNameMap,rankIndexNameMap,isUseRank);
            setter.addRow(new Object[]{
                    gradeBeginIndex,
                    isUseRank && rankBeginIndex > 0 ? rankBeginIndex : null,
                    gradeEndIndex,
                    isUseRank && rankEndIndex > 0 ? rankEndIndex: null,
                    gradeRankStr
            });
        }
        return setter;
    }

    public static TableValueSetter getDisplayParamTableValueSetter(DisplayParam displayParam,String displayModel){
        Set<String> methodFieldNames = DisplayParamHelper.getGetterMethodFieldNames();
        TableValueSetter setter = new TableValueSetter();
        setter.addField("displayproperty", new Object[0]);
        setter.addField("displaypropertyvalue", new Object[0]);
        setter.addField("displaymodule", new Object[0]);
        // Adds one row per getter field name that DisplayParamHelper reports, with the value read
        // by reflection from displayParam. If looking up or invoking a getter throws, only the
        // message is logged and that row is left out, while the other rows are still added.
        for (String methodFieldName : methodFieldNames) {
            try {
                setter.addRow(new Object[]{methodFieldName,
                        DisplayParamHelper.getGetterMethodByFieldName(methodFieldName).invoke(displayParam),
                        displayModel
                });
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
        return setter;
    }


    public static TableValueSetter getNameDesignerGridTableValueSetter(List<SalaryStandardEntryEntity> salaryStandardEntryEntities){
        TableValueSetter setter = new TableValueSetter();
        setter.addField("index", new Object[0]);
        setter.addField("displayname", new Object[0]);
        setter.addField("entityid", new Object[0]);
        // Copies index, display name and entity id from each entry into one grid row.
        for (SalaryStandardEntryEntity salaryStandardEntryEntity : salaryStandardEntryEntities) {
            setter.addRow(new Object[]{
                    salaryStandardEntryEntity.getIndex(),
                    salaryStandardEntryEntity.getDisplayName(),
                    salaryStandardEntryEntity.getId(),
            });
        }
        return setter;
    }

    /**
     * Builds a key from grade, item and rank identity, in that order, for both lists, and returns
     * the ascending positions in stdDataEntities whose key occurs in dataList. Each position
     * appears at most once, even if dataList repeats a key. An empty dataList gives an empty
     * array.
     */
    public static int[] findEntryRows(List<SalaryStdDataEntity> stdDataEntities, List<SalaryStdDataEntity> dataList) {
        Set<String> idStrSet = dataList.stream()
                .map(o -> StringUtils.join(new Long[]{o.getGradeIdentity(), o.getItemIdentity(), o.getRankIdentity()})).collect(Collectors.toSet());
        List<Integer> list = Lists.newArrayListWithCapacity(dataList.size());
        for (int i = 0; i < stdDataEntities.size(); i++) {
            SalaryStdDataEntity entity = stdDataEntities.get(i);
            String idStr = StringUtils.join(new Long[]{entity.getGradeIdentity(), entity.getItemIdentity(), entity.getRankIdentity()});
            if(idStrSet.contains(idStr)){
                list.add(i);
            }
        }
        return list.stream().mapToInt(Integer::intValue).toArray();
    }
}
