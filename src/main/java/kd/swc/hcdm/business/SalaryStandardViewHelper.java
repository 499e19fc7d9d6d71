/*
 * Fills a salary-standard entry grid from grade, rank and standard data, and reads edited rows
 * back into standard data entities, in one of two layouts: one row per grade (GROUPITEMS) or one
 * row per grade-rank pair (TABULAR). Each public entry point reads the layout from the display
 * parameter's grade style and hands off to a method for that layout. Rows and data are linked only
 * by property names: generated "dgff" keys hold grade and rank names, "currencyfield" holds the
 * currency, and each "dgdf" name encodes the ids and sequence used to place its amount. Reading a
 * grid reverses filling it, turning names back into identities through name lookups. Smaller
 * helpers work out field lock and highlight state and collect field controls from nested
 * containers.
 */
package kd.swc.hcdm.business;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntryType;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.orm.query.QFilter;
import kd.swc.hcdm.business.salarystandard.grid.EntryParamContainerHelper;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForGroup;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.FixedFieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntityKey;
import kd.swc.hcdm.common.entity.salarystandard.grid.EntryParamContainer;
import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.util.SWCStringUtils;

public class SalaryStandardViewHelper {

    /**
     * 高亮提示框色系
     */
    public static final String HIGHLIGHTCOLOR = "rgba(85,130,243,0.1)";

    /**
     * Returns the lock string if the table is not editable (tableCanEdit <= 0), the field is
     * locked by default, or intervalPropNeedLock is positive, and an empty string otherwise. For
     * example, (1, false, 0) gives "" and (1, true, 0) gives the lock string. defaultLockStatus is
     * unboxed only when tableCanEdit is positive, so it must be non-null in that case.
     */
    public static String getFieldLockStatus(int tableCanEdit, Boolean defaultLockStatus, int intervalPropNeedLock) {
        boolean needLock = tableCanEdit <= 0 || defaultLockStatus || intervalPropNeedLock > 0;
        return needLock ? FieldGenerator.LOCK_STRING : "";
    }

    /**
     * True only when the table is editable with exactly 1, the field is locked by default and
     * there is no interval lock, which means the default lock is the only reason for the lock. So
     * (1, true, 0) is locked and highlighted, while (0, true, 0) is locked but not highlighted,
     * and (1, true, 2) is locked by the interval and not highlighted.
     */
    public static boolean checkFieldHighLight(int tableCanEdit, Boolean defaultLockStatus, int intervalPropNeedLock) {
        return tableCanEdit == 1 && defaultLockStatus && intervalPropNeedLock == 0;
    }

    /**
     * The prefix match is case-sensitive, unlike the "dgdf" checks below. Returns a new list that
     * keeps the input order.
     */
    public static List<IDataEntityProperty> findPropertyWithPrefix(List<IDataEntityProperty> properties,
                                                                   String prefix) {
        return properties.stream().filter(o -> o.getName().startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * The grade name is read through the key generated for the grouped layout, and the grade is
     * then found by name, so two grades with the same name cannot be told apart here.
     */
    public static SalaryGradeEntity fetchGradeFromEntryRow(DynamicObject rowData,
                                                           List<SalaryGradeEntity> gradeEntities) {
        String gradeFieldKey = new FixedFieldIdGenerationParam("dgff", SalaryStdGridDisplayTypeEnum.GROUPITEMS,
                "textfield", "grade").generateKey();
        String gradeName = rowData.getString(gradeFieldKey);
        return GradeRankHelper.getGradeByName(gradeEntities, gradeName);
    }

    /**
     * Builds the entry control for the layout. Any code that is neither GROUPITEMS nor TABULAR
     * gets a plain entry keyed "entryentity".
     */
    public static EntryAp createEntryAp(EntityMetadata entityMetadata, SalaryStandardEntryData stdData) {
        SalaryStdGridDisplayTypeEnum displayTypeEnum = DisplayParamHelper
                .checkGridTypeByCode(stdData.getDisplayParam().getDisplayGradeStyle());
        if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.GROUPITEMS)) {
            return EntryParamContainerHelper.createEntryApForGroupItem(entityMetadata, stdData);
        } else if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.TABULAR)) {
            return EntryParamContainerHelper.createEntryApForTabular(entityMetadata, stdData);
        }
        return EntryParamContainerHelper.createEntryAp("entryentity");
    }

    /**
     * Registers the layout's generated fields on entryType. It must use the same layout as
     * createEntryAp so that the row properties match the controls. For any other layout nothing is
     * registered.
     */
    public static void registerProperty(SalaryStandardEntryData stdData, EntryType entryType) {
        SalaryStdGridDisplayTypeEnum displayTypeEnum = DisplayParamHelper
                .checkGridTypeByCode(stdData.getDisplayParam().getDisplayGradeStyle());
        if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.GROUPITEMS)) {
            registerPropertyForGroupItem(stdData, entryType);
        } else if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.TABULAR)) {
            registerPropertyForTabular(stdData, entryType);
        }
    }

    /**
     * Builds the same parameter containers used for the tabular entry and registers each one as a
     * property of entryType.
     */
    private static void registerPropertyForTabular(SalaryStandardEntryData stdData, EntryType entryType) {
        List<EntryParamContainer> params = EntryParamContainerHelper.createEntryBuildParamForTabular(null, stdData);
        EntryParamContainerHelper.registProp(params, entryType);
    }

    public static void registerPropertyForGroupItem(SalaryStandardEntryData stdData, EntryType entryType) {
        List<EntryParamContainer> params = EntryParamContainerHelper.createEntryBuildParamForGroupItem(null, stdData);
        EntryParamContainerHelper.registProp(params, entryType);
    }

    /**
     * Only the tabular layout uses gradeRankKeyList, and there null means every grade-rank pair.
     * For a layout outside the two known ones no rows are added.
     */
    public static void setFormData(DynamicObjectCollection rows, SalaryStandardEntryData stdData,
                                   List<GradeRankKey> gradeRankKeyList) {
        SalaryStdGridDisplayTypeEnum displayTypeEnum = DisplayParamHelper
                .checkGridTypeByCode(stdData.getDisplayParam().getDisplayGradeStyle());
        if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.GROUPITEMS)) {
            setFormDataForGroupItem(stdData.getStdBaseEntity(), rows, stdData.getGradeEntities(),
                    stdData.getStdDataEntities(), stdData.getDisplayParam());
        } else if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.TABULAR)) {
            setFormDataForTabular(stdData.getStdBaseEntity(), rows, stdData.getGradeEntities(),
                    stdData.getRankEntities(), gradeRankKeyList, stdData.getStdDataEntities(), stdData.getDisplayParam());
        }
    }

    /**
     * Appends one row per grade to rows without clearing them first. For each row it sets the
     * grade name, the shared currency and every "dgdf" amount, and leaves all other properties
     * unset. Rows follow the grade display sort.
     */
    public static void setFormDataForGroupItem(SalaryStandardBaseEntity stdBaseEntity, DynamicObjectCollection rows,
                                               List<SalaryGradeEntity> gradeEntities, List<SalaryStdDataEntity> data, DisplayParam displayParam) {
        DataEntityPropertyCollection entityProperties = rows.getDynamicObjectType().getProperties();
        Map<Long, List<SalaryStdDataEntity>> gradeDataMap = SalaryStdDataHelper.groupByGrade(data);
        // The parameter is replaced by the sorted list, so the rows come out in the order given by
        // displaySalaryGradeSort.
        gradeEntities = GradeRankHelper.sortGradeList(gradeEntities, displayParam.getDisplaySalaryGradeSort());
        // Turns the data into one value map per grade identity, keyed by the same matched keys
        // that the "dgdf" columns produce.
        Map<Long, Map<String, BigDecimal>> dataMap = SalaryStdDataHelper.groupDataForGroupItemFieldKey(gradeDataMap,
                gradeEntities);
        // The currency is queried once and the same object is put into every row.
        DynamicObject currencyFromDb = queryCurrencyFromDb(stdBaseEntity.getCurrencyId());
        String gradeFieldKey = new FixedFieldIdGenerationParam("dgff", SalaryStdGridDisplayTypeEnum.GROUPITEMS,
                "textfield", "grade").generateKey();
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            DynamicObject tempRow = new DynamicObject(rows.getDynamicObjectType());
            Map<String, BigDecimal> tempData = dataMap.get(gradeEntity.getGradeIdentity());
            for (IDataEntityProperty tempProperty : entityProperties) {
                String tempPropertyName = tempProperty.getName();
                if (SWCStringUtils.equals(tempPropertyName, gradeFieldKey)) {
                    tempRow.set(tempPropertyName, gradeEntity.getGradeName());
                } else if (SWCStringUtils.equals(tempPropertyName, "currencyfield")) {
                    tempRow.set(tempPropertyName, currencyFromDb);
                } else if (SWCStringUtils.startsWithIgnoreCase(tempPropertyName, "dgdf")) {
                    // The property name encodes the column's generation parameters. parseFrom
                    // rebuilds them, and generateDataMatchedKey gives the key under which that
                    // grade's value map holds the amount.
                    String matchedKey = DynamicFieldIdGenerationParamForGroup.parseFrom(tempPropertyName)
                            .generateDataMatchedKey();
                    tempRow.set(tempPropertyName, tempData.get(matchedKey));
                }
            }
            rows.add(tempRow);
        }
    }

    /**
     * Appends one row per grade-rank key. It sets the grade and rank names, the currency and the
     * "dgdf" amounts, and leaves all other properties unset.
     */
    public static void setFormDataForTabular(SalaryStandardBaseEntity stdBaseEntity, DynamicObjectCollection rows,
                                             List<SalaryGradeEntity> gradeEntities, List<SalaryRankEntity> rankEntities,
                                             List<GradeRankKey> gradeRankKeyList, List<SalaryStdDataEntity> data, DisplayParam displayParam) {
        DataEntityPropertyCollection entityProperties = rows.getDynamicObjectType().getProperties();
        // Maps from identity to entity let groupByGradeRankKey turn each data entry's ids into its
        // GradeRankKey.
        Map<Long, SalaryGradeEntity> gradeEntityMap = GradeRankHelper.groupByGradeIdentity(gradeEntities);
        Map<Long, SalaryRankEntity> rankEntityMap = GradeRankHelper.groupByRankIdentity(rankEntities);
        // When no key list is given, the full set of grade-rank combinations is built from the
        // entities.
        if (null == gradeRankKeyList) {
            gradeRankKeyList = GradeRankHelper.getAllGradeRankKeyList(gradeEntities, rankEntities);
        }
        DynamicObject currencyFromDb = queryCurrencyFromDb(stdBaseEntity.getCurrencyId());
        // The keys are sorted by grade, then by rank display sort, before rows are built, and row
        // order follows this list.
        GradeRankHelper.sortGradeRankKeyList(gradeRankKeyList, displayParam.getDisplaySalaryGradeSort(),
                displayParam.getDisplaySalaryRankSort());
        Map<GradeRankKey, List<SalaryStdDataEntity>> gradeRankDataMap = SalaryStdDataHelper
                .groupByGradeRankKey(data, gradeEntityMap, rankEntityMap);
        // Builds one value map per grade-rank key, keyed by the matched keys of the tabular "dgdf"
        // columns.
        Map<GradeRankKey, Map<String, BigDecimal>> dataMap = SalaryStdDataHelper.groupDataForTabularFieldKey(
                gradeRankKeyList, gradeRankDataMap);
        String gradeFieldKey = new FixedFieldIdGenerationParam("dgff", SalaryStdGridDisplayTypeEnum.TABULAR,
                "textfield", "grade").generateKey();
        String rankFieldKey = new FixedFieldIdGenerationParam("dgff", SalaryStdGridDisplayTypeEnum.TABULAR,
                "textfield", "rank").generateKey();
        // Each key carries its own grade and rank entities, and the row's name cells come from
        // them.
        for (GradeRankKey gradeRankKey : gradeRankKeyList) {
            DynamicObject tempRow = new DynamicObject(rows.getDynamicObjectType());
            Map<String, BigDecimal> tempData = dataMap.get(gradeRankKey);
            for (IDataEntityProperty tempProperty : entityProperties) {
                String tempPropertyName = tempProperty.getName();
                if (SWCStringUtils.equals(tempPropertyName, gradeFieldKey)) {
                    tempRow.set(tempPropertyName, gradeRankKey.getGradeEntity().getGradeName());
                } else if (SWCStringUtils.equals(tempPropertyName, "currencyfield")) {
                    tempRow.set(tempPropertyName, currencyFromDb);
                } else if (SWCStringUtils.equals(tempPropertyName, rankFieldKey)) {
                    tempRow.set(tempPropertyName, gradeRankKey.getRankEntity().getRankName());
                } else if (SWCStringUtils.startsWithIgnoreCase(tempPropertyName, "dgdf")) {
                    // Rebuilds the tabular column parameters from the name to get the key that
                    // finds this column's amount in the pair's value map.
                    String matchedKey = DynamicFieldIdGenerationParamForTabular.parseFrom(tempPropertyName)
                            .generateDataMatchedKey();
                    tempRow.set(tempPropertyName, tempData.get(matchedKey));
                }
            }
            rows.add(tempRow);
        }
    }

    /**
     * Loads a single bd_currency record with the listed fields by filtering id "in" the one given
     * id. It returns the first match, or null if there is none, and then rows get a null currency.
     */
    public static DynamicObject queryCurrencyFromDb(Long currencyId) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper("bd_currency");
        QFilter qFilter = new QFilter("id", "in", currencyId);
        DynamicObject[] currencyObjects = helper.query(
                "id,number,amtprecision,priceprecision,sign,isshowsign",
                new QFilter[]{qFilter});
        DynamicObject currencyObj = currencyObjects.length > 0 ? currencyObjects[0] : null;
        if (null != currencyObj) {
            // Overrides the loaded amtprecision with 2 on this in-memory object only, so a
            // currency stored with precision 4 is returned with 2. Nothing here saves the change.
            currencyObj.set("amtprecision", 2);
        }
        return currencyObj;
    }

    /**
     * The inverse of setFormData for the same layout. Any other layout gets
     * Collections.emptyList(), which cannot be modified.
     */
    public static List<SalaryStdDataEntity> fetchFormData(DynamicObjectCollection rows, SalaryStandardEntryData stdData) {
        SalaryStdGridDisplayTypeEnum displayTypeEnum = DisplayParamHelper
                .checkGridTypeByCode(stdData.getDisplayParam().getDisplayGradeStyle());
        if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.GROUPITEMS)) {
            return fetchFormDataForGroupItem(rows, stdData.getGradeEntities());
        } else if (displayTypeEnum.equals(SalaryStdGridDisplayTypeEnum.TABULAR)) {
            return fetchFormDataForTabular(rows, stdData.getGradeEntities(), stdData.getRankEntities());
        }
        return Collections.emptyList();
    }

    /**
     * Rebuilds data entities from grouped-layout rows. The grade identity comes from each row's
     * grade name, and the item id, rank id and sequence come from each "dgdf" property name. A
     * name missing from the map gives a null grade identity, which still goes into the key. The
     * result follows HashMap order, not row order.
     */
    public static List<SalaryStdDataEntity> fetchFormDataForGroupItem(DynamicObjectCollection rows,
                                                                      List<SalaryGradeEntity> gradeEntities) {
        Map<String, Long> gradeNameToIdMap = GradeRankHelper.gradeGroupByName(gradeEntities);
        String gradeFieldKey = new FixedFieldIdGenerationParam("dgff", SalaryStdGridDisplayTypeEnum.GROUPITEMS,
                "textfield", "grade").generateKey();
        DataEntityPropertyCollection entityProperties = rows.getDynamicObjectType().getProperties();
        // Only the dynamic value columns are read. The case-insensitive "dgdf" match skips the
        // grade text and currency fields.
        List<IDataEntityProperty> dynamicProperties = entityProperties
                .stream()
                .filter(o1 -> SWCStringUtils.startsWithIgnoreCase(o1.getName(), "dgdf"))
                .collect(Collectors.toList());
        // Entities are merged by (item, grade, rank), so columns that differ only in sequence fill
        // one entity. For example, seq 1 and seq 2 columns of one item on row "G1" give one entity
        // with both values set.
        Map<SalaryStdDataEntityKey, SalaryStdDataEntity> currentDataMap = new HashMap<>();
        for (DynamicObject row : rows) {
            String gradeName = row.getString(gradeFieldKey);
            Long gradeIdentity = gradeNameToIdMap.get(gradeName);
            for (IDataEntityProperty tempProperty : dynamicProperties) {
                String propertyName = tempProperty.getName();
                BigDecimal dataValue = row.getBigDecimal(propertyName);
                DynamicFieldIdGenerationParamForGroup param = DynamicFieldIdGenerationParamForGroup
                        .parseFrom(propertyName);
                SalaryStdDataEntityKey tempKey = new SalaryStdDataEntityKey(param.getItemId(), gradeIdentity,
                        param.getRankId());
                SalaryStdDataEntity dataEntity = currentDataMap.get(tempKey);
                if (null == dataEntity) {
                    dataEntity = new SalaryStdDataEntity(param.getItemId(), gradeIdentity,
                            param.getRankId());
                    currentDataMap.put(tempKey, dataEntity);
                }
                // setValueBySeq places the amount at the column's sequence. Two rows with the same
                // grade name share one key, so the later row's values go to the same entity.
                dataEntity.setValueBySeq(dataValue, param.getSeq());
            }
        }
        return new ArrayList<>(currentDataMap.values());
    }

    /**
     * Rebuilds data entities from tabular rows. The grade and rank identities come from the row's
     * name cells, while the item identity and sequence come from each "dgdf" property name.
     * Unknown names give null identities in the key, and the result follows HashMap order.
     */
    public static List<SalaryStdDataEntity> fetchFormDataForTabular(DynamicObjectCollection rows,
                                                                    List<SalaryGradeEntity> gradeEntities, List<SalaryRankEntity> rankEntities) {
        Map<String, Long> gradeNameToIdMap = GradeRankHelper.gradeGroupByName(gradeEntities);
        Map<String, Long> rankNameToIdMap = GradeRankHelper.rankGroupByName(rankEntities);
        String gradeFieldKey = new FixedFieldIdGenerationParam("dgff", SalaryStdGridDisplayTypeEnum.TABULAR,
                "textfield", "grade").generateKey();
        String rankFieldKey = new FixedFieldIdGenerationParam("dgff", SalaryStdGridDisplayTypeEnum.TABULAR,
                "textfield", "rank").generateKey();
        DataEntityPropertyCollection entityProperties = rows.getDynamicObjectType().getProperties();
        List<IDataEntityProperty> dynamicProperties = entityProperties
                .stream()
                .filter(o1 -> SWCStringUtils.startsWithIgnoreCase(o1.getName(), "dgdf"))
                .collect(Collectors.toList());
        Map<SalaryStdDataEntityKey, SalaryStdDataEntity> currentDataMap = new HashMap<>();
        for (DynamicObject row : rows) {
            String gradeName = row.getString(gradeFieldKey);
            Long gradeIdentity = gradeNameToIdMap.get(gradeName);
            String rankName = row.getString(rankFieldKey);
            Long rankIdentity = rankNameToIdMap.get(rankName);
            for (IDataEntityProperty tempProperty : dynamicProperties) {
                String propertyName = tempProperty.getName();
                BigDecimal dataValue = row.getBigDecimal(propertyName);
                DynamicFieldIdGenerationParamForTabular param = DynamicFieldIdGenerationParamForTabular
                        .parseFrom(propertyName);
                // In this layout the rank comes from the row, not from the property name, which
                // supplies only the identity id and sequence.
                SalaryStdDataEntityKey tempKey = new SalaryStdDataEntityKey(param.getIdentityId(),
                        gradeIdentity, rankIdentity);
                SalaryStdDataEntity dataEntity = currentDataMap.get(tempKey);
                // The first column seen for a key creates the entity, and later columns with other
                // sequences add their values to it.
                if (dataEntity == null) {
                    dataEntity = new SalaryStdDataEntity(param.getIdentityId(), gradeIdentity,
                            rankIdentity);
                    currentDataMap.put(tempKey, dataEntity);
                }
                dataEntity.setValueBySeq(dataValue, param.getSeq());
            }
        }
        return new ArrayList<>(currentDataMap.values());
    }

    /**
     * Flattens the given controls into a new list holding every field control, including those
     * nested in "dgdg" containers, in depth-first order.
     */
    public static List<Control> fetchFieldEdit(List<Control> fieldEdits) {
        List<Control> controlList = new ArrayList<>();
        fetchFieldEditRecursion(fieldEdits, controlList);
        return controlList;
    }

    /**
     * A key containing "dgdg" marks a container, which is cast to Container and searched through,
     * so such controls must be Containers. Keys containing "dgdf" or "dgff" anywhere are
     * collected. A control matching both checks is searched and also added, and its children are
     * added before it.
     */
    private static void fetchFieldEditRecursion(List<Control> edits, List<Control> controlList) {
        for (Control edit : edits) {
            if (edit.getKey().contains("dgdg")) {
                Container container = (Container) edit;
                List<Control> items = container.getItems();
                fetchFieldEditRecursion(items, controlList);
            }
            if (edit.getKey().contains("dgdf") || edit.getKey().contains("dgff")) {
                controlList.add(edit);
            }
        }
    }

}
