/*
 * Builds the read-only contrast grid for a salary standard, the query panel above it, and the show
 * parameters for opening a standard in its query view. createEntryApForGrid and
 * registerPropertyForGrid take their columns from the same two EntryParamContainerHelper builders,
 * one for the contrast multi-basedata columns and one for the tabular columns. setFormDataForGrid
 * fills only the properties found on the rows' dynamic object type, so those properties have to be
 * registered before it runs. It turns the contrast data into a cartesian list of items, one item
 * per grid row, after the caller's filter is applied. Each row gets contrast values looked up from
 * the database, standard amounts keyed by grade/rank, grade and rank names, and the currency.
 */
package kd.swc.hcdm.business;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.swc.hcdm.business.salarystandard.grid.EntryParamContainerHelper;
import kd.swc.hcdm.common.entity.salarystandard.ContrastCartesianItemEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.FixedFieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.grid.EntryParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.MulBasedataFieldParamContainer;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hsbp.common.util.SWCStringUtils;

import org.apache.commons.collections.MapUtils;

/**
 * @description: 薪酬对标表单表格
 */
public class ContrastGridViewHelper {

    public static final Log logger = LogFactory.getLog(ContrastGridViewHelper.class);

    /**
     * Maps each entity id to its query page form id; getQueryViewByEntityId returns null for any
     * entity id other than the two put in the static block.
     */
    private static final Map<String,String> entityQueryViewMap = new HashMap<>(2); // <entityId,query page id>

    static{
        entityQueryViewMap.put("hcdm_salarystandard","hcdm_salarystdqueryview");
        entityQueryViewMap.put("hcdm_salarystandardhis","hcdm_stdqueryviewhis");
    }

    /**
     * Lists the contrast multi-basedata columns first and appends the tabular columns after them,
     * so the contrast property columns come before the grade, rank and amount columns in the
     * control.
     */
    public static EntryAp createEntryApForGrid(EntityMetadata entityMetadata, SalaryStandardEntryData standardEntryData){
        List<EntryParamContainer> entryBuildParamForTabular =
                EntryParamContainerHelper.createEntryBuildParamForTabular(entityMetadata,standardEntryData);
        List<EntryParamContainer> entryApBuildParam = EntryParamContainerHelper.createMulBaseParamForContrast(entityMetadata,
                standardEntryData.getContrastPropEntities());
        entryApBuildParam.addAll(entryBuildParamForTabular);
        EntryAp entryAp = EntryParamContainerHelper.createControlAp(entryApBuildParam);
        entryAp.setShowSeq(true);
        return entryAp;
    }

    /**
     * Registers the same two column sets as createEntryApForGrid, built without metadata (null)
     * because only the properties are needed here; the registration order is tabular first, then
     * contrast.
     */
    public static void registerPropertyForGrid(SalaryStandardEntryData standardEntryData, EntryType entryType){
        List<EntryParamContainer> entryBuildParamForTabular =
                EntryParamContainerHelper.createEntryBuildParamForTabular(null,standardEntryData);
        List<EntryParamContainer> mulBaseParamForContrast =
                EntryParamContainerHelper.createMulBaseParamForContrast(null,standardEntryData.getContrastPropEntities());
        entryBuildParamForTabular.addAll(mulBaseParamForContrast);
        EntryParamContainerHelper.registProp(entryBuildParamForTabular,entryType);
    }

    /**
     * Contrast data is split by label. STANDARD entries give the multi-basedata values of each
     * row, and GRADE/RANK entries give each row's grade/rank range. Both sets are combined into
     * cartesian items, filtered by propFilterParam, and one DynamicObject is appended to rows per
     * remaining item.
     */
    public static void setFormDataForGrid(DynamicObjectCollection rows, SalaryStandardEntryData standardEntryData,
                                          Map<Long/*mult field prop id*/, List<Long>/*mult field prop value*/> propFilterParam){

        List<ContrastDataEntity> standardContrastData =
                ContrastDataHelper.getContrastDataByLabel(standardEntryData.getContrastDataEntities(), ContrastPropLabelEnum.STANDARD);
        List<ContrastDataEntity> specialContrastData =
                ContrastDataHelper.getContrastDataByLabel(standardEntryData.getContrastDataEntities(), ContrastPropLabelEnum.GRADE,
                        ContrastPropLabelEnum.RANK);
        standardEntryData.getStdBaseEntity();

        // Sorting by index before the linked-map grouping keeps entries in index order inside each
        // row and property group.
        standardContrastData = ContrastDataHelper.sortByIndex(standardContrastData);
        Map<Integer/*row index*/, Map<Long/*prop conf id*/, List<ContrastDataEntity>>> standardContrastDataRowPropMap =
                ContrastDataHelper.groupByRowPropIdWithLinkedMap(standardContrastData);

        specialContrastData = ContrastDataHelper.sortByIndex(specialContrastData);
        Map<Integer/*row index*/,List<ContrastDataEntity>> specialContrastDataRowMap
                = specialContrastData.stream().collect(Collectors.groupingBy(o->o.getRowIndex()));

        // The currency is queried once and set on every generated row whose property is named
        // currencyfield.
        DynamicObject currencyFromDb = SalaryStandardViewHelper.queryCurrencyFromDb(standardEntryData.getStdBaseEntity().getCurrencyId());

        Map<Long, SalaryGradeEntity> gradeEntityMap = GradeRankHelper.groupByGradeIdentity(standardEntryData.getGradeEntities());
        Map<Long, SalaryRankEntity> rankEntityMap = GradeRankHelper.groupByRankIdentity(standardEntryData.getRankEntities());

        //获取所有等级职级下的标准值
        Map<GradeRankKey, List<SalaryStdDataEntity>> gradeRankDataMap =
                SalaryStdDataHelper.groupByGradeRankKey(standardEntryData.getStdDataEntities(), gradeEntityMap, rankEntityMap);
        // Collects the grade/rank keys covered by the ranges of every grade/rank row, so
        // groupDataForTabularFieldKey can build the amount lookup for all of them in one pass.
        List<GradeRankKey> allGradeRankKey = new ArrayList<>();
        for(Map.Entry<Integer/*rowIndex*/, List<ContrastDataEntity>> entry : specialContrastDataRowMap.entrySet()){
            List<ContrastDataEntity> tempContrastDataList = entry.getValue();

            List<ContrastDataEntity> tempStructure = GradeRankHelper.buildStructureForGradeRank(tempContrastDataList);
            allGradeRankKey.addAll(GradeRankHelper.getGradeRankKey(tempStructure,gradeEntityMap,rankEntityMap));
        }
        // For each grade/rank key, maps a tabular field's matched key to its standard amount; the
        // amount columns read from this map.
        Map<GradeRankKey, Map<String, BigDecimal>> stdDataMap = SalaryStdDataHelper.groupDataForTabularFieldKey(allGradeRankKey, gradeRankDataMap);

        //Map<mult basedata field propConfId,Map<propValues,mult field data line>>
        Map<Long, Map<Long, DynamicObject>> dbData =
                ContrastDataHelper.queryFromDb(standardEntryData.getContrastPropEntities(), standardContrastData);
        DataEntityPropertyCollection entityProperties = rows.getDynamicObjectType().getProperties();

        //create cartesian result
        List<ContrastCartesianItemEntity> cartesianResult =
                ContrastDataHelper.transToCartesianResult(standardContrastDataRowPropMap,specialContrastDataRowMap,gradeEntityMap,
                        rankEntityMap);

        // filter by propValues parameter
        ContrastDataHelper.filterByPropValues(cartesianResult,propFilterParam);

        for(ContrastCartesianItemEntity resultItem : cartesianResult){
            DynamicObject tempRow = new DynamicObject(rows.getDynamicObjectType());
            for(IDataEntityProperty tempProperty : entityProperties){
                String tempPropertyName = tempProperty.getName();

                // Columns whose names start with dgdf carry a parsed field type. A
                // mulbasedatafield column shows one contrast property value, and any other dgdf
                // column shows a standard amount.
                if(tempPropertyName.startsWith("dgdf")){
                    DynamicFieldIdGenerationParamForTabular fieldIdGenerationParam =
                            DynamicFieldIdGenerationParamForTabular.parseFrom(tempPropertyName);
                    if(SWCStringUtils.equals(fieldIdGenerationParam.getFieldType(),"mulbasedatafield")){
                        Long propConfId = fieldIdGenerationParam.getIdentityId();

                        // Ids and values are parallel lists, so the id's position picks the value.
                        // Example: ids [11, 22] and values [5, 7]; the column for 22 gives index 1
                        // and value 7.
                        int index = resultItem.getContrastPropIds().indexOf(propConfId);
                        // The cell stays empty when this item has no value for the property or the
                        // database returned nothing for it.
                        if(index < 0 || MapUtils.isEmpty(dbData.get(propConfId))){
                            continue;
                        }
                        Long propValue = resultItem.getContrastPropValues().get(index);
                        if(dbData.get(propConfId).get(propValue) == null){
                            continue;
                        }

                        // Each cartesian item carries a single value per property, so the
                        // multi-basedata cell gets a one-element collection.
                        DynamicObjectCollection dynamicObjects = new DynamicObjectCollection();
                        //创建多基础数据字段
                        DynamicObject mulBaseDynamicObject = ContrastDataHelper.createMulBaseDynamicObject((MulBasedataProp) tempProperty,
                                dbData.get(propConfId).get(propValue));

                        dynamicObjects.add(mulBaseDynamicObject);
                        tempRow.set(tempPropertyName,dynamicObjects);
                    } else {
                        // The amount is found in two steps: the item's grade/rank key selects the
                        // per-key map, and the column's matched key selects the amount. The cell
                        // stays unset when either lookup gives nothing.
                        GradeRankKey gradeRankKey = resultItem.getGradeRankKey();
                        Map<String, BigDecimal> map = stdDataMap.get(gradeRankKey);
                        String matchedKey = DynamicFieldIdGenerationParamForTabular.parseFrom(tempPropertyName).
                                generateDataMatchedKey();
                        if(map != null && map.get(matchedKey) != null){
                            tempRow.set(tempPropertyName,map.get(matchedKey));
                        }
                    }
                } else if(tempPropertyName.startsWith("dgff")){
                    // Columns starting with dgff show the grade or rank name of the item, or an
                    // empty string when the item has no grade/rank key.
                    FixedFieldIdGenerationParam generationParam = FixedFieldIdGenerationParam.parseFrom(tempPropertyName);
                    if(SWCStringUtils.equals(generationParam.getName(),"grade")){
                        String gradeName = resultItem.getGradeRankKey() == null ? "":resultItem.getGradeRankKey().getGradeEntity().getGradeName();
                        tempRow.set(tempPropertyName,gradeName);
                    } else if(SWCStringUtils.equals(generationParam.getName(),"rank")){
                        String rankName = resultItem.getGradeRankKey() == null ? "":resultItem.getGradeRankKey().getRankEntity().getRankName();
                        tempRow.set(tempPropertyName,rankName);
                    }
                }
                // Checked separately from the prefix branches, because the currency column name
                // starts with neither prefix.
                if(SWCStringUtils.equals("currencyfield",tempPropertyName)){
                    tempRow.set(tempPropertyName, currencyFromDb);
                }
            }
            // The row is added only after every property has been visited, so each row is complete
            // when it enters the collection.
            rows.add(tempRow);
        }
    }

    /**
     * The query panel holds one multi-basedata filter field per contrast property, built from the
     * same contrast property entities as the grid.
     */
    public static FlexPanelAp createQueryPanel(EntityMetadata entityMetadata,SalaryStandardEntryData standardEntryData){
        List<EntryParamContainer> containers = EntryParamContainerHelper.createMulBaseParamForQueryPanel(entityMetadata, standardEntryData.getContrastPropEntities());
        return EntryParamContainerHelper.createPanelAp(containers);
    }

    /**
     * Only multi-basedata containers register properties on the panel entity type; any other
     * container kind from the builder is skipped.
     */
    public static void registerPropertyQueryPanel(SalaryStandardEntryData standardEntryData,EntityType panelEntityType){
        List<EntryParamContainer> containers = EntryParamContainerHelper.createMulBaseParamForQueryPanel(null, standardEntryData.getContrastPropEntities());
        for(EntryParamContainer entryParamContainer : containers){
            if(entryParamContainer instanceof MulBasedataFieldParamContainer){
                ((MulBasedataFieldParamContainer) entryParamContainer).registProp(panelEntityType);
            }
        }
    }

    /**
     * Opens the record pkId read-only in a new main tab. The form id depends on whether entityId
     * is the standard or the history entity.
     */
    public static BaseShowParameter getStandardCompareForm(String parentPageId, Object pkId,String entityId){
        BaseShowParameter form = new BaseShowParameter();
        form.setPkId(pkId);
        form.setFormId(getQueryViewByEntityId(entityId));
        form.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        form.setStatus(OperationStatus.VIEW);
        // The page id joins parent page id, a fixed suffix and pk id, e.g. parent "P1" and pk 100
        // give "P1suffixPageIdStandardCompare100", so the same record opened from the same parent
        // reuses one page id.
        form.setPageId(getStdComparePageId(parentPageId,pkId));
        form.setCaption(ResManager.loadKDString("薪酬标准查询","ContrastGridViewHelper_0","swc-hcdm-business",
                new Object[0]));
        return form;
    }

    private static String getQueryViewByEntityId(String entityId){
        return entityQueryViewMap.get(entityId);
    }

    private static String getStdComparePageId(String parentPageId,Object pkid){
        return String.format("%s%s%s", parentPageId, "suffixPageIdStandardCompare",pkid);
    }

}
