/*
 * Tests ContrastGridViewHelper against the shared contrast bill, which has two contrast
 * properties, city and level. fill registers the grid properties on a fresh entry type, adds a
 * currency field and fills the rows, with an optional filter keyed by property id. describe turns
 * each row into a string so that row sets compare without regard to order. The tests cover the
 * grid metadata, the query panel and its registered properties, filtering, and the parameters of
 * the query-view form.
 */
package kd.swc.hcdm.business;

import static java.util.Arrays.asList;
import static kd.swc.hcdm.business.GridTestSupport.*;
import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.ShowType;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;

/**
 * The comparison view of a salary standard with contrast properties (one row per
 * combination of property values and grade/rank), its query panel, and opening the page.
 */
public class ContrastGridViewHelperTest {

    static DynamicObjectCollection fill(SalaryStandardEntryData data, Map<Long, List<Long>> filter) {
        EntryType type = new EntryType("entryentity");
        // The properties are registered on the type before the collection is created, so the new
        // rows are built from the complete type.
        ContrastGridViewHelper.registerPropertyForGrid(data, type);
        withCurrency(type);
        DynamicObjectCollection rows = new DynamicObjectCollection(type);
        ContrastGridViewHelper.setFormDataForGrid(rows, data, filter);
        return rows;
    }

    /** A row as "city/level/grade rank/base salary count". */
    static Set<String> describe(DynamicObjectCollection rows) {
        Set<String> result = new HashSet<>();
        for (DynamicObject row : rows) {
            // The grade and rank names are joined into one token, such as "1A", followed by the
            // base-salary value from dgdf_3_decimalfield_1001_0.
            result.add(valueNames(row, CITY_KEY) + "/" + valueNames(row, LEVEL_KEY) + "/"
                    + row.getString("dgff_3_textfield_grade") + row.getString("dgff_3_textfield_rank") + "/"
                    + row.get("dgdf_3_decimalfield_1001_0"));
        }
        // A set would silently absorb repeated rows, so comparing the sizes makes duplicates fail.
        assertEquals(rows.size(), result.size(), "duplicate rows");
        return result;
    }

    // The grid's columns and properties, its rows, and the query panel with its properties
    @Test
    public void comparisonGridAndQueryPanel() {
        SalaryStandardEntryData data = load(contrastBill());
        EntryAp grid = ContrastGridViewHelper.createEntryApForGrid(null, data);
        assertTrue(grid.isShowSeq());
        List<EntryFieldAp> columns = fields(grid.getItems());
        // Only the first six columns are checked: the two contrast properties, grade, rank, and
        // two data fields of item 1001 with the suffixes 0 and 1.
        assertEquals(asList(CITY_KEY, LEVEL_KEY, "dgff_3_textfield_grade", "dgff_3_textfield_rank",
                "dgdf_3_decimalfield_1001_0", "dgdf_3_amountfield_1001_1"), keys(columns).subList(0, 6));
        EntryFieldAp city = columns.get(0);
        // The city column is a multi-basedata field on t2_city, locked in each of the listed
        // statuses.
        assertEquals("城市 mulbasedatafield t2_city new,edit,view,submit,audit", city.getName().getLocaleValue() + " "
                + city.getFieldType() + " " + city.getBaseEntityId() + " " + city.getLock());

        DynamicObjectCollection rows = fill(data, null);
        List<String> registered = propNames(rows.getDynamicObjectType());
        // The last registered name is left out because it is the currency property that
        // withCurrency added, not a drawn column.
        assertEquals(new HashSet<>(keys(columns)), new HashSet<>(registered.subList(0, registered.size() - 1)));
        // row 0: two cities x one level x 1A, 1B; row 1: Beijing x level 1 x 1A (again), 2C;
        // row 2 has no grade/rank range
        assertEquals(new HashSet<>(asList("北京/一级/1A/1.5", "北京/一级/1B/2.0", "上海/一级/1A/1.5", "上海/一级/1B/2.0",
                "北京/一级/2C/3.5")), describe(rows));
        // The currency added by fill is set on the rows, and its number is CNY.
        assertEquals("CNY", rows.get(0).getDynamicObject("currencyfield").getString("number"));

        FlexPanelAp panel = ContrastGridViewHelper.createQueryPanel(null, data);
        assertEquals("query_panel", panel.getKey());
        // The panel has one field per contrast property, keyed dqpdf_ followed by the property id
        // (701 for city, 702 for level).
        assertEquals(asList("dqpdf_701", "dqpdf_702"), keys(panel.getItems()));
        EntryFieldAp levelField = (EntryFieldAp) panel.getItems().get(1);
        assertEquals("t2_level", levelField.getBaseEntityId());
        assertEquals("70px", levelField.getStyle().getMargin().getRight());
        EntityType panelType = new EntityType("t2panel");
        ContrastGridViewHelper.registerPropertyQueryPanel(data, panelType);
        assertEquals(asList("dqpdf_701", "dqpdf_702"), propNames(panelType));
        assertEquals("t2_city", ((MulBasedataProp) panelType.getProperty("dqpdf_701")).getBaseEntityId());
    }

    // Rule: the query panel's values filter the rows, prop by prop; an empty list filters nothing
    @Test
    public void rowsFollowTheFilterByPropValues() {
        SalaryStandardEntryData data = load(contrastBill());
        Map<Long, List<Long>> filter = new HashMap<>();
        // With Shanghai only, row 0's two Shanghai combinations remain; row 1 has only Beijing, so
        // all of its rows disappear.
        filter.put(CITY, asList(SHANGHAI));
        assertEquals(new HashSet<>(asList("上海/一级/1A/1.5", "上海/一级/1B/2.0")), describe(fill(data, filter)));
        // An empty list for city stops restricting by city. Level L1 then matches all five rows,
        // and L2 matches none.
        filter.put(CITY, new ArrayList<>());
        filter.put(LEVEL, asList(L1));
        assertEquals(5, fill(data, filter).size());
        filter.put(LEVEL, asList(L2));
        assertTrue(fill(data, filter).isEmpty());
    }

    // The query view of the standard or of its history, opened read-only in a new tab
    @Test
    public void getStandardCompareFormOpensTheQueryView() {
        BaseShowParameter form = ContrastGridViewHelper.getStandardCompareForm("p1", 100L, "hcdm_salarystandard");
        assertEquals("hcdm_salarystdqueryview", form.getFormId());
        assertEquals(100L, form.getPkId());
        assertEquals(OperationStatus.VIEW, form.getStatus());
        assertEquals(ShowType.MainNewTabPage, form.getOpenStyle().getShowType());
        // The page id joins the parent page id, the literal suffixPageIdStandardCompare and the pk
        // id.
        assertEquals("p1suffixPageIdStandardCompare100", form.getPageId());
        assertEquals("薪酬标准查询", form.getCaption());
        assertEquals("hcdm_stdqueryviewhis",
                ContrastGridViewHelper.getStandardCompareForm("p1", 100L, "hcdm_salarystandardhis").getFormId());
        // An entity other than the standard or its history gives a form with a null form id rather
        // than an exception.
        assertNull(ContrastGridViewHelper.getStandardCompareForm("p1", 100L, "hcdm_other").getFormId());
    }
}
