/*
 * Builds the column descriptions (EntryParamContainer objects) for salary standard grids and turns
 * them into entry or panel controls. For the group-item and tabular layouts it reads items, ranks,
 * interval properties, display settings and view-control settings from SalaryStandardEntryData. It
 * groups items by ItemGroupTypeEnum and emits one flat list: leading fixed text columns, then
 * optional FIXED/UNFIXED top groups, item groups, rank groups and decimal or amount fields, each
 * passed to addChild together with its parent. Each leaf field gets its type, generated id, lock
 * status and, for group items, a highlight colour from the mapping helpers. Separate builders make
 * multi-basedata columns for the contrast grid and the query panel, and createPanelAp lays query
 * fields out in a flex panel.
 */
package kd.swc.hcdm.business.salarystandard.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kd.bos.entity.Tips;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.swc.hcdm.business.DisplayParamHelper;
import kd.swc.hcdm.business.FieldGenerator;
import kd.swc.hcdm.business.FieldLockStatusMapping;
import kd.swc.hcdm.business.FieldTipsHelper;
import kd.swc.hcdm.business.FieldTypeMapping;
import kd.swc.hcdm.business.GradeRankHelper;
import kd.swc.hcdm.business.IntervalPropOperationFunction;
import kd.swc.hcdm.business.SalaryStandardViewHelper;
import kd.swc.hcdm.business.SalaryStdItemHelper;
import kd.swc.hcdm.common.constants.SalaryStandardConstants;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.DynamicCommonFieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForGroup;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.FieldLockParamForGroupItem;
import kd.swc.hcdm.common.entity.salarystandard.FieldLockParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.FieldTypeGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.FieldTypeGenerationParamForGroupItem;
import kd.swc.hcdm.common.entity.salarystandard.FieldTypeGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropQueryParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankQueryParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.entity.salarystandard.ViewControlParam;
import kd.swc.hcdm.common.entity.salarystandard.grid.AmountFieldParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.DecimalFieldParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.EntryParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.FieldParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.GroupParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.IntegerFieldParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.MulBasedataFieldParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.TextFieldParamContainer;
import kd.swc.hcdm.common.enums.ItemGroupTypeEnum;
import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;

import org.apache.commons.collections.CollectionUtils;

/**
 * Holds only static builders and one constant. Helpers such as getFieldIdFromMeta,
 * createGradeContainer, createRankContainer, createGroupParamContainer, setBaseFieldValue,
 * addChild and createControlAp are called unqualified, so they are inherited from
 * EntryParamContainerBaseHelper.
 */
public class EntryParamContainerHelper extends EntryParamContainerBaseHelper{

    /**
     * Fixed key given to every FlexPanelAp built by createPanelAp, so all query panels built here
     * share the same key.
     */
    private static final String KEY_QUERY_PANEL = "query_panel";

    /**
     *
     * 根据分组项生成容器对象列表
     * @param entityMetadata
     * @param stdData
     * @return
     */
    public static List<EntryParamContainer> createEntryBuildParamForGroupItem(EntityMetadata entityMetadata, SalaryStandardEntryData stdData) {
        //定义列表,初始容量为10
        List<EntryParamContainer> allContainer = new ArrayList<>(10);

        // Looked up once in the metadata and passed to every leaf factory, but only amount fields
        // use it, as their currency field id.
        String currencyFieldId = getFieldIdFromMeta(entityMetadata, "currencyfield");

        // Each part of stdData is read once here and passed down unchanged. The ranks are then
        // sorted by the display sort setting before the loop, so every per-item rank filter below
        // works on the sorted list.
        List<SalaryStdItemEntity> itemEntities = stdData.getItemEntities();
        List<SalaryRankEntity> rankEntities = stdData.getRankEntities();
        DisplayParam displayParam = stdData.getDisplayParam();
        SalaryStandardBaseEntity stdBaseEntity = stdData.getStdBaseEntity();
        List<IntervalPropEntity> propEntities = stdData.getPropEntities();
        ViewControlParam viewCtrParam = stdData.getViewControlParam();

        //按照分组项类型分组
        Map<ItemGroupTypeEnum, List<SalaryStdItemEntity>> itemEntityMap = SalaryStdItemHelper.groupByItemType(itemEntities);
        //按显示顺序排序职级
        rankEntities = GradeRankHelper.sortRankList(rankEntities, displayParam.getDisplaySalaryRankSort());

        //等级序列容器
        TextFieldParamContainer gradeContainer = createGradeContainer(entityMetadata,  SalaryStdGridDisplayTypeEnum.GROUPITEMS);
        // The grade column is added before any group, so it always leads the returned list
        // whatever item groups follow.
        allContainer.add(gradeContainer);

        // Item groups are visited in the iteration order of the map returned by groupByItemType,
        // and that order decides where each group's containers land in the flat list.
        for (Map.Entry<ItemGroupTypeEnum, List<SalaryStdItemEntity>> itemEntityEntry : itemEntityMap.entrySet()) {
            ItemGroupTypeEnum groupType = itemEntityEntry.getKey();
            List<SalaryStdItemEntity> salaryStdItemEntities = itemEntityEntry.getValue();

            // An empty item list skips the whole group before its top group is created, so no
            // FIXED/UNFIXED header is added for that type.
            if (CollectionUtils.isEmpty(itemEntityEntry.getValue())) {
                //如果该组合项内没有数据
                continue;
            }

            // Stays null for group types other than FIXED and UNFIXED, so addChild receives null
            // as the parent of those items' containers.
            GroupParamContainer topContainer = null;
            if (groupType.equals(ItemGroupTypeEnum.FIXED) || groupType.equals(ItemGroupTypeEnum.UNFIXED)) {
                //如果分组项类型为固定或者非固定,生成顶部分组
                GroupParamContainer fixContainer = new GroupParamContainer();
                // The key joins the prefix and the enum constant name; for example, group type
                // FIXED gives "dgdg_FIXED".
                fixContainer.setKey(String.format("%s_%s", "dgdg", groupType.name()));
                fixContainer.setName(groupType.getI18nName().loadKDString());
                fixContainer.setHidden(false);
                fixContainer.setEntityMetadata(entityMetadata);
                topContainer = fixContainer;
                allContainer.add(fixContainer);
            }

            //其余分组项不生成顶部分组,直接创建item级别的容器

            for (SalaryStdItemEntity salaryStdItemEntity : salaryStdItemEntities) {
                //根据薪酬标准类型 薪酬项类型  薪酬项标签 薪酬项是否使用职级引用  以及薪酬等级明细序列,来获取需要显示的职级
                SalaryRankQueryParam salaryRankQueryParam = new SalaryRankQueryParam(stdBaseEntity.getType(), salaryStdItemEntity.getItemType(),
                        salaryStdItemEntity.getItemLabel(), salaryStdItemEntity.getItemIsUseSalaryRank(), rankEntities);
                // The displayable ranks are chosen per item from the already sorted rankEntities,
                // using the standard type, item type, item label and the item's rank-usage flag.
                List<SalaryRankEntity> rankList = GradeRankHelper.getDisplayRankListForGroupItem(salaryRankQueryParam);

                // An item with no displayable ranks produces no containers. Any top group already
                // added above for its type stays in the list, even when every item of that type is
                // skipped this way.
                if(CollectionUtils.isEmpty(rankList)){
                    //如果该组合项内没有数据
                    continue;
                }

                // Tips are looked up once per item and shared by every field that item produces,
                // at every nesting level.
                Tips tips = FieldTipsHelper.getSalaryStdItemTips(salaryStdItemEntity);

                //根据薪酬标准类型, 薪酬项标签,薪酬项否使用工资人数,以及是否只显示工资人数,大区间属性明细列表,获取大区间属性
                List<IntervalPropEntity> propEntityList = IntervalPropOperationFunction.getIntervalProp(
                        new IntervalPropQueryParam(stdBaseEntity.getType(), salaryStdItemEntity.getItemLabel(),
                                salaryStdItemEntity.getItemIsUseSalaryCount(), displayParam.getDisplayOnlySalaryCount(), propEntities));

                // The rank level collapses only when there is exactly one rank and its user-set
                // flag is 0. A single rank with a non-zero flag takes the else branch and gets its
                // own group, just as several ranks do.
                if (rankList.size() == 1 && rankList.get(0).getRankIsUserSet() == 0) {
                    //如果显示的职级只有一个, 并且不是自定义
                    boolean isVisible = DisplayParamHelper.getVisibleFlag(salaryStdItemEntity.getItemName(), displayParam);

                    // Any size other than one goes to the else branch, including an empty property
                    // list. With no properties the item group is still added, but it receives no
                    // field children.
                    if (propEntityList.size() == 1) {
                        //只有一个大区间属性,直接添加对应的字段
                        DecimalFieldParamContainer itemContainer = createParamContainerByItemForGroupItems(stdBaseEntity, salaryStdItemEntity,
                                rankList.get(0), viewCtrParam, propEntityList.get(0), entityMetadata, currencyFieldId, isVisible, tips);
                        // The field is captioned with the item name, because both the rank and the
                        // interval level are folded into this single field.
                        addChild(allContainer, topContainer, itemContainer);
                    } else {
                        //有多个大区间属性,添加对应分组
                        GroupParamContainer itemAsGroup = createGroupParamContainer(
                                salaryStdItemEntity.getItemIdentity().toString(), salaryStdItemEntity.getItemName(), !isVisible);

                        // The hidden flag is the inverse of item visibility. A hidden item still
                        // adds its group and interval fields, only marked hidden.
                        addChild(allContainer, topContainer, itemAsGroup);

                        for (IntervalPropEntity intervalPropEntity : propEntityList) {
                            // Every interval field here is built against the single rank, so its
                            // id parameter carries that rank's identity together with each
                            // interval index.
                            DecimalFieldParamContainer container = createParamContainerByIntervalForGroupItems(stdBaseEntity, salaryStdItemEntity, rankList.get(0),
                                    intervalPropEntity, viewCtrParam, entityMetadata, currencyFieldId, isVisible, tips);
                            addChild(allContainer, itemAsGroup, container);
                        }
                    }
                } else {
                    //如果显示的职级有多个, 或者只有一个但是是自定义的
                    //直接创建分组
                    boolean isVisible = DisplayParamHelper.getVisibleFlag(salaryStdItemEntity.getItemName(), displayParam);

                    // The group key is the item identity as text. Rank groups below extend it with
                    // an underscore and the rank identity.
                    GroupParamContainer itemAsGroup = createGroupParamContainer(
                            salaryStdItemEntity.getItemIdentity().toString(), salaryStdItemEntity.getItemName(), !isVisible);
                    addChild(allContainer, topContainer, itemAsGroup);

                    // Worked example: an item with ranks A and B and two interval properties
                    // yields one item group holding rank groups A and B, each with two interval
                    // fields, four fields in all. If B's name is hidden by the display settings,
                    // only A's two fields remain.
                    for (SalaryRankEntity rankEntity : rankList) {
                        //遍历该组合项下所有显示的职级
                        if (propEntityList.size() == 1) {
                            //如果该职级只有一个大区间属性
                            //组合项显示时,再按职级判断是否显示
                            boolean subVisible = isVisible
                                    ? DisplayParamHelper.getVisibleFlag(rankEntity.getRankName(), displayParam) : isVisible;
                            // subVisible is the rank's own flag while the item is visible, and
                            // false otherwise; a visible item with a hidden rank therefore gives a
                            // hidden field. Unlike the multi-interval branch below, this field is
                            // still added.
                            DecimalFieldParamContainer rankFieldContainer = createParamContainerByRankForGroupItems(stdBaseEntity, salaryStdItemEntity,
                                    rankEntity, viewCtrParam, propEntityList.get(0), entityMetadata, currencyFieldId, subVisible, tips);
                            addChild(allContainer, itemAsGroup, rankFieldContainer);
                        } else {
                            //如果该职级有多个大区间属性,生成分组
                            boolean rankAsGroupVisible = isVisible && DisplayParamHelper.getVisibleFlag(rankEntity.getRankName(), displayParam);
                            // A hidden item or a hidden rank adds nothing at this level. The rank
                            // group and all its interval fields are left out rather than added as
                            // hidden.
                            if (!rankAsGroupVisible) {
                                continue;
                            }
                            // Hidden ranks were skipped just above, so the hidden argument is
                            // always false here. Key example: item identity 101 and rank identity
                            // 7 give "101_7".
                            GroupParamContainer rankAsGroup = createGroupParamContainer(
                                    salaryStdItemEntity.getItemIdentity() + "_" + rankEntity.getRankIdentity(), rankEntity.getRankName(), !rankAsGroupVisible);

                            addChild(allContainer, itemAsGroup, rankAsGroup);
                            for (IntervalPropEntity intervalPropEntity : propEntityList) {
                                // The item-level isVisible is passed instead of the rank flag.
                                // Both are true once this point is reached, so every field here is
                                // visible.
                                DecimalFieldParamContainer container = createParamContainerByIntervalForGroupItems(stdBaseEntity, salaryStdItemEntity,
                                        rankEntity, intervalPropEntity, viewCtrParam, entityMetadata, currencyFieldId, isVisible, tips);
                                addChild(allContainer, rankAsGroup, container);
                            }
                        }
                    }
                }
            }
        }

        // Containers appear in creation order, with each parent group added before its children.
        return allContainer;
    }

    /**
     * 根据分组项信息,生成项容器,用于只有一个职级和一个大区间属性的情况
     * @param stdBaseEntity
     * @param salaryStdItemEntity
     * @param salaryRankEntity
     * @param viewCtrParam
     * @param intervalPropEntity
     * @param entityMetadata
     * @param currencyFieldId
     * @param isVisible
     * @return
     */
    private static DecimalFieldParamContainer createParamContainerByItemForGroupItems(SalaryStandardBaseEntity stdBaseEntity,
                                                                                                                    SalaryStdItemEntity salaryStdItemEntity, SalaryRankEntity salaryRankEntity, ViewControlParam viewCtrParam,
                                                                                      IntervalPropEntity intervalPropEntity, EntityMetadata entityMetadata, String currencyFieldId,
                                                                                      boolean isVisible,Tips tips) {
        String fieldType;
        DynamicFieldIdGenerationParamForGroup idGenParam;
        String lock;
        String bgColor;
        // The field type is mapped from standard type, item label, rank label and interval index.
        // The same values plus the "dgdf" prefix and the GROUPITEMS layout form the id parameter,
        // so each item, rank and interval combination gets its own field id.
        FieldTypeGenerationParam fieldTypeGenerationParam = new FieldTypeGenerationParamForGroupItem(stdBaseEntity.getType(),
                salaryStdItemEntity.getItemLabel(), salaryRankEntity.getRankLabel(), intervalPropEntity.getIntervalPropIndex());
        fieldType = FieldTypeMapping.getFieldTypeForGroupItem(fieldTypeGenerationParam);
        idGenParam = new DynamicFieldIdGenerationParamForGroup(
                "dgdf", SalaryStdGridDisplayTypeEnum.GROUPITEMS, fieldType,
                salaryStdItemEntity.getItemIdentity(), salaryRankEntity.getRankIdentity(), intervalPropEntity.getIntervalPropIndex());
        // The default lock for this item, rank and interval combination also depends on the
        // standard's calculation method. It feeds both the lock status and the highlight check
        // below.
        Boolean defaultLockState = FieldLockStatusMapping.checkForGroupItem(new FieldLockParamForGroupItem(salaryStdItemEntity.getItemLabel(),
                salaryRankEntity.getRankLabel(), intervalPropEntity.getIntervalPropIndex(), stdBaseEntity.getCalcMethod()));
        // The lock status combines the view's edit permission, the mapped default lock and the
        // interval property's own need-lock flag.
        lock = SalaryStandardViewHelper.getFieldLockStatus(viewCtrParam.getCanEdit(), defaultLockState, intervalPropEntity.getNeedLock());
        boolean light = SalaryStandardViewHelper.checkFieldHighLight(viewCtrParam.getCanEdit(), defaultLockState, intervalPropEntity.getNeedLock());
        // Highlighted fields get HIGHLIGHTCOLOR as their background, and all other fields get an
        // empty colour string.
        bgColor = light ? SalaryStandardViewHelper.HIGHLIGHTCOLOR : "";

        // Only decimalfield and amountfield produce a container. Any other mapped type leaves the
        // switch, and the method returns null.
        switch (fieldType) {
            case "decimalfield": {
                DecimalFieldParamContainer decimalContainer = new DecimalFieldParamContainer();
                // The caption is the item name, because this factory serves the case where the
                // item is its own single field. Hidden is the inverse of isVisible.
                setBaseFieldValue(decimalContainer, idGenParam, salaryStdItemEntity.getItemName(), lock, bgColor, "", !isVisible, "", entityMetadata, tips);
                return decimalContainer;
            }
            case "amountfield": {
                AmountFieldParamContainer amountContainer = new AmountFieldParamContainer();
                setBaseFieldValue(amountContainer, idGenParam, salaryStdItemEntity.getItemName(), lock, bgColor, "", !isVisible, "", entityMetadata, tips);
                // Amount fields also take the currency field id found in the metadata. The method
                // can return AmountFieldParamContainer under the declared
                // DecimalFieldParamContainer type because it is a subtype of it.
                amountContainer.setCurrencyFieldId(currencyFieldId);
                return amountContainer;
            }
        }
        return null;
    }

    /**
     * 根据分组项信息,生成职级容器,一般用于职级作为组内容
     * @param stdBaseEntity
     * @param salaryStdItemEntity
     * @param salaryRankEntity
     * @param viewCtrParam
     * @param intervalPropEntity
     * @param entityMetadata
     * @param currencyFieldId
     * @param isVisible
     * @return
     */
    private static DecimalFieldParamContainer createParamContainerByRankForGroupItems(SalaryStandardBaseEntity stdBaseEntity,
                                                                                                                       SalaryStdItemEntity salaryStdItemEntity, SalaryRankEntity salaryRankEntity, ViewControlParam viewCtrParam,
                                                                                         IntervalPropEntity intervalPropEntity, EntityMetadata entityMetadata, String currencyFieldId,
                                                                                         boolean isVisible, Tips tips) {
        String fieldType;
        DynamicFieldIdGenerationParamForGroup idGenParam;
        String lock;
        String bgColor;
        // Type, id, lock and highlight are derived exactly as in the item-level factory. The only
        // difference is the caption, which is the rank name, because this field sits inside its
        // item's group.
        FieldTypeGenerationParam fieldTypeGenerationParam = new FieldTypeGenerationParamForGroupItem(stdBaseEntity.getType(),
                salaryStdItemEntity.getItemLabel(), salaryRankEntity.getRankLabel(), intervalPropEntity.getIntervalPropIndex());
        fieldType = FieldTypeMapping.getFieldTypeForGroupItem(fieldTypeGenerationParam);
        idGenParam = new DynamicFieldIdGenerationParamForGroup(
                "dgdf", SalaryStdGridDisplayTypeEnum.GROUPITEMS, fieldType,
                salaryStdItemEntity.getItemIdentity(), salaryRankEntity.getRankIdentity(), intervalPropEntity.getIntervalPropIndex());
        Boolean defaultLockState = FieldLockStatusMapping.checkForGroupItem(new FieldLockParamForGroupItem(salaryStdItemEntity.getItemLabel(),
                salaryRankEntity.getRankLabel(), intervalPropEntity.getIntervalPropIndex(), stdBaseEntity.getCalcMethod()));
        lock = SalaryStandardViewHelper.getFieldLockStatus(viewCtrParam.getCanEdit(), defaultLockState, intervalPropEntity.getNeedLock());
        boolean light = SalaryStandardViewHelper.checkFieldHighLight(viewCtrParam.getCanEdit(), defaultLockState, intervalPropEntity.getNeedLock());
        bgColor = light ? SalaryStandardViewHelper.HIGHLIGHTCOLOR : "";

        switch (fieldType) {
            case "decimalfield": {
                DecimalFieldParamContainer decimalContainer = new DecimalFieldParamContainer();
                // Passing the rank name here gives the column a header for the rank within the
                // item group.
                setBaseFieldValue(decimalContainer, idGenParam, salaryRankEntity.getRankName(), lock, bgColor, "", !isVisible, "", entityMetadata, tips);
                return decimalContainer;
            }
            case "amountfield": {
                AmountFieldParamContainer amountContainer = new AmountFieldParamContainer();
                setBaseFieldValue(amountContainer, idGenParam, salaryRankEntity.getRankName(), lock, bgColor, "", !isVisible, "", entityMetadata, tips);
                amountContainer.setCurrencyFieldId(currencyFieldId);
                return amountContainer;
            }
        }
        // As in the other factories, a type other than decimal or amount yields null.
        return null;
    }

    /**
     * 根据分组项信息,按大区间属性生成容器,用于有多个大区间属性的情况
     * @param stdBaseEntity
     * @param salaryStdItemEntity
     * @param salaryRankEntity
     * @param viewCtrParam
     * @param intervalPropEntity
     * @param entityMetadata
     * @param currencyFieldId
     * @param isVisible
     * @return
     */
    private static DecimalFieldParamContainer createParamContainerByIntervalForGroupItems(SalaryStandardBaseEntity stdBaseEntity,
                                                                                         SalaryStdItemEntity salaryStdItemEntity, SalaryRankEntity salaryRankEntity, IntervalPropEntity intervalPropEntity,
                                                                                         ViewControlParam viewCtrParam, EntityMetadata entityMetadata, String currencyFieldId,
                                                                                         boolean isVisible, Tips tips) {
        String fieldType;
        DynamicFieldIdGenerationParamForGroup idGenParam;
        String lock;
        String bgColor;
        // The derivation is identical once more. Here the caption is the interval property's
        // display name, since these fields sit under an item or rank group whose header already
        // shows the item and rank.
        FieldTypeGenerationParam fieldTypeGenerationParam = new FieldTypeGenerationParamForGroupItem(stdBaseEntity.getType(),
                salaryStdItemEntity.getItemLabel(), salaryRankEntity.getRankLabel(), intervalPropEntity.getIntervalPropIndex());
        fieldType = FieldTypeMapping.getFieldTypeForGroupItem(fieldTypeGenerationParam);
        // The field type is mapped a second time from the same parameter object, so it equals the
        // fieldType that the switch below tests.
        idGenParam = new DynamicFieldIdGenerationParamForGroup(
                "dgdf", SalaryStdGridDisplayTypeEnum.GROUPITEMS,
                FieldTypeMapping.getFieldTypeForGroupItem(fieldTypeGenerationParam),
                salaryStdItemEntity.getItemIdentity(), salaryRankEntity.getRankIdentity(), intervalPropEntity.getIntervalPropIndex());
        Boolean defaultLockState = FieldLockStatusMapping.checkForGroupItem(new FieldLockParamForGroupItem(salaryStdItemEntity.getItemLabel(),
                salaryRankEntity.getRankLabel(), intervalPropEntity.getIntervalPropIndex(), stdBaseEntity.getCalcMethod()));
        lock = SalaryStandardViewHelper.getFieldLockStatus(viewCtrParam.getCanEdit(), defaultLockState, intervalPropEntity.getNeedLock());
        boolean light = SalaryStandardViewHelper.checkFieldHighLight(viewCtrParam.getCanEdit(), defaultLockState, intervalPropEntity.getNeedLock());
        bgColor = light ? SalaryStandardViewHelper.HIGHLIGHTCOLOR : "";

        switch (fieldType) {
            case "decimalfield": {
                DecimalFieldParamContainer decimalContainer = new DecimalFieldParamContainer();
                // The caption is the interval display name, for both decimal and amount fields.
                setBaseFieldValue(decimalContainer, idGenParam, intervalPropEntity.getIntervalPropDisplayName(), lock, bgColor, "", !isVisible, "", entityMetadata, tips);
                return decimalContainer;
            }
            case "amountfield": {
                AmountFieldParamContainer amountContainer = new AmountFieldParamContainer();
                setBaseFieldValue(amountContainer, idGenParam, intervalPropEntity.getIntervalPropDisplayName(), lock, bgColor, "", !isVisible, "", entityMetadata, tips);
                amountContainer.setCurrencyFieldId(currencyFieldId);
                return amountContainer;
            }
        }
        return null;
    }

    /**
     *
     * 根据大区间属性生成列表容器
     * @param displayName 显示名称
     * @param stdBaseEntity 薪酬标准基础数据
     * @param salaryStdItemEntity 薪酬项
     * @param viewCtrParam 视图控制数据参数
     * @param intervalPropEntity 大区间属性
     * @param entityMetadata 生成实体元数据
     * @param currencyFieldId 当前币别字段Id,金额字段所需字段
     * @param isVisible 是否可见
     * @return
     */
    private static DecimalFieldParamContainer createParamContainerByIntervalPropForTabular(String displayName, SalaryStandardBaseEntity stdBaseEntity,
                                                                                      SalaryStdItemEntity salaryStdItemEntity, ViewControlParam viewCtrParam, IntervalPropEntity intervalPropEntity,
                                                                                      EntityMetadata entityMetadata, String currencyFieldId, boolean isVisible, Tips tips) {
        String fieldType;
        DynamicFieldIdGenerationParamForTabular idGenParam;
        String lock;
        // Tabular fields have no rank dimension. Type, id and lock depend only on standard type,
        // item label and interval index, and the id parameter carries the item identity and the
        // interval index.
        FieldTypeGenerationParam fieldTypeGenerationParam = new FieldTypeGenerationParamForTabular(stdBaseEntity.getType(),
                salaryStdItemEntity.getItemLabel(), intervalPropEntity.getIntervalPropIndex());
        fieldType = FieldTypeMapping.getFieldTypeForTabular(fieldTypeGenerationParam);
        idGenParam = new DynamicFieldIdGenerationParamForTabular(
                "dgdf",
                SalaryStdGridDisplayTypeEnum.TABULAR, fieldType,
                salaryStdItemEntity.getItemIdentity(), intervalPropEntity.getIntervalPropIndex());
        // The lock combines the edit permission, the mapped default lock for the item label and
        // interval index, and the interval's need-lock flag. There is no highlight step, so the
        // background passed below is always an empty string.
        lock = SalaryStandardViewHelper.getFieldLockStatus(viewCtrParam.getCanEdit(),
                FieldLockStatusMapping.checkForTabular(new FieldLockParamForTabular(salaryStdItemEntity.getItemLabel(),
                        intervalPropEntity.getIntervalPropIndex())), intervalPropEntity.getNeedLock());

        // The same two field types are supported here, and any other type returns null.
        switch (fieldType) {
            case "decimalfield": {
                DecimalFieldParamContainer decimalContainer = new DecimalFieldParamContainer();
                // The caption comes from the caller: the item name when the item has one interval
                // property, otherwise that property's display name.
                setBaseFieldValue(decimalContainer, idGenParam, displayName, lock, "", "", !isVisible, "", entityMetadata, tips);
                return decimalContainer;
            }
            case "amountfield": {
                AmountFieldParamContainer amountContainer = new AmountFieldParamContainer();
                setBaseFieldValue(amountContainer, idGenParam, displayName, lock, "", "", !isVisible, "", entityMetadata, tips);
                amountContainer.setCurrencyFieldId(currencyFieldId);
                return amountContainer;
            }
        }
        return null;
    }

    /**
     * 根据给定的参数生成构建数据列表
     *
     * @param entityMetadata 实体元数据
     * @param stdData
     * @return
     */
    public static List<EntryParamContainer> createEntryBuildParamForTabular(EntityMetadata entityMetadata, SalaryStandardEntryData stdData) {
        //定义列表,初始容量为10
        List<EntryParamContainer> allContainer = new ArrayList<>(10);

        // The currency field id is resolved once and shared by all amount fields in the grid.
        String currencyFieldId = getFieldIdFromMeta(entityMetadata, "currencyfield");

        List<SalaryStdItemEntity> itemEntities = stdData.getItemEntities();
        DisplayParam displayParam = stdData.getDisplayParam();
        SalaryStandardBaseEntity stdBaseEntity = stdData.getStdBaseEntity();
        List<IntervalPropEntity> propEntities = stdData.getPropEntities();
        ViewControlParam viewCtrParam = stdData.getViewControlParam();

        //按照分组项类型分组
        Map<ItemGroupTypeEnum, List<SalaryStdItemEntity>> itemEntityMap = SalaryStdItemHelper.groupByItemType(itemEntities);

        //等级序列容器
        TextFieldParamContainer gradeContainer = createGradeContainer(entityMetadata,SalaryStdGridDisplayTypeEnum.TABULAR);
        // The grade column and then the rank column lead the list, ahead of every item group.
        allContainer.add(gradeContainer);
        //职级容器
        TextFieldParamContainer rankContainer = createRankContainer(entityMetadata);
        allContainer.add(rankContainer);

        for (Map.Entry<ItemGroupTypeEnum, List<SalaryStdItemEntity>> itemEntityEntry : itemEntityMap.entrySet()) {
            ItemGroupTypeEnum groupType = itemEntityEntry.getKey();
            List<SalaryStdItemEntity> salaryStdItemEntities = itemEntityEntry.getValue();

            // Empty groups are skipped before any top group is created for them.
            if (CollectionUtils.isEmpty(salaryStdItemEntities)) {
                //如果该组合项内没有数据
                continue;
            }

            // Stays null for types other than FIXED and UNFIXED, so those items' containers reach
            // addChild without a parent group.
            GroupParamContainer topContainer = null;

            //以下部分用于生成分组,将属性按照分组拆分
            if (groupType.equals(ItemGroupTypeEnum.FIXED) || groupType.equals(ItemGroupTypeEnum.UNFIXED)) {
                //如果分组项类型为固定或者非固定,生成顶部分组
                GroupParamContainer fixContainer = new GroupParamContainer();
                // Same key scheme as the group-item layout; for example, UNFIXED gives
                // "dgdg_UNFIXED".
                fixContainer.setKey(String.format("%s_%s", "dgdg", groupType.name()));
                fixContainer.setName(groupType.getI18nName().loadKDString());
                fixContainer.setHidden(false);
                topContainer = fixContainer;
                allContainer.add(fixContainer);
            }
            //其余分组项不生成顶部分组,直接创建item级别的容器

            for (SalaryStdItemEntity itemEntity : salaryStdItemEntities) {

                //指定参数,获取 大区间属性类型列表
                List<IntervalPropEntity> propEntityList = IntervalPropOperationFunction.getIntervalProp(
                        new IntervalPropQueryParam(stdBaseEntity.getType(), itemEntity.getItemLabel(), itemEntity.getItemIsUseSalaryCount(), displayParam.getDisplayOnlySalaryCount(), propEntities));

                // Visibility is decided by the item name alone, because this layout has no
                // per-rank visibility.
                boolean isVisible = DisplayParamHelper.getVisibleFlag(itemEntity.getItemName(), displayParam);

                // Hidden items add no container at all. Every container built below is therefore
                // visible, and the !isVisible arguments are always false.
                if(!isVisible){
                    // 隐藏薪酬项，相应大区间属性隐藏
                    continue;
                }
                // 查找薪酬项对应的提示信息
                Tips tips = FieldTipsHelper.getSalaryStdItemTips(itemEntity);
                // Example: an item with one interval property gives a single field captioned with
                // the item name. With three properties it gives an item group plus three fields
                // captioned with the property names. An empty list takes the else branch and
                // leaves the group childless.
                if (propEntityList.size() == 1) {
                    //如果只有一个大区间属性,直接在对应的组中生成对应的参数
                    DecimalFieldParamContainer paramContainer = createParamContainerByIntervalPropForTabular(itemEntity.getItemName(), stdBaseEntity, itemEntity, viewCtrParam, propEntityList.get(0), entityMetadata, currencyFieldId, isVisible, tips);
                    addChild(allContainer, topContainer, paramContainer);
                } else {
                    //生成分组
                    GroupParamContainer itemAsGroup = createGroupParamContainer(
                            itemEntity.getItemIdentity().toString(), itemEntity.getItemName(), !isVisible);
                    addChild(allContainer, topContainer, itemAsGroup);

                    for (IntervalPropEntity propEntity : propEntityList) {
                        //根据大区间属性明细的数量,生成多个参数
                        DecimalFieldParamContainer paramContainer = createParamContainerByIntervalPropForTabular(propEntity.getIntervalPropDisplayName(), stdBaseEntity, itemEntity, viewCtrParam, propEntity, entityMetadata, currencyFieldId, isVisible, tips);
                        addChild(allContainer, itemAsGroup, paramContainer);
                    }
                }
            }

        }

        // The order is grade, rank, then, for each item type, the optional top group followed by
        // its items' containers.
        return allContainer;
    }

    /**
     * 生成顺序对比列表对应的参数
     *
     * @param entityMetadata
     * @param contrastPropEntities
     * @return
     */
    public static List<EntryParamContainer> createMulBaseParamForContrast(EntityMetadata entityMetadata, List<ContrastPropEntity> contrastPropEntities) {
        // Sorting a copy leaves the caller's list in its original order.
        List<ContrastPropEntity> sortedContrastPropEntities = new ArrayList<>(contrastPropEntities);
        // Sorts ascending by propIndex. Collections.sort is stable, so entries with equal indexes
        // keep their input order.
        Collections.sort(sortedContrastPropEntities, Comparator.comparingInt(ContrastPropEntity::getPropIndex));

        List<EntryParamContainer> mulBaseParamForContrast = new ArrayList<>(sortedContrastPropEntities.size());
        for (ContrastPropEntity contrastPropEntity : sortedContrastPropEntities) {
            MulBasedataFieldParamContainer container = new MulBasedataFieldParamContainer();
            // Uses the tabular id scheme with the "dgdf" prefix, typed as a multi-basedata field
            // and keyed by the property configuration id.
            DynamicFieldIdGenerationParamForTabular idGenParam = new DynamicFieldIdGenerationParamForTabular(
                    "dgdf",
                    SalaryStdGridDisplayTypeEnum.TABULAR,
                    "mulbasedatafield",
                    contrastPropEntity.getPropConfigId());
            container.setFieldIdGenerationParam(idGenParam);
            container.setName(contrastPropEntity.getPropConfigEntity().getName());
            // Every contrast column gets FieldGenerator.LOCK_STRING as its lock value.
            container.setLock(FieldGenerator.LOCK_STRING);
            container.setEntityMetadata(entityMetadata);
            // The base data type of the multi-select field comes from the property configuration's
            // object type id.
            container.setBaseEntityId(contrastPropEntity.getPropConfigEntity().getObjectTypeIId());

            mulBaseParamForContrast.add(container);
        }

        return mulBaseParamForContrast;
    }

    /**
     * 根据参数生成tabular形式的表
     *
     * @param entityMetadata 表头元数据
     * @param stdData
     * @return
     */
    public static EntryAp createEntryApForTabular(EntityMetadata entityMetadata, SalaryStandardEntryData stdData) {
        // Builds the tabular container list and hands it to createControlAp from the base helper,
        // which returns the EntryAp.
        List<EntryParamContainer> containers = createEntryBuildParamForTabular(entityMetadata, stdData);
        return createControlAp(containers);
    }

    /**
     * 根据参数生成分组项形式的表
     *
     * @param entityMetadata 表头元数据
     * @param stdData
     * @return
     */
    public static EntryAp createEntryApForGroupItem(EntityMetadata entityMetadata, SalaryStandardEntryData stdData) {
        // Same as the tabular variant, but built from the group-item container list.
        List<EntryParamContainer> containers = createEntryBuildParamForGroupItem(entityMetadata, stdData);
        return createControlAp(containers);
    }

    /**
     * 生成顺序对比表对应的参数列表
     *
     * @param entityMetadata       表头元数据
     * @param stdBaseEntity        基础薪酬标准信息
     * @param contrastPropEntities 排序属性列表
     * @return
     */
    public static List<EntryParamContainer> createEntryBuildParamForContrast(EntityMetadata entityMetadata,
                                                                             SalaryStandardBaseEntity stdBaseEntity,
                                                                             List<ContrastPropEntity> contrastPropEntities) {
        // The capacity covers one column per contrast property plus three more: the row index,
        // grade/rank and operation columns.
        List<EntryParamContainer> allContainer = new ArrayList<>(contrastPropEntities.size() + 3);

        // Sorts the caller's list in place by ascending propIndex, so the caller sees the new
        // order after this call. createMulBaseParamForContrast, by contrast, sorts a copy.
        Collections.sort(contrastPropEntities, Comparator.comparingInt(ContrastPropEntity::getPropIndex));

        // The hidden row index column is always the first container.
        IntegerFieldParamContainer rowIndexFieldParam = createRowIndexFieldParam();
        allContainer.add(rowIndexFieldParam);

        for (ContrastPropEntity contrastPropEntity : contrastPropEntities) {
            MulBasedataFieldParamContainer container = new MulBasedataFieldParamContainer();
            //宽度设置为300px
            container.setWidth("300px");

            DynamicFieldIdGenerationParamForTabular idGenParam = new DynamicFieldIdGenerationParamForTabular(
                    "dgdf",
                    SalaryStdGridDisplayTypeEnum.TABULAR,
                    "mulbasedatafield",
                    contrastPropEntity.getPropConfigId());
            container.setFieldIdGenerationParam(idGenParam);
            container.setName(contrastPropEntity.getPropConfigEntity().getName());
            container.setEntityMetadata(entityMetadata);
            // Property columns use the "view" lock value, whereas the grade/rank and operation
            // columns below use FieldGenerator.LOCK_STRING.
            container.setLock("view");
            container.setBaseEntityId(contrastPropEntity.getPropConfigEntity().getObjectTypeIId());

            allContainer.add(container);
        }

        //等级序列或者职级容器
        TextFieldParamContainer gradeRankContainer = new TextFieldParamContainer();
        // The grade/rank column follows all property columns. It is a 300px, left-aligned
        // hyperlink text column built from the common "dgff" prefix and grade_rank.
        gradeRankContainer.setHyperlink(true);
        gradeRankContainer.setLock(FieldGenerator.LOCK_STRING);
        gradeRankContainer.setWidth("300px");
        gradeRankContainer.setTextAlign("left");
        gradeRankContainer.setFieldIdGenerationParam(new DynamicCommonFieldIdGenerationParam(
                "dgff",
                "grade_rank"));
        gradeRankContainer.setName(SalaryStandardConstants.FORM_STATIC_GRADE_RANK_FIELD_NAME.loadKDString());
        gradeRankContainer.setEntityMetadata(entityMetadata);
        allContainer.add(gradeRankContainer);

        //操作容器
        TextFieldParamContainer opContainer = new TextFieldParamContainer();
        // The operation column comes last: a 100px, centred hyperlink text column keyed lookup.
        opContainer.setHyperlink(true);
        opContainer.setLock(FieldGenerator.LOCK_STRING);
        opContainer.setWidth("100px");
        opContainer.setTextAlign("center");
        opContainer.setFieldIdGenerationParam(new DynamicCommonFieldIdGenerationParam(
                "dgff",
                "lookup"));
        opContainer.setName(SalaryStandardConstants.FORM_STATIC_OPERATE_FIELD_NAME.loadKDString());
        opContainer.setEntityMetadata(entityMetadata);
        allContainer.add(opContainer);

        // For n properties the order is row index, n property columns in propIndex order,
        // grade/rank, then operation, giving n + 3 containers.
        return allContainer;
    }

    /**
     * 生成行号列
     *
     * @return
     */
    public static IntegerFieldParamContainer createRowIndexFieldParam() {
        // Builds a hidden integer column whose name and control property name are both rowindex,
        // with the common "dgff" id prefix.
        IntegerFieldParamContainer rowIndexFieldParam = new IntegerFieldParamContainer();
        rowIndexFieldParam.setFieldIdGenerationParam(new DynamicCommonFieldIdGenerationParam(
                "dgff",
                "rowindex"));
        rowIndexFieldParam.setName("rowindex");
        rowIndexFieldParam.setControlPropName("rowindex");
        rowIndexFieldParam.setHidden(true);
        return rowIndexFieldParam;
    }

    /**
     * 根据表格key创建单据体控件
     *
     * @param key 表格key
     * @return
     */
    public static EntryAp createEntryApForContrastRelationSettingGrid(String key) {
        // Returns an entry control under the given key that shows selection checkboxes and a
        // sequence column. No field items are added here.
        EntryAp entryAp = new EntryAp();
        entryAp.setKey(key);
        entryAp.setShowSelChexkbox(true);
        entryAp.setShowSeq(true);
        return entryAp;
    }

    /**
     * 构建对比查询参数
     *
     * @param entityMetadata       表头元数据
     * @param contrastPropEntities 排序属性列表
     * @return
     */
    public static List<EntryParamContainer> createMulBaseParamForQueryPanel(EntityMetadata entityMetadata, List<ContrastPropEntity> contrastPropEntities) {
        // Unlike the contrast column builders, this method keeps the input order and does not
        // sort.
        List<EntryParamContainer> allParams = new ArrayList<>(contrastPropEntities.size());
        for (ContrastPropEntity contrastPropEntity : contrastPropEntities) {
            MulBasedataFieldParamContainer param = new MulBasedataFieldParamContainer();
            param.setName(contrastPropEntity.getPropConfigEntity().getName());
            // Ids use the "dqpdf" prefix and the configuration id as text. Calling toString means
            // propConfigId must not be null.
            param.setFieldIdGenerationParam(new DynamicCommonFieldIdGenerationParam("dqpdf", contrastPropEntity.getPropConfigId().toString()));
            // Only name, id and base data type are set on these query fields: no lock, width or
            // entity metadata.
            param.setBaseEntityId(contrastPropEntity.getPropConfigEntity().getObjectTypeIId());

            allParams.add(param);
        }
        return allParams;
    }

    /**
     * 生成查询面板
     *
     * @param containers
     * @return
     */
    public static FlexPanelAp createPanelAp(List<EntryParamContainer> containers) {
        FlexPanelAp flexPanelAp = new FlexPanelAp();
        flexPanelAp.setKey(KEY_QUERY_PANEL);

        for (EntryParamContainer entryParamContainer : containers) {
            // Only FieldParamContainer instances become panel items, and any other container in
            // the list is skipped without notice.
            if (entryParamContainer instanceof FieldParamContainer) {
                FieldParamContainer fieldParamContainer = (FieldParamContainer) entryParamContainer;
                // Each EntryFieldAp is produced by its container and given the right margin before
                // being appended, so panel items follow list order.
                EntryFieldAp fieldAp = fieldParamContainer.createFieldAp();
                setMarginRight(fieldAp);
                flexPanelAp.getItems().add(fieldAp);
            }

        }

        return flexPanelAp;
    }

    /**
     * 设置每个单据体列边距
     * @param fieldAp
     */
    private static void setMarginRight(EntryFieldAp fieldAp) {
        // A new Style holding only a 70px right margin is set on the field, spacing neighbouring
        // query fields apart in the panel.
        Margin margin = new Margin();
        Style style = new Style();
        margin.setRight("70px");
        style.setMargin(margin);
        fieldAp.setStyle(style);
    }

}
