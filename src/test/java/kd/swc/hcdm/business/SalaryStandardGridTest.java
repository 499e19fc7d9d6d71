/*
 * Drives SalaryStandardViewHelper through the steps a plug-in takes with a salary-standard grid.
 * createEntryAp builds the layout from entity metadata and loaded standard data, and
 * registerProperty adds a property for each column to an EntryType. setFormData then fills rows of
 * that type, and fetchFormData reads them back into SalaryStdDataEntity lists. Column and group
 * keys are underscore-separated strings with the prefixes "dgff", "dgdf" and "dgdg". They are
 * parsed back with DynamicFieldIdGenerationParamForGroup and
 * BaseDynamicGridFieldIdGenerationParam, so every key must round-trip to the cell it labels. The
 * fixture builders and layout accessors (load, tabular, display, group, fields, keys, names,
 * addData, addGrade, withCurrency) come from the two statically imported support classes.
 */
package kd.swc.hcdm.business;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static kd.swc.hcdm.business.GridTestSupport.*;
import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.AmountProp;
import kd.bos.form.FormView;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.MulBasedataEdit;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.metadata.form.control.EntryFieldGroupAp;
import kd.swc.hcdm.common.entity.salarystandard.BaseDynamicGridFieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForGroup;
import kd.swc.hcdm.common.entity.salarystandard.FieldEditGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * The salary-standard grid a plug-in builds, registers, fills and reads back, and
 * the field-id keys that tie its columns to the data.
 */
public class SalaryStandardGridTest {

    /** Registers the grid's properties (and the form's currency field) and fills the rows. */
    static DynamicObjectCollection fill(SalaryStandardEntryData data, List<GradeRankKey> keys) {
        EntryType type = new EntryType("entryentity");
        // Properties are registered before the collection is built on the type, so every row
        // setFormData adds carries every column.
        SalaryStandardViewHelper.registerProperty(data, type);
        // Adds the currency field that the grid's amount properties name as their control
        // property.
        withCurrency(type);
        DynamicObjectCollection rows = new DynamicObjectCollection(type);
        SalaryStandardViewHelper.setFormData(rows, data, keys);
        return rows;
    }

    static void assertNum(String expected, Object actual) {
        assertNotNull(actual, "expected " + expected);
        // compareTo ignores scale, so "2.0" matches 2; a null value fails first with the expected
        // number in the message.
        assertEquals(0, new BigDecimal(expected).compareTo((BigDecimal) actual), expected + " vs " + actual);
    }

    static SalaryStdDataEntity find(List<SalaryStdDataEntity> data, long item, long grade, long rank) {
        // Takes the first match; a missing cell throws AssertionError, failing the test with no
        // null dereference later.
        return data.stream().filter(d -> d.getItemIdentity() == item && d.getGradeIdentity() == grade
                && d.getRankIdentity() == rank).findFirst().orElseThrow(AssertionError::new);
    }

    // The group-item layout by default, the tabular one from displayset, none for GROUPRANK
    @Test
    public void createEntryApBuildsTheGroupItemAndTabularLayouts() {
        EntityMetadata meta = new EntityMetadata();
        EntityItem<Object> currency = new EntityItem<>();
        currency.setKey("currencyfield");
        currency.setId("t2cur");
        // The metadata holds a currency item keyed "currencyfield" with id "t2cur"; createEntryAp
        // gives that id to the amount columns, as checked below.
        meta.addItem(currency);
        EntryAp grid = SalaryStandardViewHelper.createEntryAp(meta, load(salaryCountBill()));
        assertEquals("entryentity", grid.getKey());
        // At the top level are the grade text column, the fixed and unfixed groups, one decimal
        // column and the groups keyed 2 and 4.
        assertEquals(asList("dgff_1_textfield_grade", "dgdg_FIXED", "dgdg_UNFIXED", "dgdf_1_decimalfield_1_21_1",
                "dgdg_2", "dgdg_4"), keys(grid.getItems()));
        // base salary, rank B: the salary count, and the value locked and in the form's currency
        List<EntryFieldAp> rankB = fields(group(group(group(grid.getItems(), "固定工资项").getItems(), "基本工资")
                .getItems(), "B").getItems());
        // Both columns carry the item and rank part of the group key "dgdg_1001_22"; the last part
        // is 0 for the count and 1 for the value, matching the names checked next.
        assertEquals(asList("dgdf_1_decimalfield_1001_22_0", "dgdf_1_amountfield_1001_22_1"), keys(rankB));
        assertEquals(asList("薪数", "值"), names(rankB));
        // The count column has an empty lock, and the value column is locked in the listed
        // statuses.
        assertEquals(asList("", "new,edit,view,submit,audit"), rankB.stream().map(EntryFieldAp::getLock).collect(toList()));
        assertEquals("t2cur", rankB.get(1).getCurrencyFieldId());
        // every control key is unique; a rank group's key names its item and its rank
        List<String> allKeys = allKeys(grid.getItems());
        // A set of the same size as the list proves no key repeats anywhere in the nested layout.
        assertEquals(allKeys.size(), new HashSet<>(allKeys).size(), allKeys.toString());
        assertEquals("dgdg_1001_22", group(group(group(grid.getItems(), "固定工资项").getItems(), "基本工资").getItems(),
                "B").getKey());
        // the fixed-salary scale: one percentage column
        assertEquals("[0,100]", ((EntryFieldAp) grid.getItems().get(3)).getDataScope());

        EntryAp table = SalaryStandardViewHelper.createEntryAp(meta, load(tabular(salaryCountBill())));
        // In the tabular layout the grade and rank are their own text columns, and everything else
        // sits in the fixed and unfixed groups.
        assertEquals(asList("dgff_3_textfield_grade", "dgff_3_textfield_rank", "dgdg_FIXED", "dgdg_UNFIXED"),
                keys(table.getItems()));
        List<EntryFieldAp> bonus = fields(group(table.getItems(), "非固定工资项").getItems());
        // These keys have no rank part, only item and column, because each row already stands for
        // one rank.
        assertEquals(asList("dgdf_3_decimalfield_1002_0", "dgdf_3_amountfield_1002_1"), keys(bonus));
        DynamicObject byRank = display(salaryCountBill(), "displayGradeStyle", 2);
        assertTrue(SalaryStandardViewHelper.createEntryAp(meta, load(byRank)).getItems().isEmpty());
        // a rank the display settings hide (here one named as the width label) gets no rank group
        DynamicObject hidden = display(salaryCountBill(), "displayWidth", 2);
        hidden.getDynamicObjectCollection("salaryrank").get(2).set("rankname", "带宽");
        List<String> shown = names(group(group(SalaryStandardViewHelper.createEntryAp(meta, load(hidden)).getItems(),
                "固定工资项").getItems(), "基本工资").getItems());
        // The renamed rank C gets no group, so only A and B are left under base salary.
        assertEquals(asList("A", "B"), shown);
    }

    // Every column the grid draws is registered, with its property kind
    @Test
    public void registerPropertyRegistersEveryColumnTheGridDraws() {
        // The same checks run on the group-item layout and on the tabular one.
        for (DynamicObject bill : asList(salaryCountBill(), tabular(salaryCountBill()))) {
            SalaryStandardEntryData data = load(bill);
            EntryType type = new EntryType("entryentity");
            SalaryStandardViewHelper.registerProperty(data, type);
            // The field keys of the layout and the registered property names must match one for
            // one and in order.
            assertEquals(keys(fields(SalaryStandardViewHelper.createEntryAp(null, data).getItems())), propNames(type));
            for (IDataEntityProperty prop : type.getProperties()) {
                // a text, decimal or amount property as its column; amounts in the currency field
                String kind = prop.getName().split("_")[2].replace("field", "Prop");
                assertEquals(kind, prop.getClass().getSimpleName().toLowerCase().replace("prop", "Prop"));
                if (prop instanceof AmountProp) {
                    // The currency link is set by registerProperty itself, since this type never
                    // gets withCurrency.
                    assertEquals("currencyfield", ((AmountProp) prop).getControlPropName());
                }
            }
        }
        EntryType none = new EntryType("entryentity");
        // Display style 2 registers nothing, in line with the empty layout that createEntryAp
        // gives for it.
        SalaryStandardViewHelper.registerProperty(load(display(salaryCountBill(), "displayGradeStyle", 2)), none);
        assertTrue(none.getProperties().isEmpty());
    }

    // A row per grade in grade order, or per grade/rank key given; values and the currency
    @Test
    public void setFormDataFillsTheRowsFromTheBill() {
        DynamicObject bill = salaryCountBill();
        // The added grade named "0" comes first in the rows, ahead of grades 1 and 2.
        addGrade(bill, 10L, 0, "0");
        DynamicObjectCollection rows = fill(load(bill), null);
        assertEquals(asList("0", "1", "2"), rows.stream().map(r -> r.getString("dgff_1_textfield_grade")).collect(toList()));
        // The third row is grade 2, and its base salary count at rank C is 3.5.
        assertNum("3.5", rows.get(2).get("dgdf_1_decimalfield_1001_23_0"));
        // Every row carries the currency reference, with its number and amount precision.
        DynamicObject currency = rows.get(1).getDynamicObject("currencyfield");
        assertEquals("CNY", currency.getString("number"));
        assertEquals(2, currency.getInt("amtprecision"));
        // An id with no currency record gives null.
        assertNull(SalaryStandardViewHelper.queryCurrencyFromDb(-2_000_001L));

        SalaryStandardEntryData data = load(tabular(salaryCountBill()));
        List<GradeRankKey> all = GradeRankHelper.getAllGradeRankKeyList(data.getGradeEntities(), data.getRankEntities());
        // Only the two given grade/rank pairs get rows.
        List<GradeRankKey> keys = new ArrayList<>(asList(all.get(5), all.get(1)));
        DynamicObjectCollection table = fill(data, keys);
        assertEquals(asList("1B", "2C"), table.stream()
                .map(r -> r.getString("dgff_3_textfield_grade") + r.getString("dgff_3_textfield_rank")).collect(toList()));
        // The tabular key has no rank part; the rank comes from the row's own rank column.
        assertNum("2.0", table.get(0).get("dgdf_3_decimalfield_1001_0"));

        // broadband: within a grade the standard ranks come first, then the special ranks in their order
        DynamicObjectCollection band = fill(load(tabular(bill(SalaryStandardTypeEnum.BROADBAND))), null);
        assertEquals(asList("1A", "1B", "1C", "1中值", "1级差", "1带宽", "1递增系数", "1重叠率", "1等比差", "2A"), band.stream()
                .limit(10).map(r -> r.getString("dgff_3_textfield_grade") + r.getString("dgff_3_textfield_rank"))
                .collect(toList()));
    }

    // A grid read back keeps every value column of an item
    @Test
    public void fetchFormDataReadsEveryColumnBack() {
        DynamicObject bill = tabular(bill(SalaryStandardTypeEnum.SALARYCOUNT));
        addData(bill, BASE_SALARY, G1, R1, "2", "2000", null, null);
        // The bill holds two base salary cells with both a count and a value, at G1/R1 and at
        // G2/R3.
        addData(bill, BASE_SALARY, G2, R3, "4", "4000", null, null);
        SalaryStandardEntryData data = load(bill);
        DynamicObjectCollection rows = fill(data, null);
        // Row 0 is G1/R1; the edited count must win when read back, while the value stays 2000
        // from the bill.
        rows.get(0).set("dgdf_3_decimalfield_1001_0", new BigDecimal("2.5"));
        List<SalaryStdDataEntity> read = SalaryStandardViewHelper.fetchFormData(rows, data);
        assertEquals(2 * 6, read.size());
        assertNum("2.5", find(read, BASE_SALARY, G1, R1).getSalaryCount());
        assertNum("2000", find(read, BASE_SALARY, G1, R1).getMin());
        assertNum("4", find(read, BASE_SALARY, G2, R3).getSalaryCount());
        assertNum("4000", find(read, BASE_SALARY, G2, R3).getMin());

        // the group-item layout, and the grade of a row found by its name
        SalaryStandardEntryData group = load(salaryCountBill());
        DynamicObjectCollection groupRows = fill(group, null);
        List<SalaryStdDataEntity> groupRead = SalaryStandardViewHelper.fetchFormData(groupRows, group);
        assertNum("3.5", find(groupRead, BASE_SALARY, G2, R3).getSalaryCount());
        // The second row belongs to grade 2, found through the grade name the row shows.
        SalaryGradeEntity grade = SalaryStandardViewHelper.fetchGradeFromEntryRow(groupRows.get(1), group.getGradeEntities());
        assertEquals(G2, grade.getGradeIdentity());
    }

    // Rule: a column key parses back to the item/rank/seq whose value its cells hold
    @Test
    public void everyCellHoldsTheValueItsKeyParsesTo() {
        DynamicObject bill = bill(SalaryStandardTypeEnum.SALARYCOUNT);
        // Items 1, 2 and 4 sit beside the base salary and the bonus, so every kind of data column
        // gets values.
        long[] items = {1L, 2L, 4L, BASE_SALARY, BONUS};
        long[] grades = {G1, G2};
        for (int i = 0; i < items.length; i++) {
            for (int g = 0; g < 2; g++) {
                for (int r = 0; r < 3; r++) {
                    // distinct per item, grade, rank and column
                    long v = (i + 1) * 100 + (g + 1) * 10 + r + 1;
                    addData(bill, items[i], grades[g], R1 + r, "" + v, "" + v * 1000, null, null);
                }
            }
        }
        SalaryStandardEntryData group = load(bill);
        List<SalaryStdDataEntity> source = group.getStdDataEntities();
        DynamicObjectCollection rows = fill(group, null);
        List<IDataEntityProperty> columns = SalaryStandardViewHelper.findPropertyWithPrefix(
                new ArrayList<>(rows.getDynamicObjectType().getProperties()), "dgdf");
        // Nineteen data columns in the group-item layout of this bill.
        assertEquals(2 * 6 + 1 + 3 + 3, columns.size());
        for (DynamicObject row : rows) {
            long grade = SalaryStandardViewHelper.fetchGradeFromEntryRow(row, group.getGradeEntities()).getGradeIdentity();
            for (IDataEntityProperty column : columns) {
                DynamicFieldIdGenerationParamForGroup key = DynamicFieldIdGenerationParamForGroup.parseFrom(column.getName());
                // Parsing and then generating again must give back the exact column name.
                assertEquals(column.getName(), key.generateKey());
                // The expected value is the source cell for the key's item and rank and the row's
                // grade, picked by the key's seq.
                BigDecimal expected = find(source, key.getItemId(), grade, key.getRankId()).getValueBySeq(key.getSeq());
                // toPlainString keeps large values out of exponent form before they are parsed
                // again.
                assertNum(expected.toPlainString(), row.get(column.getName()));
            }
        }
    }

    // The plug-in finds the grid's controls in the view and makes an editor of each one's type
    @Test
    public void fieldEditorsForTheGridsControls() {
        SalaryStandardEntryData data = load(salaryCountBill());
        EntryAp grid = SalaryStandardViewHelper.createEntryAp(null, data);
        Control save = new Control();
        save.setKey("btnsave");
        List<Control> controls = new ArrayList<>(asList(save));
        // The save button and the group containers are mixed in with the field controls.
        controls.addAll(toControls(grid.getItems()));
        List<Control> found = SalaryStandardViewHelper.fetchFieldEdit(controls);
        // Only the layout's field controls come back, in layout order; the button and the
        // containers are dropped.
        assertEquals(keys(fields(grid.getItems())), found.stream().map(Control::getKey).collect(toList()));
        FormView view = new FormView();
        for (Control control : found) {
            // The field type is the type part of the control key, for example "decimalfield".
            String type = BaseDynamicGridFieldIdGenerationParam.parseFrom(control.getKey()).getFieldType();
            FieldEdit edit = FieldGenerator.invokeCreateFieldEdit(new FieldEditGenerationParam(control.getKey(), "entryentity",
                    view), type);
            // TextEdit for a textfield, DecimalEdit for a decimalfield, AmountEdit for an amountfield
            assertEquals(type, edit.getClass().getSimpleName().toLowerCase().replace("edit", "field"));
            assertEquals(control.getKey(), edit.getKey());
            assertEquals("entryentity", edit.getEntryKey());
            assertSame(view, edit.getView());
        }
        // the fixed-salary scale's tip
        assertEquals("根据“固薪合计/固薪占比”得出的合计值",
                ((EntryFieldAp) grid.getItems().get(3)).getCtlTips().getContent().getLocaleValue());
        // a multi-basedata editor offers only audited (status C) records, one at a time
        FieldEditGenerationParam param = new FieldEditGenerationParam(CITY_KEY, "entryentity", view);
        MulBasedataEdit mul = (MulBasedataEdit) FieldGenerator.invokeCreateFieldEdit(param, "mulbasedatafield");
        // The filter's property, compare operator and value are joined and must read "status=C".
        assertEquals("status=C", mul.getQFilter().getProperty() + mul.getQFilter().getCP() + mul.getQFilter().getValue());
        assertTrue(!mul.isF7MultipleSelect() && !mul.isF7BatchFill());
        // A field type with no editor gives null.
        assertNull(FieldGenerator.invokeCreateFieldEdit(param, "combofield"));
    }

    /** The keys of a layout's groups and columns, nested ones too. */
    static List<String> allKeys(List<ControlAp> items) {
        List<String> keys = new ArrayList<>();
        // Depth-first: each group's key comes before the keys of its children.
        for (ControlAp item : items) {
            keys.add(item.getKey());
            if (item instanceof EntryFieldGroupAp) {
                keys.addAll(allKeys(((EntryFieldGroupAp) item).getItems()));
            }
        }
        return keys;
    }

    /** The runtime controls of a layout: a container per group, a control per field. */
    static List<Control> toControls(List<ControlAp> items) {
        List<Control> controls = new ArrayList<>();
        for (ControlAp item : items) {
            // Each field becomes a plain Control, while a group is swapped for a Container holding
            // its converted children.
            Control control = new Control();
            if (item instanceof EntryFieldGroupAp) {
                Container container = new Container();
                container.getItems().addAll(toControls(((EntryFieldGroupAp) item).getItems()));
                control = container;
            }
            // The key is copied in both cases, so fetchFieldEdit sees the same keys the layout
            // has.
            control.setKey(item.getKey());
            controls.add(control);
        }
        return controls;
    }
}
