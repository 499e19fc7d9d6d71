/*
 * Converts salary-standard model objects, read as DynamicObject rows by string property keys, into
 * typed entities and outbound value objects. fetchEntityFromModel is the main path. It builds the
 * base entity first and passes its id to the item, grade, rank, data and interval converters. It
 * then converts the contrast and display sub-collections and assembles everything through the
 * SalaryStandardEntryData build chain. Each sub-collection has a single-row converter and a list
 * converter that maps rows in collection order, and several list converters turn a null collection
 * into an empty list. The remaining helpers reuse these converters to build grade and rank entry
 * lists, grade-rank key and value bounds, and a currency display string.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.ImmutableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.swc.hcdm.business.enums.SalaryStandardPreDataPolicyType;
import kd.swc.hcdm.business.enums.StdDimensionsType;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntity;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntityVO;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardPreDataParam;
import kd.swc.hcdm.common.entity.CurrencyEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropConfigEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParamPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKeyOutbound;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankValue;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankValueOutbound;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.entity.salarystandard.ViewControlParam;
import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardMonetaryUnitEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;
import kd.swc.hsbp.common.util.SWCStringUtils;

import org.apache.commons.collections.CollectionUtils;

/**
 * 对象转换类
 */
public class EntityConverter {
    /**
     * Written to only when a display-parameter setter cannot be found or invoked in
     * dynamicObjToDisplayParam.
     */
    private static final Log logger = LogFactory.getLog(EntityConverter.class);

    /**
     * 薪酬标准PK生成服务
     */
    public static final SalaryStandardCreatePkService stdPkService = new SalaryStandardCreatePkService();

    /**
     * Always includes the display settings, so the result carries the stored display parameters
     * whenever the displayset collection has rows.
     */
    public static SalaryStandardEntryData fetchEntityFromModel(DynamicObject salaryStdObj) {
        return fetchEntityFromModel(salaryStdObj, true);
    }

    /**
     * The base entity is converted first because its id is stamped onto every item, grade, rank,
     * data and interval entity. With includeDbIgnoredFields false, displayset is not read at all,
     * the display property list is empty, and the display parameter falls back to the standard's
     * default. The same fallback happens when displayset holds no rows.
     */
    public static SalaryStandardEntryData fetchEntityFromModel(DynamicObject salaryStdObj, boolean includeDbIgnoredFields) {
        //基础信息
        SalaryStandardBaseEntity standardBaseEntity = dynamicObjToSalaryStdEntity(salaryStdObj);

        ///薪酬标准项相关
        List<SalaryStdItemEntity> itemEntities = dynamicObjToSalaryStdItemEntity(salaryStdObj.getDynamicObjectCollection("salarystditem"), standardBaseEntity.getId());

        ///薪等相关
        List<SalaryGradeEntity> gradeEntities = dynamicObjToSalaryGradeEntity(salaryStdObj.getDynamicObjectCollection("salarygrade"), standardBaseEntity.getId());

        ///薪档相关
        List<SalaryRankEntity> rankEntities = dynamicObjToSalaryRankEntity(salaryStdObj.getDynamicObjectCollection("salaryrank"), standardBaseEntity.getId());

        ///薪酬标准数据相关
        List<SalaryStdDataEntity> stdDataEntities = dynamicObjToSalaryStdDataEntity(salaryStdObj.getDynamicObjectCollection("salarystddata"), standardBaseEntity.getId());

        ///区间型-自定义属性
        List<IntervalPropEntity> intervalPs = dynamicObjToIntervalPropEntity(salaryStdObj.getDynamicObjectCollection("intervalps"), standardBaseEntity.getId());

        ///对照型-对照属性设置
        DynamicObjectCollection contrastPs = salaryStdObj.getDynamicObjectCollection("contrastps");
        // Contrast properties and contrast data take no standard id, unlike the converters above.
        // Only rows with a pscontrastpropconf reference become property entities.
        List<ContrastPropEntity> contrastPropEntities = dynamicObjToContrastPropEntity(contrastPs);

        ///对照型-对照属性数据
        DynamicObjectCollection contrastData = salaryStdObj.getDynamicObjectCollection("contrastdata");
        List<ContrastDataEntity> contrastDataEntities = dynamicObjToContrastDataEntity(contrastData);

        //显示参数设置
        List<DisplayParamPropEntity> displayParamPropEntities = includeDbIgnoredFields ? dynamicObjToDisplayParamPropEntity(salaryStdObj.getDynamicObjectCollection("displayset"))
                : Collections.emptyList();


        // Returns null when the list is empty, and the build chain below swaps that null for
        // DisplayParamHelper's default for this standard.
        DisplayParam displayParam = dynamicObjToDisplayParam(displayParamPropEntities);


        // The view control parameter is always a new default instance and is not read from the
        // model.
        return SalaryStandardEntryData.instance()
                .buildBase(standardBaseEntity)
                .buildItem(itemEntities)
                .buildGrade(gradeEntities)
                .buildRank(rankEntities)
                .buildStdData(stdDataEntities)
                .buildIntervalProp(intervalPs)
                .buildContrastProp(contrastPropEntities)
                .buildContrastData(contrastDataEntities)
                .buildDisplayParamProp(displayParamPropEntities)
                .buildDisplayParam(displayParam == null ? DisplayParamHelper.getDefaultParamForStandard(standardBaseEntity) : displayParam)
                .buildViewControlParam(new ViewControlParam());
    }

    /**
     * A missing currency reference yields currency id 0 and an empty CurrencyEntity instead of
     * failing. A calcmethod code that CalculationMethodEnum does not recognise gives null here and
     * falls back to GRADE_RANK.
     */
    public static SalaryStandardBaseEntity dynamicObjToSalaryStdEntity(DynamicObject obj) {
        long id = obj.getLong("id");
        String type = obj.getString("type");
        DynamicObject currency = obj.getDynamicObject("currency");
        CurrencyEntity currencyEntity = dynamicObjToCurrencyEntity(currency);
        // Boolean flags are stored on the entity as 1 or 0 codes.
        int isUseSalaryCount = getCodeFromBooleanField(obj.getBoolean("isusesalarycount"));

        BigDecimal salaryCountAmount = obj.getBigDecimal("salarycountamount");
        String monetaryUnit = obj.getString("monetaryunit");
        int isUseSalaryRank = getCodeFromBooleanField(obj.getBoolean("isusesalaryrank"));
        long jobScmId = obj.getLong("jobscm.id");
        CalculationMethodEnum calcMethod = CalculationMethodEnum.getCalcMethodByCode(obj.getInt("calcmethod"));

        SalaryStandardBaseEntity entity = new SalaryStandardBaseEntity();
        entity.setId(id);
        entity.setType(SalaryStandardTypeEnum.getFromCode(type));
        entity.setCurrencyId(currency == null ? 0L : currency.getLong("id"));
        entity.setCurrencyEntity(currencyEntity);
        entity.setIsUseSalaryCount(isUseSalaryCount);
        entity.setSalaryCountAmount(salaryCountAmount);
        entity.setMonetaryUnit(monetaryUnit);
        entity.setIsUseSalaryRank(isUseSalaryRank);
        entity.setJobScmId(jobScmId);
        entity.setCalcMethod(calcMethod != null ? calcMethod : CalculationMethodEnum.GRADE_RANK);
        return entity;
    }

    /**
     * Maps true to 1 and false to 0. The argument is unboxed, so it needs a non-null Boolean.
     */
    public static int getCodeFromBooleanField(Boolean value) {
        return value ? 1 : 0;
    }

    /**
     * A null reference gives a no-arg CurrencyEntity, so callers such as generateMoneyaryUnitStr
     * always have an object to read name and number from.
     */
    public static CurrencyEntity dynamicObjToCurrencyEntity(DynamicObject currency) {
        if (currency == null) {
            return new CurrencyEntity();
        }
        return new CurrencyEntity(
                currency.getLong("id"),
                currency.getString("number"),
                currency.getString("name"),
                currency.getString("sign"));
    }


    /**
     * itemlabel must hold the exact name of a SalaryItemLabelEnum constant, since Enum.valueOf
     * throws on anything else. Only STANDARD items take their name from the referenced salary
     * item; other labels use the label's localized name. isFixedItem is 0 when no salary item is
     * referenced, so salaryitem.isfixeditem is read only when the reference exists.
     */
    public static SalaryStdItemEntity dynamicObjToSalaryStdItemEntity(DynamicObject obj, Long salaryStandardId) {
        Long itemIdentity = obj.getLong("itemidentity");
        int isFixedItem = obj.getDynamicObject("salaryitem") == null ? 0 : getCodeFromBooleanField(obj.getBoolean("salaryitem.isfixeditem"));
        int itemIndex = obj.getInt("itemindex");
        Long salaryItemId = obj.getLong("salaryitem.id");
        String itemType = obj.getString("salarystdtype");
        SalaryStandardTypeEnum itemTypeEnum = SalaryStandardTypeEnum.getFromCode(itemType);
        String itemLabel = obj.getString("itemlabel");
        SalaryItemLabelEnum itemLabelEnum = SalaryItemLabelEnum.valueOf(itemLabel);
        String itemName = itemLabelEnum.equals(SalaryItemLabelEnum.STANDARD) ? obj.getString("salaryitem.name") : itemLabelEnum.getI18nName().loadKDString();
        int itemIsUseSalaryRank = getCodeFromBooleanField(obj.getBoolean("itemisusesalaryrank"));
        int itemIsUseSalaryCount = getCodeFromBooleanField(obj.getBoolean("itemisusesalarycount"));
        SalaryStdItemEntity itemEntity = new SalaryStdItemEntity(salaryStandardId, itemIdentity, itemIndex, salaryItemId, itemTypeEnum, itemIsUseSalaryRank, itemIsUseSalaryCount);
        itemEntity.setIsFixedItem(isFixedItem);
        itemEntity.setItemName(itemName);
        itemEntity.setItemLabel(itemLabelEnum);
        return itemEntity;
    }


    /**
     * Keeps row order and returns a mutable list presized to the row count.
     */
    public static List<SalaryStdItemEntity> dynamicObjToSalaryStdItemEntity(DynamicObjectCollection objs, Long salaryStandardId) {
        List<SalaryStdItemEntity> entityList = new ArrayList<>(objs.getRowCount());
        for (DynamicObject obj : objs) {
            entityList.add(dynamicObjToSalaryStdItemEntity(obj, salaryStandardId));
        }
        return entityList;
    }

    /**
     * Copies the stored gradeindex as it is, unlike dynamicObjToGradeRankKeyOutBound, which
     * renumbers grades from 1.
     */
    public static SalaryGradeEntity dynamicObjToSalaryGradeEntity(DynamicObject obj, Long salaryStandardId) {
        Long gradeIdentity = obj.getLong("gradeidentity");
        int gradeIndex = obj.getInt("gradeindex");
        String gradeName = obj.getString("gradename");
        return new SalaryGradeEntity(salaryStandardId, gradeIdentity, gradeIndex, gradeName);
    }

    public static List<SalaryGradeEntity> dynamicObjToSalaryGradeEntity(DynamicObjectCollection objs, Long salaryStandardId) {
        List<SalaryGradeEntity> entityList = new ArrayList<>(objs.getRowCount());
        for (DynamicObject obj : objs) {
            entityList.add(dynamicObjToSalaryGradeEntity(obj, salaryStandardId));
        }
        return entityList;
    }

    /**
     * ranklabel must be an exact SalaryRankLabelEnum constant name for valueOf to succeed. The
     * user-set and system-preset flags become 1/0 codes in that argument order.
     */
    public static SalaryRankEntity dynamicObjToSalaryRankEntity(DynamicObject obj, Long salaryStandardId) {
        Long rankIdentity = obj.getLong("rankidentity");
        int rankIndex = obj.getInt("rankindex");
        String rankName = obj.getString("rankname");
        String rankLabel = obj.getString("ranklabel");
        SalaryRankLabelEnum rankLabelEnum = SalaryRankLabelEnum.valueOf(rankLabel);
        int rankIsUserSet = getCodeFromBooleanField(obj.getBoolean("rankisuserset"));
        int rankIsSysPreSet = getCodeFromBooleanField(obj.getBoolean("rankissyspreset"));
        return new SalaryRankEntity(salaryStandardId, rankIdentity, rankIndex, rankName, rankLabelEnum, rankIsUserSet, rankIsSysPreSet);
    }

    /**
     * Unlike the other list converters, this returns a Guava ImmutableList in collection order.
     * Callers that try to add or remove ranks get UnsupportedOperationException.
     */
    public static List<SalaryRankEntity> dynamicObjToSalaryRankEntity(DynamicObjectCollection objs, Long salaryStandardId) {
        ImmutableList.Builder<SalaryRankEntity> builder = ImmutableList.builder();
        for (DynamicObject obj : objs) {
            builder.add(dynamicObjToSalaryRankEntity(obj, salaryStandardId));
        }
        return builder.build();
    }


    /**
     * Links one amount row to its item, grade and rank by identity values rather than by index.
     * salaryCount, min, middle and max are passed through unchanged, null included.
     */
    public static SalaryStdDataEntity dynamicObjToSalaryStdDataEntity(DynamicObject obj, Long salaryStandardId) {
        Long itemIdentity = obj.getLong("salarystditemid");
        Long gradeIdentity = obj.getLong("salarydatagrade");
        Long rankIdentity = obj.getLong("salarydatarank");
        BigDecimal salaryCount = obj.getBigDecimal("salarycount");
        BigDecimal min = obj.getBigDecimal("min");
        BigDecimal middle = obj.getBigDecimal("middle");
        BigDecimal max = obj.getBigDecimal("max");
        return new SalaryStdDataEntity(salaryStandardId, itemIdentity, gradeIdentity, rankIdentity, salaryCount, min, middle, max);
    }


    public static List<SalaryStdDataEntity> dynamicObjToSalaryStdDataEntity(DynamicObjectCollection objs, Long salaryStandardId) {
        List<SalaryStdDataEntity> entityList = new ArrayList<>(objs.getRowCount());
        for (DynamicObject obj : objs) {
            entityList.add(dynamicObjToSalaryStdDataEntity(obj, salaryStandardId));
        }
        return entityList;
    }


    public static IntervalPropEntity dynamicObjToIntervalPropEntity(DynamicObject obj, Long salaryStandardId) {
        String intervalPropName = obj.getString("intervalpsname");
        String intervalPropDisplayName = obj.getString("intervalpsdisplayname");
        int intervalPropIndex = obj.getInt("intervalpsindex");

        return new IntervalPropEntity(salaryStandardId, intervalPropName, intervalPropDisplayName, intervalPropIndex);
    }


    /**
     * A null collection gives an empty mutable list, so a standard without interval properties
     * converts normally.
     */
    public static List<IntervalPropEntity> dynamicObjToIntervalPropEntity(DynamicObjectCollection objs, Long salaryStandardId) {
        if (objs == null) {
            return new ArrayList<>();
        }

        List<IntervalPropEntity> entityList = new ArrayList<>(objs.getRowCount());
        for (DynamicObject obj : objs) {
            entityList.add(dynamicObjToIntervalPropEntity(obj, salaryStandardId));
        }
        return entityList;
    }


    /**
     * Applies each entry through the setter that DisplayParamHelper finds for its property name,
     * invoking it with the int value. Entries are applied in list order, so a repeated property
     * name ends with its last value. An entry whose lookup or invocation throws is logged and
     * skipped, and the remaining entries still apply. A null or empty list returns null rather
     * than an empty DisplayParam.
     */
    public static DisplayParam dynamicObjToDisplayParam(List<DisplayParamPropEntity> displayParamPropEntities) {
        if (CollectionUtils.isEmpty(displayParamPropEntities)) {
            return null;
        }
        DisplayParam entity = new DisplayParam();
        for (DisplayParamPropEntity displayParamPropEntity : displayParamPropEntities) {
            String propertyName = displayParamPropEntity.getPropertyName();
            int value = displayParamPropEntity.getPropertyValue();
            try {
                DisplayParamHelper.getSetterMethod(propertyName).invoke(entity, value);
            } catch (Exception e) {
                logger.error("method invoke error");
            }
        }
        return entity;
    }

    /**
     * The property entity reuses the config's id as its own. The pscontrastpropconf reference must
     * be present, because dynamicObjToContrastPropConfigEntity reads from it directly.
     */
    public static ContrastPropEntity dynamicObjToContrastPropEntity(DynamicObject obj) {
        ContrastPropConfigEntity propConfigEntity = dynamicObjToContrastPropConfigEntity(obj.getDynamicObject("pscontrastpropconf"));
        int propIndex = obj.getInt("pspropindex");

        return new ContrastPropEntity(propConfigEntity.getId(), propConfigEntity, propIndex);
    }

    /**
     * Null rows and rows without a pscontrastpropconf reference are dropped. The result can
     * therefore be shorter than the collection, and list positions need not line up with row
     * positions.
     */
    public static List<ContrastPropEntity> dynamicObjToContrastPropEntity(DynamicObjectCollection objs) {
        if (objs == null) {
            return new ArrayList<>();
        }
        List<ContrastPropEntity> entityList = new ArrayList<>(objs.getRowCount());
        for (DynamicObject obj : objs) {
            if (obj == null || obj.getDynamicObject("pscontrastpropconf") == null) {
                continue;
            }
            entityList.add(dynamicObjToContrastPropEntity(obj));
        }
        return entityList;

    }

    /**
     * The object type is taken from the number of the entityobject reference. The constructor
     * receives name before that number, in the opposite order to how they are read.
     */
    public static ContrastPropConfigEntity dynamicObjToContrastPropConfigEntity(DynamicObject obj) {
        long configId = obj.getLong("id");
        String objectTypeIId = obj.getString("entityobject.number");
        String name = obj.getString("name");
        String category = obj.getString("category");
        String queryFields = obj.getString("queryfields");
        return new ContrastPropConfigEntity(configId, name, objectTypeIId, category, queryFields);
    }

    /**
     * An empty contrastproplabel becomes a null label instead of being passed to valueOf. A
     * non-empty one must exactly match a ContrastPropLabelEnum constant name.
     */
    public static ContrastDataEntity dynamicObjToContrastDataEntity(DynamicObject obj) {
        Long contrastIdentity = obj.getLong("contrastidentity");
        Long contrastParentIdentity = obj.getLong("contrastparentidentity");
        Long contrastPropConfId = obj.getLong("contrastpropconf.id");
        Long contrastPropValue = obj.getLong("contrastpropvalue");
        int rowIndex = obj.getInt("rowindex");
        int subIndex = obj.getInt("subindex");
        String contrastPropLabel = obj.getString("contrastproplabel");
        ContrastPropLabelEnum contrastPropLabelEnum = SWCStringUtils.isEmpty(contrastPropLabel) ? null : ContrastPropLabelEnum.valueOf(contrastPropLabel);
        return new ContrastDataEntity(contrastIdentity, contrastParentIdentity, contrastPropConfId, contrastPropValue, rowIndex, subIndex, contrastPropLabelEnum);
    }


    /**
     * The property name is not checked here; it is only resolved when dynamicObjToDisplayParam
     * looks up its setter.
     */
    public static DisplayParamPropEntity dynamicObjToDisplayParamPropEntity(DynamicObject obj) {
        String displayProperty = obj.getString("displayproperty");
        int displayPropertyValue = obj.getInt("displaypropertyvalue");
        String displayModule = obj.getString("displaymodule");
        return new DisplayParamPropEntity(displayProperty, displayPropertyValue, displayModule);
    }


    public static List<DisplayParamPropEntity> dynamicObjToDisplayParamPropEntity(DynamicObjectCollection objs) {
        if (objs == null) {
            return new ArrayList<>();
        }
        List<DisplayParamPropEntity> entityList = new ArrayList<>(objs.getRowCount());
        for (DynamicObject obj : objs) {
            entityList.add(dynamicObjToDisplayParamPropEntity(obj));
        }
        return entityList;
    }

    /**
     * Reads fbasedataid_id from every row of a multi-select base data collection, keeping row
     * order and any duplicates.
     */
    public static List<Long> getPkIdFromMulBaseData(DynamicObjectCollection objs) {
        return objs.stream()
                .map(o -> o.getLong("fbasedataid_id"))
                .collect(Collectors.toList());
    }

    /**
     * A null collection gives an empty list. Otherwise every row is converted in order, with no
     * filtering by label.
     */
    public static List<ContrastDataEntity> dynamicObjToContrastDataEntity(DynamicObjectCollection objs) {
        if (objs == null) {
            return new ArrayList<>();
        }
        List<ContrastDataEntity> entityList = new ArrayList<>(objs.getRowCount());
        for (DynamicObject obj : objs) {
            entityList.add(dynamicObjToContrastDataEntity(obj));
        }
        return entityList;
    }

    /**
     * Wraps all grade rows, in collection order, under the GRADE dimension. It uses the NUMBER
     * pre-data policy and the grade dimension's localized name as the third parameter.
     */
    public static SalaryStandardEntryEntityVO getSalaryGradeFromEnt(DynamicObjectCollection gradeEnt) {
        String suffix = StdDimensionsType.GRADE.getNameParam().loadKDString();
        return new SalaryStandardEntryEntityVO(
                new SalaryStandardPreDataParam(SalaryStandardPreDataPolicyType.NUMBER, "", suffix),
                getGradeSalaryStandardEntryEntityList(gradeEnt), 1, StdDimensionsType.GRADE);
    }

    /**
     * Works like getSalaryGradeFromEnt, with two differences. The pre-data policy comes from the
     * standard type, and only the rank rows kept by getRankSalaryStandardEntryEntityList are
     * included.
     */
    public static SalaryStandardEntryEntityVO getSalaryRankFromEnt(DynamicObjectCollection rankEnt, SalaryStandardTypeEnum typeEnum) {
        String suffix = StdDimensionsType.RANK.getNameParam().loadKDString();
        return new SalaryStandardEntryEntityVO(
                new SalaryStandardPreDataParam(SalaryStandardPreDataPolicyType.getPolicyTypeByStdType(typeEnum), "", suffix),
                getRankSalaryStandardEntryEntityList(rankEnt), 1, StdDimensionsType.RANK);
    }

    /**
     * Reads grade rows directly rather than through SalaryGradeEntity, keeping every row and its
     * stored index in collection order.
     */
    public static List<SalaryStandardEntryEntity> getGradeSalaryStandardEntryEntityList(DynamicObjectCollection gradeEnt) {
        List<SalaryStandardEntryEntity> salaryStandardEntryEntities = new ArrayList<>(gradeEnt.size());
        gradeEnt.forEach(ent -> {
            SalaryStandardEntryEntity entryEntity = new SalaryStandardEntryEntity();
            entryEntity.setDisplayName(ent.getString("gradename"));
            entryEntity.setId(ent.getLong("gradeidentity"));
            entryEntity.setIndex(ent.getInt("gradeindex"));
            salaryStandardEntryEntities.add(entryEntity);
        });
        return salaryStandardEntryEntities;
    }

    /**
     * Null or empty input returns Collections.emptyList(), which is immutable. Otherwise each
     * grade maps to its identity, index and name in list order.
     */
    public static List<SalaryStandardEntryEntity> getGradeSalaryStandardEntryEntityList(List<SalaryGradeEntity> gradeList) {
        if (CollectionUtils.isEmpty(gradeList)) {
            return Collections.emptyList();
        }
        return gradeList.stream()
                .map(m -> new SalaryStandardEntryEntity(m.getGradeIdentity(), m.getGradeIndex(), m.getGradeName()))
                .collect(Collectors.toList());
    }

    /**
     * Applies the same mapping to ranks, with no filtering by label or preset flag, unlike the
     * collection overload.
     */
    public static List<SalaryStandardEntryEntity> getRankSalaryStandardEntryEntityList(List<SalaryRankEntity> rankList) {
        if (CollectionUtils.isEmpty(rankList)) {
            return Collections.emptyList();
        }
        return rankList.stream()
                .map(m -> new SalaryStandardEntryEntity(m.getRankIdentity(), m.getRankIndex(), m.getRankName()))
                .collect(Collectors.toList());
    }

    /**
     * Every row goes through dynamicObjToSalaryRankEntity, so ranklabel must be a valid enum name
     * even on rows that are later dropped. The standard id 0 is never read, because only identity,
     * index and name are copied into the entries. The result can be shorter than the collection.
     */
    public static List<SalaryStandardEntryEntity> getRankSalaryStandardEntryEntityList(DynamicObjectCollection rankEnt) {
        List<SalaryStandardEntryEntity> salaryStandardEntryEntities = new ArrayList<>(rankEnt.size());
        //筛选非系统预置且为标准的薪档
        List<SalaryRankEntity> rankEntities = dynamicObjToSalaryRankEntity(rankEnt, 0L);
        rankEntities.forEach(ent -> {
            // For example, with ranks (system-preset 0, STANDARD), (system-preset 1, STANDARD) and
            // (system-preset 0, a non-STANDARD label), only the first becomes an entry.
            if (ent.getRankIsSysPreSet() == 0 && ent.getRankLabel() == SalaryRankLabelEnum.STANDARD) {
                SalaryStandardEntryEntity entryEntity = new SalaryStandardEntryEntity();
                entryEntity.setDisplayName(ent.getRankName());
                entryEntity.setId(ent.getRankIdentity());
                entryEntity.setIndex(ent.getRankIndex());
                salaryStandardEntryEntities.add(entryEntity);
            }
        });
        return salaryStandardEntryEntities;
    }

    /**
     * Builds one key per pair of grade row and sub-row, ignoring any stored index. Grades are
     * numbered from 1 in row order, and ranks restart from 1 within each grade. For example,
     * grades with 3 and 2 sub-rows give 5 keys with grade indices 1,1,1,2,2 and rank indices
     * 1,2,3,1,2. A grade without sub-rows adds no key. Every rank is built as STANDARD, user-set
     * 1, system-preset 0 and standard id 0. Null or empty input returns null, not an empty bound.
     */
    public static GradeRankKeyOutbound dynamicObjToGradeRankKeyOutBound(DynamicObjectCollection entryEntity) {
        if (entryEntity == null || entryEntity.isEmpty()) {
            return null;
        }
        GradeRankKeyOutbound bound = new GradeRankKeyOutbound();
        List<GradeRankKey> dataList = new ArrayList<>(entryEntity.size());
        int gradeIndex = 1;
        for (DynamicObject entity : entryEntity) {
            // The same gradeEntity object is shared by all keys of this grade row.
            SalaryGradeEntity gradeEntity = new SalaryGradeEntity(0L, entity.getLong("gradeidentity"), gradeIndex++, entity.getString("gradename"));
            DynamicObjectCollection subEntryEntity = entity.getDynamicObjectCollection("subentryentity");
            int rankIndex = 1;
            for (DynamicObject subEntity : subEntryEntity) {
                SalaryRankEntity rankEntity = new SalaryRankEntity(0L, subEntity.getLong("rankidentity"), rankIndex++, subEntity.getString("rankname"), SalaryRankLabelEnum.STANDARD, 1, 0);
                dataList.add(new GradeRankKey(gradeEntity, rankEntity));
            }
        }
        bound.setDataList(dataList);
        return bound;
    }



    /**
     * Unlike dynamicObjToGradeRankKeyOutBound, this keeps the stored grade and rank indexes. It
     * also never returns null: a non-null bound comes back even when there is no data.
     */
    public static GradeRankKeyOutbound dynamicObjToGradeEntityKeyBound(DynamicObjectCollection contrastEntity,
                                                                       DynamicObjectCollection gradeEntity,
                                                                       DynamicObjectCollection rankEntity) {
        GradeRankKeyOutbound bound = new GradeRankKeyOutbound();
        // The contrast rows' grade and rank data, built into a tree and keyed with the grades and
        // ranks given.
        List<ContrastDataEntity> gradeRankData = ContrastDataHelper.getContrastDataByLabel(
                dynamicObjToContrastDataEntity(contrastEntity), ContrastPropLabelEnum.GRADE, ContrastPropLabelEnum.RANK);
        // Grades and ranks are converted with standard id 0 and grouped by identity before being
        // matched against this structure.
        List<ContrastDataEntity> structure = GradeRankHelper.buildStructureForGradeRank(gradeRankData);
        bound.setDataList(GradeRankHelper.getGradeRankKey(structure,
                GradeRankHelper.groupByGradeIdentity(dynamicObjToSalaryGradeEntity(gradeEntity, 0L)),
                GradeRankHelper.groupByRankIdentity(dynamicObjToSalaryRankEntity(rankEntity, 0L))));
        return bound;
    }

    /**
     * Joins the currency name and number with the monetary unit's localized label. The monetary
     * unit code is passed to SalaryStandardMonetaryUnitEnum.getFromCode, whose result is
     * dereferenced directly.
     */
    public static String generateMoneyaryUnitStr(SalaryStandardBaseEntity stdEntity) {
        CurrencyEntity currencyEntity = stdEntity.getCurrencyEntity();
        return getMonetaryUnitStr(currencyEntity.getName(),
                currencyEntity.getNumber(),
                SalaryStandardMonetaryUnitEnum.getFromCode(stdEntity.getMonetaryUnit()).getI18NParam().loadKDString());
    }

    /**
     * For example, name "N", number "X" and unit "U" give "NX(U)"; name and number are joined with
     * no separator. Parts that fail isNotEmpty are left out, but the parentheses are always
     * written, so an empty unit gives a string ending in "()".
     */
    private static String getMonetaryUnitStr(String curName, String curNum, String monetaryUnit) {
        StringBuilder displayString = new StringBuilder();
        if (SWCStringUtils.isNotEmpty(curName)) {
            displayString.append(curName);
        }
        if (SWCStringUtils.isNotEmpty(curNum)) {
            displayString.append(curNum);
        }
        displayString.append('(');
        if (SWCStringUtils.isNotEmpty(monetaryUnit)) {
            displayString.append(monetaryUnit);
        }
        displayString.append(')');
        return displayString.toString();
    }

    /**
     * carryBit is stored alongside the encoded values because it is needed to split each value
     * back into grade and rank.
     */
    public static GradeRankValueOutbound dynamicObjToGradeRankValueOutbound(DynamicObjectCollection entryEntity, int rowIndex, int carryBit) {
        GradeRankValueOutbound bound = new GradeRankValueOutbound();
        bound.setCarryBit(carryBit);
        bound.setRowIndex(rowIndex);
        bound.setValueList(getGradeRankValueFromEnt(entryEntity, carryBit));
        return bound;
    }

    private static List<GradeRankValue> getGradeRankValueFromEnt(DynamicObjectCollection entryEntity, int carryBit) {
        // Produces one begin/end pair per row, in row order.
        List<GradeRankValue> dataList = new ArrayList<>(entryEntity.size());
        for (DynamicObject dynamicObject : entryEntity) {
            int gradeBegin = dynamicObject.getInt("gradebegin");
            int rankBegin = dynamicObject.getInt("rankbegin");
            int gradeEnd = dynamicObject.getInt("gradeend");
            int rankEnd = dynamicObject.getInt("rankend");
            // Each grade and rank becomes one integer: grade times carryBit plus rank. With
            // carryBit 100, grade 3 rank 5 gives 305 and grade 4 rank 2 gives 402, so ranges
            // compare numerically in grade-then-rank order. That ordering holds only while rank
            // values stay below carryBit.
            int beginValue = gradeBegin * carryBit + rankBegin;
            int endValue = gradeEnd * carryBit + rankEnd;
            dataList.add(new GradeRankValue(beginValue, endValue));
        }
        return dataList;
    }
}
