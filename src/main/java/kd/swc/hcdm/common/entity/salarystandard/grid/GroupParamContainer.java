package kd.swc.hcdm.common.entity.salarystandard.grid;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.control.EntryFieldGroupAp;

/**
 * 分组容器：表头分组及其下的分组和字段
 */
public class GroupParamContainer extends EntryParamContainer {

    private final List<EntryParamContainer> child = new ArrayList<>();

    /**
     * The children in order; add to this list to add a child.
     */
    public List<EntryParamContainer> getChild() {
        return child;
    }

    /**
     * The group's own control, without its children.
     */
    public EntryFieldGroupAp createGroupAp() {
        EntryFieldGroupAp groupAp = new EntryFieldGroupAp();
        groupAp.setKey(key);
        groupAp.setName(new LocaleString(name));
        groupAp.setHidden(hidden);
        return groupAp;
    }
}
