/*
 * Tests the contrast-relation setting grid against the shared contrast bill.
 * createEntryApForSettingForm draws the columns, registerPropertyForSettingForm registers them,
 * and setFormDataForSettingForm fills one row per contrast row. The tests also check what the
 * plug-in reads back: cell picks become contrast data through
 * fetchContrastDataEntityFromMulBaseData, and a row's grade/rank keys come from
 * getGradeRankOutboundForOneRow. queryJobscmInfos is checked against a stored job-scheme table.
 */
package kd.swc.hcdm.business;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static kd.swc.hcdm.business.GridTestSupport.*;
import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntryType;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;

/**
 * The contrast-relation setting grid (one row per contrast row: its property values and
 * its grade/rank range), what the plug-in reads back from it, and the job schemes it offers.
 */
public class ContrastRelationSettingGridHelperTest {

    static DynamicObjectCollection fill(SalaryStandardEntryData data) {
        EntryType type = new EntryType("entryentity");
        // Registering needs only the base entity and the contrast properties; filling also needs
        // the grades, ranks and contrast data.
        ContrastRelationSettingGridHelper.registerPropertyForSettingForm(data.getStdBaseEntity(), data.getContrastPropEntities(), type);
        DynamicObjectCollection rows = new DynamicObjectCollection(type);
        ContrastRelationSettingGridHelper.setFormDataForSettingForm(rows, data.getGradeEntities(), data.getRankEntities(),
                data.getContrastPropEntities(), data.getContrastDataEntities(), data.getStdBaseEntity());
        return rows;
    }

    static DynamicObject rowOf(DynamicObjectCollection rows, int rowIndex) {
        // Rows are found by the hidden dgff_rowindex value rather than by position, so the
        // assertions do not depend on fill order.
        return rows.stream().filter(r -> r.getInt("dgff_rowindex") == rowIndex).findFirst()
                .orElseThrow(() -> new AssertionError("no row " + rowIndex));
    }

    // The grid's columns, each one registered, a row per contrast row with its values, its
    // range and the lookup link (the range and lookup columns are registered too), and
    // what the plug-in reads back
    @Test
    public void settingGridDrawsRegistersAndFillsEveryColumn() {
        SalaryStandardEntryData data = load(contrastBill());
        EntryAp grid = ContrastRelationSettingGridHelper.createEntryApForSettingForm(null, data.getStdBaseEntity(),
                data.getContrastPropEntities());
        assertEquals("entryentity", grid.getKey());
        assertTrue(grid.isShowSelChexkbox() && grid.isShowSeq());
        List<EntryFieldAp> columns = fields(grid.getItems());
        // The hidden row index comes first, then one column per contrast property, then the
        // grade/rank range and the lookup link.
        assertEquals(asList("dgff_rowindex", CITY_KEY, LEVEL_KEY, "dgff_grade_rank", "dgff_lookup"), keys(columns));
        assertEquals(asList("rowindex", "城市", "职层", "薪等薪档", "操作"), names(columns));
        assertTrue(columns.get(0).isHidden() && columns.get(3).isHyperlink() && columns.get(4).isHyperlink());
        // The city column is 300px wide and locked only in view status.
        assertEquals("300px view", columns.get(1).getWidth() + " " + columns.get(1).getLock());

        DynamicObjectCollection rows = fill(data);
        // Every drawn column is registered, in the same order.
        assertEquals(keys(columns), propNames(rows.getDynamicObjectType()));
        assertEquals(3, rows.size());
        DynamicObject first = rowOf(rows, 0);
        assertEquals("北京,上海", valueNames(first, CITY_KEY));
        assertEquals("一级", valueNames(first, LEVEL_KEY));
        // A range is written as first~last, so row 0, covering 1A and 1B, shows 1A~1B.
        assertEquals("1A~1B", first.getString("dgff_grade_rank"));
        assertEquals("查看", first.getString("dgff_lookup"));
        // Row 1 has two separate single-rank ranges, which are joined with a comma.
        assertEquals("1A~1A,2C~2C", rowOf(rows, 1).getString("dgff_grade_rank"));
        // a row without a range says so and offers no lookup
        DynamicObject noRange = rowOf(rows, 2);
        assertEquals("上海", valueNames(noRange, CITY_KEY));
        assertEquals("未设置", noRange.getString("dgff_grade_rank"));
        // A row without a range leaves the lookup cell unset, so it reads null.
        assertNull(noRange.get("dgff_lookup"));

        // the values picked in a cell become STANDARD contrast data in pick order, with new identities
        DynamicObjectCollection picked = (DynamicObjectCollection) first.get(CITY_KEY);
        // Row index 3 and the CITY property are passed in explicitly, so the entities carry those
        // values rather than anything taken from the source row.
        List<ContrastDataEntity> entities = ContrastRelationSettingGridHelper.fetchContrastDataEntityFromMulBaseData(CITY_KEY,
                picked, 3, CITY);
        assertEquals(asList(BEIJING, SHANGHAI), entities.stream().map(ContrastDataEntity::getContrastPropValue)
                .collect(toList()));
        // subIndex follows the pick order and starts at 0.
        assertEquals(asList(0, 1), entities.stream().map(ContrastDataEntity::getSubIndex).collect(toList()));
        for (ContrastDataEntity entity : entities) {
            assertEquals("3 701 STANDARD", entity.getRowIndex() + " " + entity.getContrastPropConfId() + " "
                    + entity.getContrastPropLabelEnum());
            // Each entity gets a positive identity, and the two identities differ.
            assertTrue(entity.getContrastIdentity() > 0);
        }
        assertNotEquals(entities.get(0).getContrastIdentity(), entities.get(1).getContrastIdentity());
        // the grade/rank keys of one contrast row
        assertEquals(asList("1A", "2C"), ContrastRelationSettingGridHelper.getGradeRankOutboundForOneRow(data, 1)
                .getDataList().stream().map(k -> k.getGradeEntity().getGradeName() + k.getRankEntity().getRankName())
                .collect(toList()));
        // Row 2 has no range, so its outbound list is empty.
        assertTrue(ContrastRelationSettingGridHelper.getGradeRankOutboundForOneRow(data, 2).getDataList().isEmpty());
    }

    // The enabled job schemes, by number
    @Test
    public void queryJobscmInfosGivesTheEnabledSchemesByNumber() {
        // Three schemes are stored, one of them disabled (enable "0"), and they are stored out of
        // number order.
        QueryServiceHelper.store("hbss_jobscm",
                row("id", 7301L, "number", "T2JS-2", "name", "二", "status", "C", "enable", "1"),
                row("id", 7302L, "number", "T2JS-3", "name", "三", "status", "C", "enable", "0"),
                row("id", 7303L, "number", "T2JS-1", "name", "一", "status", "C", "enable", "1"));
        // Only the T2JS- schemes are kept, so any other scheme in the table is ignored.
        List<String> mine = Arrays.stream(SalaryStandardContrastRelationSettingHelper.queryJobscmInfos())
                .filter(s -> s.getString("number").startsWith("T2JS-"))
                .map(s -> s.getString("number") + s.getString("name") + s.getString("status")).collect(toList());
        // The disabled 7302 is missing, and the rest come sorted by number, not in the order they
        // were stored.
        assertEquals(asList("T2JS-1一C", "T2JS-2二C"), mine);
    }
}
