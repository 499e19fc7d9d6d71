/*
 * Builds the parameter tree that describes a salary standard grid's entry columns, and turns that
 * tree into entry layout metadata. Callers create a root entry container and group containers,
 * fill decimal and text field containers, and attach each to a group or to the top-level list
 * through addChild. registProp and createControlAp then walk the same tree recursively: the first
 * registers each field on an EntryType, the second emits nested group and field layout items. The
 * root container and the root EntryAp both use the key "entryentity", so the tree and its layout
 * line up at the top level.
 */
package kd.swc.hcdm.business.salarystandard.grid;

import java.util.List;

import kd.bos.entity.EntryType;
import kd.bos.entity.Tips;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.metadata.form.control.EntryFieldGroupAp;
import kd.swc.hcdm.business.FieldGenerator;
import kd.swc.hcdm.common.constants.SalaryStandardConstants;
import kd.swc.hcdm.common.entity.salarystandard.FieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.FixedFieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.grid.DecimalFieldParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.EntryParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.FieldParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.GroupParamContainer;
import kd.swc.hcdm.common.entity.salarystandard.grid.TextFieldParamContainer;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;
import kd.swc.hsbp.common.util.SWCStringUtils;

public abstract class EntryParamContainerBaseHelper {
    /**
     * Puts a child into a group's children when a group is given, otherwise into the top-level
     * list; a null child is ignored, so callers can pass optional columns without checking them
     * first.
     */
    protected static void addChild(List<EntryParamContainer> allContainer, GroupParamContainer topContainer, EntryParamContainer child) {
        if (child == null) {
            return;
        }
        if (topContainer!= null) {
            topContainer.getChild().add(child);
        } else {
            allContainer.add(child);
        }
    }

    /**
     * 设置小数分录公共的属性
     */
    protected static void setBaseFieldValue(DecimalFieldParamContainer decimalContainer, FieldIdGenerationParam idGenParam, String name,
        String lock, String backColor, String width, boolean hidden, String textAlign, EntityMetadata entityMetadata, Tips tips) {
        // idGenParam must be non-null, since the container key on the next line is generated from
        // it; the key and the id parameters therefore always agree.
        decimalContainer.setFieldIdGenerationParam(idGenParam);
        decimalContainer.setKey(idGenParam.generateKey());
        decimalContainer.setName(name);
        decimalContainer.setLock(lock);
        decimalContainer.setBackColor(backColor);
        decimalContainer.setWidth(width);
        decimalContainer.setHidden(hidden);
        decimalContainer.setTextAlign(textAlign);
        decimalContainer.setEntityMetadata(entityMetadata);
        decimalContainer.setTips(tips);
        // The data scope depends only on the display name, so a renamed column changes its allowed
        // range.
        decimalContainer.setDataScope(getDataScopeByName(name));
    }

    /**
     * The name is compared case-insensitively with the localized fixed-salary-scale label, so the
     * match follows the current language; only that column gets the bounded "[0,100]" range, and
     * every other name gets "[0,]".
     */
    private static String getDataScopeByName(String name) {
        if (SWCStringUtils.equalsIgnoreCase(name, SalaryItemLabelEnum.FIXEDSALARYSCALE.getI18nName().loadKDString())) {
            return "[0,100]";
        }
        return "[0,]";
    }

    /**
     * 创建分录容器
     */
    public static GroupParamContainer createEntryContainer() {
        // The key "entryentity" matches the root EntryAp key used by createControlAp(List).
        GroupParamContainer entContainer = new  GroupParamContainer();
        entContainer.setKey("entryentity");
        return entContainer;
    }

    /**
     * 创建分组容器
     */
    protected static GroupParamContainer createGroupParamContainer(String groupKey, String groupHeaderName, boolean hidden) {
        // The group key is prefixed, for example groupKey "g1" becomes "dgdg_g1", which keeps
        // group keys apart from field keys.
        GroupParamContainer group = new GroupParamContainer();
        group.setKey(String.format("%s_%s","dgdg", groupKey));
        group.setName(groupHeaderName);
        group.setHidden(hidden);
        return group;
    }

    /**
     * 等级列处理
     */
    public static TextFieldParamContainer createGradeContainer(EntityMetadata entityMetadata, SalaryStdGridDisplayTypeEnum type) {
        TextFieldParamContainer gradeContainer = new TextFieldParamContainer();
        // The display type comes from the caller, so the grade column's generated id varies with
        // the grid display type; it is locked, has no hyperlink and has an empty back color.
        gradeContainer.setFieldIdGenerationParam(new FixedFieldIdGenerationParam("dgff", type, "textfield", "grade"));
        gradeContainer.setName(SalaryStandardConstants.FORM_STATIC_GRADE_FIELD_NAME.loadKDString());
        gradeContainer.setHyperlink(false);
        gradeContainer.setBackColor("");
        gradeContainer.setLock(FieldGenerator.LOCK_STRING);
        gradeContainer.setEntityMetadata(entityMetadata);
        return gradeContainer;
    }

    /**
     * 薪级列处理
     */
    protected static TextFieldParamContainer createRankContainer(EntityMetadata entityMetadata) {
        TextFieldParamContainer rankContainer = new TextFieldParamContainer();
        // Unlike the grade column, the rank column always uses the TABULAR display type for its
        // id.
        rankContainer.setFieldIdGenerationParam(new FixedFieldIdGenerationParam("dgff",
            SalaryStdGridDisplayTypeEnum.TABULAR, "textfield", "rank"));
        rankContainer.setName(SalaryStandardConstants.FORM_STATIC_RANK_FIELD_NAME.loadKDString());
        rankContainer.setHyperlink(false);
        rankContainer.setBackColor("");
        rankContainer.setLock(FieldGenerator.LOCK_STRING);
        rankContainer.setEntityMetadata(entityMetadata);
        return rankContainer;
    }

    /**
     * 从实体元数据中获取字段 id
     * @param entityMetadata 实体元数据
     * @param fieldKey 字段标识
     * @return 字段 id，未找到时返回空字符串
     */
    protected static String getFieldIdFromMeta(EntityMetadata entityMetadata, String fieldKey) {
        // A null metadata or an empty key short-circuits to "", which is also the result when no
        // item matches.
        if (entityMetadata == null || SWCStringUtils.isEmpty(fieldKey)) {
            return "";
        }
        // A linear scan that returns the id of the first item whose key matches exactly
        // (case-sensitive).
        for (EntityItem<?> item : entityMetadata.getItems()) {
            if (SWCStringUtils.equals(item.getKey(), fieldKey)) {
                return item.getId();
            }
        }
        return "";
    }

    /**
     * Walks the tree depth-first in list order. The two instanceof checks are independent rather
     * than else-if, so a container that is both a group and a field would be recursed into and
     * also registered.
     */
    public static void registProp(List<EntryParamContainer> params, EntryType entryType) {
        for (EntryParamContainer param : params) {
            if (param instanceof GroupParamContainer) {
                registProp(((GroupParamContainer)param).getChild(), entryType);
            }
            if (param instanceof FieldParamContainer) {
                ((FieldParamContainer)param).registProp(entryType);
            }
        }
    }

    public static EntryAp createEntryAp(String key) {
        EntryAp entryAp = new EntryAp();
        entryAp.setKey(key);
        // Every entry layout made here gets the same order-and-filter setting and a fixed 40px row
        // height.
        entryAp.setOrderAndFilter(1);
        entryAp.setRowHeight("40px");
        return entryAp;
    }

    public static EntryAp createControlAp(List<EntryParamContainer> containers) {
        EntryAp rootAp = EntryParamContainerBaseHelper.createEntryAp("entryentity");
        return createControlAp(rootAp, containers);
    }

    /**
     * Appends layout items to rootAp in list order. Groups become EntryFieldGroupAp items whose
     * children are filled recursively, fields become EntryFieldAp items, and containers of any
     * other type are skipped. The same rootAp is returned, so items add up across calls.
     */
    public static EntryAp createControlAp(EntryAp rootAp, List<EntryParamContainer> containers) {
        for (EntryParamContainer container : containers) {
            if (container instanceof GroupParamContainer) {
                EntryFieldGroupAp groupAp = ((GroupParamContainer)container).createGroupAp();
                rootAp.getItems().add(groupAp);
                createGroupAp(((GroupParamContainer)container).getChild(), groupAp);
            } else if (container instanceof FieldParamContainer) {
                EntryFieldAp fieldAp = ((FieldParamContainer)container).createFieldAp();
                rootAp.getItems().add(fieldAp);
            }
        }
        return rootAp;
    }

    /**
     * Mirrors the top-level loop but adds into the parent group's items, so the layout nesting
     * depth equals the group nesting in the parameter tree.
     */
    private static void createGroupAp(List<EntryParamContainer> containers, EntryFieldGroupAp parentGroupAp) {
        for (EntryParamContainer container : containers) {
            if (container instanceof GroupParamContainer) {
                EntryFieldGroupAp groupAp = ((GroupParamContainer)container).createGroupAp();
                parentGroupAp.getItems().add(groupAp);
                createGroupAp(((GroupParamContainer)container).getChild(), groupAp);
            } else if (container instanceof FieldParamContainer) {
                EntryFieldAp fieldAp = ((FieldParamContainer)container).createFieldAp();
                parentGroupAp.getItems().add(fieldAp);
            }
        }
    }
}
