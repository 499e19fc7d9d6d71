/*
 * Builds the editable contrast-relation setting grid for a salary standard: its control, its
 * registered properties and its rows. It also converts user selections back into contrast data and
 * resolves the grade/rank keys of one row. createEntryApForSettingForm and
 * registerPropertyForSettingForm use the same container builder, so the drawn columns and the
 * registered properties match. setFormDataForSettingForm writes one row per row index found in the
 * STANDARD-labelled contrast data. Into that row it puts the database objects for the selected
 * values, an interval name built from the row's GRADE/RANK data, a lookup text and the row index.
 * fetchContrastDataEntityFromMulBaseData goes the other way, turning a cell's multi-basedata
 * selection into STANDARD contrast data with freshly generated identities.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.control.EntryAp;
import kd.swc.hcdm.business.salarystandard.grid.EntryParamContainerHelper;
import kd.swc.hcdm.common.constants.SalaryStandardConstants;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.DynamicCommonFieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKeyOutbound;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankValueOutbound;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.grid.EntryParamContainer;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hsbp.common.util.SWCStringUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

public class ContrastRelationSettingGridHelper {

    /**
     * The control starts from a setting-grid entry named entryentity, and the contrast containers
     * are then added to it as columns.
     */
    public static EntryAp createEntryApForSettingForm(EntityMetadata entityMetadata, SalaryStandardBaseEntity stdBaseEntity, List<ContrastPropEntity> contrastPropEntities){
        List<EntryParamContainer> containers =
                EntryParamContainerHelper.createEntryBuildParamForContrast(entityMetadata,stdBaseEntity,contrastPropEntities);
        return EntryParamContainerHelper.createControlAp(EntryParamContainerHelper.createEntryApForContrastRelationSettingGrid("entryentity"),containers);
    }
    // 设置对标表格时，调用该方法注册属性
    public static void registerPropertyForSettingForm(SalaryStandardBaseEntity stdBaseEntity, List<ContrastPropEntity> contrastPropEntities,EntryType entryType){

        // Registers every column the setting grid draws: the row index first, then the
        // multi-basedata contrast properties, the grade/rank range and the operation column.
        List<EntryParamContainer> containers =
                EntryParamContainerHelper.createEntryBuildParamForContrast(null, stdBaseEntity, contrastPropEntities);
        // The containers are built with null metadata, because only property registration is
        // needed here and no layout.
        EntryParamContainerHelper.registProp(containers,entryType);
    }

    /**
     * Rows follow the row indexes of STANDARD contrast data in sorted order. A row index that has
     * only GRADE/RANK data gets no grid row, and its interval name is never shown.
     */
    public static void setFormDataForSettingForm(DynamicObjectCollection rows,
                                                 List<SalaryGradeEntity> gradeEntities, List<SalaryRankEntity> rankEntities,
                                                 List<ContrastPropEntity> contrastPropEntities, List<ContrastDataEntity> contrastDataEntities,
                                                 SalaryStandardBaseEntity salaryStandardBaseEntity){
        //set data
        List<SalaryRankEntity> standardRanks = GradeRankHelper.getRankByLabel(rankEntities, SalaryRankLabelEnum.STANDARD);

        List<ContrastDataEntity> standardContrastData =
                ContrastDataHelper.getContrastDataByLabel(contrastDataEntities, ContrastPropLabelEnum.STANDARD);
        List<ContrastDataEntity> specialContrastData =
                ContrastDataHelper.getContrastDataByLabel(contrastDataEntities, ContrastPropLabelEnum.GRADE,ContrastPropLabelEnum.RANK);
        standardContrastData = ContrastDataHelper.sortByIndex(standardContrastData);
        Map<Integer/*row index*/, Map<Long/*prop conf id*/, List<ContrastDataEntity>>> standardContrastDataRowPropMap =
                ContrastDataHelper.groupByRowPropIdWithLinkedMap(standardContrastData);

        // After sorting, grouping by row index into a linked map keeps each row's grade/rank
        // entries in index order for the bound calculation.
        specialContrastData = ContrastDataHelper.sortByIndex(specialContrastData);
        Map<Integer/*row index*/,List<ContrastDataEntity>> specialContrastDataRowMap =
                ContrastDataHelper.groupByRowIndexWithLinkedMap(specialContrastData);
        Map<Integer/*row index*/,String/*区间名称*/> specialContrastDataRowNameMap = Maps.newHashMapWithExpectedSize(specialContrastDataRowMap.size());

        Map<Long,SalaryGradeEntity> gradeEntityMap = GradeRankHelper.groupByGradeIdentity(gradeEntities);
        Map<Long,SalaryRankEntity> rankEntityMap = GradeRankHelper.groupByRankIdentity(standardRanks);
        Map<Integer, String> gradeIndexNameMap = GradeRankHelper.getGradeIndexNameMap(gradeEntities);
        Map<Integer,String> rankIndexNameMap = GradeRankHelper.getRankIndexNameMap(standardRanks);

        // For each row, computes the row's grade/rank bounds and turns them into a display name.
        // Rank names take part only when the standard's getIsUseSalaryRank() is above zero.
        for(Map.Entry<Integer/*rowIndex*/,List<ContrastDataEntity>> entry : specialContrastDataRowMap.entrySet()){
            List<ContrastDataEntity> tempContrastDataList = entry.getValue();

            GradeRankValueOutbound bound = GradeRankHelper.getGradeRankValueOutboundOfOneRow(gradeEntityMap, rankEntityMap, tempContrastDataList);

            specialContrastDataRowNameMap.put(entry.getKey(), GradeRankHelper.getConcatIntervalNamesFromOutBound(bound,
                    gradeIndexNameMap, rankIndexNameMap,
                    salaryStandardBaseEntity.getIsUseSalaryRank()>0));
        }

        //Map<mult basedata field propConfId,Map<propValues,mult field data line>>
        Map<Long/*propConfId*/, Map<Long/*propValues*/, DynamicObject>> dbData =
                ContrastDataHelper.queryFromDb(contrastPropEntities, standardContrastData);

        DataEntityPropertyCollection entityProperties = rows.getDynamicObjectType().getProperties();
        // Iterates the linked row map, so rows are appended in ascending index order as sorted
        // above.
        for(Map.Entry<Integer/*rowIndex*/,Map<Long/*prop conf id*/, List<ContrastDataEntity>>> standardDataRowPropEntry
                : standardContrastDataRowPropMap.entrySet()){

            Integer row = standardDataRowPropEntry.getKey();
            Map<Long/*prop conf id*/, List<ContrastDataEntity>> tempPropDataMap = standardDataRowPropEntry.getValue();
            DynamicObject tempRow = new DynamicObject(rows.getDynamicObjectType());
            //assembly mult basedata field value
            for(IDataEntityProperty tempProperty : entityProperties){

                String tempPropertyName = tempProperty.getName();
                // A dgdf column name parses to a contrast property config id, which selects this
                // row's contrast entries for that property and the matching database objects.
                if(tempPropertyName.startsWith("dgdf")){
                    Long identityId = DynamicFieldIdGenerationParamForTabular.parseFrom(tempPropertyName).getIdentityId();
                    List<ContrastDataEntity> tempPropDataEntities = tempPropDataMap.get(identityId);
                    // The column is left unset when this row has no entries for the property or
                    // the database returned nothing for it.
                    if(CollectionUtils.isEmpty(tempPropDataEntities) || MapUtils.isEmpty(dbData.get(identityId))){
                        continue;
                    }
                    DynamicObjectCollection dynamicObjects = new DynamicObjectCollection();
                    // Each selected value becomes one element of the multi-basedata collection.
                    // Values with no database object are dropped, so the collection can end up
                    // shorter than the entry list, or empty.
                    for(ContrastDataEntity tempPropDataEntity : tempPropDataEntities){
                        DynamicObject dbContrastDataObject = dbData.get(identityId).get(tempPropDataEntity.getContrastPropValue());
                        if(dbContrastDataObject == null){
                            continue;
                        }
                        //创建多基础数据字段
                        DynamicObject mulBaseDynamicObject = ContrastDataHelper.createMulBaseDynamicObject((MulBasedataProp) tempProperty,
                                dbContrastDataObject);

                        dynamicObjects.add(mulBaseDynamicObject);
                    }
                    // write to row property
                    tempRow.set(tempProperty.getName(),dynamicObjects);
                } else if(tempPropertyName.startsWith("dgff")){
                    // The dgff columns are handled by name. grade_rank shows the interval name, or
                    // the empty-range display text when there is none. lookup is filled only when
                    // the row has an interval name. rowindex stores the row's index.
                    DynamicCommonFieldIdGenerationParam generationParam = DynamicCommonFieldIdGenerationParam.parseFrom(tempPropertyName);
                    if(SWCStringUtils.equals(generationParam.getName(), "grade_rank")){
                        String rangeName = specialContrastDataRowNameMap.get(row);
                        tempRow.set(tempPropertyName,SWCStringUtils.isNotEmpty(rangeName) ? rangeName  : SalaryStandardConstants.EMPTY_GR_DISPLAY.loadKDString());
                    } else if(SWCStringUtils.equals(generationParam.getName(),"lookup") &&
                            SWCStringUtils.isNotEmpty(specialContrastDataRowNameMap.get(row))){
                        // 值查表未启用时不显示文字“查看”
                        tempRow.set(tempPropertyName,SalaryStandardConstants.LOOKUP_DISPLAY.loadKDString());
                    } else if(SWCStringUtils.equals(generationParam.getName(),"rowindex")){
                        tempRow.set(tempPropertyName,standardDataRowPropEntry.getKey());
                    }
                }
            }
            // The row joins the collection only after every property is set, in the same order as
            // the row map.
            rows.add(tempRow);
        }
    }

    /**
     * Each value selected in the cell becomes one STANDARD-labelled entry that carries the given
     * row index and property config id. subIndex follows the order of the primary keys returned
     * for the selection.
     */
    public static List<ContrastDataEntity> fetchContrastDataEntityFromMulBaseData(String fieldKey, DynamicObjectCollection datas,
                                                                             int rowIndex, Long contrastPropConfId) {
        List<Long> pkIds = EntityConverter.getPkIdFromMulBaseData(datas);
        List<ContrastDataEntity> resultList = new ArrayList<>(datas.size());
        // Identities are generated in one batch sized to the number of keys, so each entry can
        // take its own identity by subIndex.
        SalaryStandardCreatePkService createPkService = new SalaryStandardCreatePkService();
        // One generated id per selected value, indexed by subIndex. For example, three values get
        // subIndex 0 to 2 and contrastIdentities[0] to contrastIdentities[2].
        long[] contrastIdentities = createPkService.genEntPkByTime(pkIds.size());
        int subIndex = 0;
        for(Long contrastPropValue : pkIds){
            ContrastDataEntity contrastDataEntity = new ContrastDataEntity(0L,0L,contrastPropConfId,
                    contrastPropValue,rowIndex,subIndex, ContrastPropLabelEnum.STANDARD);
            contrastDataEntity.setContrastIdentity(contrastIdentities[subIndex]);
            resultList.add(contrastDataEntity);
            subIndex ++;
        }
        return resultList;
    }

    /**
     * Keeps only the given row's GRADE and RANK entries, builds their grade/rank structure, and
     * resolves it into grade/rank keys, which are wrapped in an outbound object. Unlike
     * setFormDataForSettingForm, the rank map here is built from all rank entities, not only the
     * STANDARD ones.
     */
    public static GradeRankKeyOutbound getGradeRankOutboundForOneRow(SalaryStandardEntryData entryData, int rowIndex){
        List<ContrastDataEntity> contrastDataEntities = entryData.getContrastDataEntities()
                .stream().filter(o -> o.getRowIndex() == rowIndex).collect(Collectors.toList());

        List<ContrastDataEntity> gradeRankContrastData = ContrastDataHelper.getContrastDataByLabel(contrastDataEntities,
                ContrastPropLabelEnum.GRADE, ContrastPropLabelEnum.RANK);

        List<ContrastDataEntity> structureForGradeRank = GradeRankHelper.buildStructureForGradeRank(gradeRankContrastData);
        Map<Long, SalaryGradeEntity> gradeMap = GradeRankHelper.groupByGradeIdentity(entryData.getGradeEntities());
        Map<Long, SalaryRankEntity> rankMap = GradeRankHelper.groupByRankIdentity(entryData.getRankEntities());
        List<GradeRankKey> gradeRankKeyList = GradeRankHelper.getGradeRankKey(structureForGradeRank, gradeMap, rankMap);
        GradeRankKeyOutbound gradeRankKeyOutbound = new GradeRankKeyOutbound();
        // The keys are added to the outbound's own data list rather than replacing it, so the
        // result holds exactly the keys for this row.
        gradeRankKeyOutbound.getDataList().addAll(gradeRankKeyList);
        return gradeRankKeyOutbound;
    }

}
