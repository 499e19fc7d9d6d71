package kd.swc.hcdm.business;

import static java.util.stream.Collectors.toList;
import static kd.swc.hcdm.business.StdTestData.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.FieldProp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.metadata.form.control.EntryFieldGroupAp;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;

/**
 * Data and look-ups of the grid tests: display settings, a bill with contrast properties, and
 * the columns and groups of a built grid.
 */
final class GridTestSupport {

    /** Contrast props city (entity t2_city) and level (t2_level), their columns and values. */
    static final long CITY = 701L;
    static final long LEVEL = 702L;
    static final String CITY_KEY = "dgdf_3_mulbasedatafield_701";
    static final String LEVEL_KEY = "dgdf_3_mulbasedatafield_702";
    static final long BEIJING = 70101L;
    static final long SHANGHAI = 70102L;
    static final long L1 = 70201L;
    static final long L2 = 70202L;

    static {
        QueryServiceHelper.store("t2_city", row("id", BEIJING, "number", "C1", "name", "北京"),
                row("id", SHANGHAI, "number", "C2", "name", "上海"));
        QueryServiceHelper.store("t2_level", row("id", L1, "number", "L1", "name", "一级"),
                row("id", L2, "number", "L2", "name", "二级"));
    }

    private GridTestSupport() {
    }

    static SalaryStandardEntryData load(DynamicObject bill) {
        return EntityConverter.fetchEntityFromModel(bill);
    }

    /** Adds displayset rows (property name, value). */
    static DynamicObject display(DynamicObject bill, Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            bill.getDynamicObjectCollection("displayset").add(row("displayproperty", namesAndValues[i],
                    "displaypropertyvalue", namesAndValues[i + 1], "displaymodule", "grid"));
        }
        return bill;
    }

    /** The bill in the tabular layout, with the salary-count and value columns. */
    static DynamicObject tabular(DynamicObject bill) {
        return display(bill, "displayGradeStyle", 3, "displayOnlySalaryCount", 2, "displaySalaryGradeSort", 1,
                "displaySalaryRankSort", 1);
    }

    /**
     * The salary-count bill with contrast props city and level and three contrast rows: 0 Beijing
     * and Shanghai, L1, grade 1 ranks A and B; 1 Beijing, L1, 1A and 2C; 2 Shanghai, L2, no range.
     */
    static DynamicObject contrastBill() {
        DynamicObject bill = salaryCountBill();
        for (long prop : new long[] {CITY, LEVEL}) {
            bill.getDynamicObjectCollection("contrastps").add(row("pspropindex", (int) prop - 700, "pscontrastpropconf",
                    row("id", prop, "name", prop == CITY ? "城市" : "职层", "entityobject",
                            row("number", prop == CITY ? "t2_city" : "t2_level"), "queryfields", "id,number,name")));
        }
        StdTestData.addContrast(bill, 901, 0, CITY, BEIJING, 0, 0, "STANDARD");
        StdTestData.addContrast(bill, 902, 0, CITY, SHANGHAI, 0, 1, "STANDARD");
        StdTestData.addContrast(bill, 903, 0, LEVEL, L1, 0, 0, "STANDARD");
        StdTestData.addContrast(bill, 904, 0, 0, G1, 0, 0, "GRADE");
        StdTestData.addContrast(bill, 905, 904, 0, R1, 0, 1, "RANK");
        StdTestData.addContrast(bill, 906, 904, 0, R2, 0, 2, "RANK");
        StdTestData.addContrast(bill, 911, 0, CITY, BEIJING, 1, 0, "STANDARD");
        StdTestData.addContrast(bill, 912, 0, LEVEL, L1, 1, 0, "STANDARD");
        StdTestData.addContrast(bill, 913, 0, 0, G1, 1, 0, "GRADE");
        StdTestData.addContrast(bill, 914, 913, 0, R1, 1, 1, "RANK");
        StdTestData.addContrast(bill, 915, 0, 0, G2, 1, 1, "GRADE");
        StdTestData.addContrast(bill, 916, 915, 0, R3, 1, 2, "RANK");
        StdTestData.addContrast(bill, 921, 0, CITY, SHANGHAI, 2, 0, "STANDARD");
        StdTestData.addContrast(bill, 922, 0, LEVEL, L2, 2, 0, "STANDARD");
        return bill;
    }

    /** The entry type with the form's own currency field, which the grids fill. */
    static EntryType withCurrency(EntryType type) {
        FieldProp currency = new FieldProp();
        currency.setName("currencyfield");
        type.registerProperty(currency);
        return type;
    }

    /** The names of the base data in a multi-basedata cell. */
    static String valueNames(DynamicObject row, String key) {
        return ((DynamicObjectCollection) row.get(key)).stream().map(v -> v.getString("fbasedataid.name"))
                .collect(Collectors.joining(","));
    }

    static List<String> propNames(DynamicObjectType type) {
        return type.getProperties().stream().map(IDataEntityProperty::getName).collect(toList());
    }

    /** The columns of a layout, groups flattened, in order. */
    static List<EntryFieldAp> fields(List<ControlAp> items) {
        List<EntryFieldAp> result = new ArrayList<>();
        for (ControlAp item : items) {
            if (item instanceof EntryFieldGroupAp) {
                result.addAll(fields(((EntryFieldGroupAp) item).getItems()));
            } else {
                result.add((EntryFieldAp) item);
            }
        }
        return result;
    }

    static List<String> keys(List<? extends ControlAp> items) {
        return items.stream().map(ControlAp::getKey).collect(toList());
    }

    static List<String> names(List<? extends ControlAp> items) {
        return items.stream().map(a -> a.getName().getLocaleValue()).collect(toList());
    }

    /** The group with that header among the items. */
    static EntryFieldGroupAp group(List<ControlAp> items, String name) {
        return (EntryFieldGroupAp) items.stream().filter(a -> name.equals(a.getName().getLocaleValue())).findFirst()
                .orElseThrow(() -> new AssertionError("no group " + name));
    }
}
