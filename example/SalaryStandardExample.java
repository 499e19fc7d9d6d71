/*
 * Runs a salary-count standard from start to finish in one main method. It stores a currency and
 * two salary items for lookup, then builds a bill and its form model. The page helpers add salary
 * items, grades and ranks, and the method fills a salary count for each grade-rank pair. It then
 * validates, calculates and writes the data rows back, and finally builds the grid control and its
 * rows and prints them. After each round of model changes the bill is read again into a fresh
 * SalaryStandardEntryData rather than reusing the earlier one.
 */
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.FormDataModel;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldGroupAp;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.swc.hcdm.business.EntityConverter;
import kd.swc.hcdm.business.SalaryStandardPageInteractionHelper;
import kd.swc.hcdm.business.SalaryStandardViewHelper;
import kd.swc.hcdm.business.calculate.SalaryCountCalcProcessor;
import kd.swc.hcdm.business.calculate.SalaryStdCalcContext;
import kd.swc.hcdm.business.calculate.SalaryStdCalculateHelper;
import kd.swc.hcdm.business.salarystandard.StdValidatorHelper;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;

/**
 * The one short example: plays a form plug-in's part on a salary-count standard, through the
 * project's own helpers and the stand-in platform in stubs/.
 */
public class SalaryStandardExample {

    public static void main(String[] args) {
        // The database's part: the currency and the salary items the bill refers to.
        DynamicObject currency = row("id", 9L, "number", "CNY", "name", "人民币", "sign", "¥", "amtprecision", 4);
        DynamicObject baseSalary = row("id", 1001L, "name", "基本工资", "isfixeditem", true);
        DynamicObject bonus = row("id", 1002L, "name", "绩效奖金", "isfixeditem", false);
        QueryServiceHelper.store("bd_currency", currency);
        QueryServiceHelper.store("hsbs_salaryitem", baseSalary, bonus);

        // The bill the platform hands to the plug-in: a salary-count standard, 1000.00 a count.
        DynamicObject bill = new DynamicObject(new MainEntityType("hcdm_salarystandard"));
        bill.set("id", 1L);
        bill.set("type", "A");
        bill.set("currency", currency);
        bill.set("isusesalarycount", true);
        bill.set("isusesalaryrank", true);
        bill.set("salarycountamount", new BigDecimal("1000"));
        bill.set("monetaryunit", "1");
        // Later steps edit the bill through model but read it back from bill directly, so both
        // must refer to this same bill object.
        FormDataModel model = new FormDataModel(bill);

        // The designer's steps: preset items, two salary items, two grades and three ranks.
        SalaryStandardPageInteractionHelper.preSetSalaryItemEnt(model);
        // These ids must match the salary item rows stored under hsbs_salaryitem above.
        SalaryStandardPageInteractionHelper.batchAddNewSalaryStdItems(model, Arrays.asList(1001L, 1002L));
        SalaryStandardPageInteractionHelper.updateSalaryGradeToEnt(model, newEntries("1", "2"), new HashMap<>());
        SalaryStandardPageInteractionHelper.preSetSalaryRankEnt(model);
        SalaryStandardPageInteractionHelper.updateSalaryRankToEnt(model, newEntries("A", "B", "C"), new HashMap<>());

        // Salary counts, each cell's value filled as it is typed: base salary at grade g, rank r
        // counts g + r / 2; the bonus counts r.
        SalaryStandardEntryData entryData = EntityConverter.fetchEntityFromModel(bill);
        List<SalaryStdDataEntity> counts = new ArrayList<>();
        for (SalaryGradeEntity grade : entryData.getGradeEntities()) {
            for (SalaryRankEntity rank : entryData.getRankEntities()) {
                // The 2.0 keeps the division fractional. For grade 1, rank 3, the base count is 1
                // + 3 / 2.0 = 2.5, where integer division would give 2. The bonus count is 3.
                counts.add(count(1001L, grade, rank, grade.getGradeIndex() + rank.getRankIndex() / 2.0));
                counts.add(count(1002L, grade, rank, rank.getRankIndex()));
            }
        }
        // The amount is read back from the bill, so changing salarycountamount there changes what
        // this step uses. It works on the list before the rows are inserted into the model.
        SalaryStdCalculateHelper.calcValueBySalaryCount(counts, bill.getBigDecimal("salarycountamount"));
        SalaryStandardPageInteractionHelper.deleteAndInsertSalaryStdDataEnt(model, counts);

        // Load the bill, validate it for calculation, calculate it and write the values back.
        entryData = EntityConverter.fetchEntityFromModel(bill);
        System.out.println("Validation before calculating:");
        // Only validators that ran are printed. ValidatorTree skips the children of any node whose
        // result failed, so one failed check can hide the checks beneath it.
        for (ValidateResult result : StdValidatorHelper.getValidatorTreeForCal(new ValidateContext<>(entryData)).validate()) {
            System.out.println("  " + result.getLevel() + " success=" + result.isSuccess() + " " + result.getErrorList());
        }
        // doCalc returns nothing here. Its results are taken from entryData's data entities and
        // written back to the model.
        new SalaryCountCalcProcessor().doCalc(new SalaryStdCalcContext(entryData, null));
        SalaryStandardPageInteractionHelper.deleteAndInsertSalaryStdDataEnt(model, entryData.getStdDataEntities());
        System.out.println("Calculated rows written back: " + model.getEntryEntity("salarystddata").size());

        // Build the grid control, register its properties and fill its rows.
        entryData = EntityConverter.fetchEntityFromModel(bill);
        // Built from a fresh read of the bill, so the grid reflects the calculated rows.
        EntryAp entryAp = SalaryStandardViewHelper.createEntryAp(null, entryData);
        System.out.println("Grid columns:");
        printColumns(entryAp.getItems(), "  ");
        EntryType entryType = new EntryType("entryentity");
        // Properties must be registered before the rows are filled and printed. The print loop
        // reads each row by these property names, in the order getProperties returns them.
        SalaryStandardViewHelper.registerProperty(entryData, entryType);
        DynamicObjectCollection rows = new DynamicObjectCollection(entryType);
        SalaryStandardViewHelper.setFormData(rows, entryData, null);
        System.out.println("Grid rows (values in column order):");
        for (DynamicObject gridRow : rows) {
            StringBuilder line = new StringBuilder(" ");
            for (IDataEntityProperty property : entryType.getProperties()) {
                line.append(' ').append(gridRow.get(property.getName()));
            }
            System.out.println(line);
        }
    }

    /**
     * Takes alternating names and values. An odd count throws ArrayIndexOutOfBoundsException, and
     * a non-String name throws ClassCastException.
     */
    private static DynamicObject row(Object... namesAndValues) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    private static List<SalaryStandardEntryEntity> newEntries(String... names) {
        List<SalaryStandardEntryEntity> entries = new ArrayList<>();
        for (String name : names) {
            // The index is the list size before adding, so "A", "B", "C" get 1, 2, 3. The null id
            // marks each one as a new row.
            entries.add(new SalaryStandardEntryEntity(null, entries.size() + 1, name));
        }
        return entries;
    }

    private static SalaryStdDataEntity count(long item, SalaryGradeEntity grade, SalaryRankEntity rank, double count) {
        SalaryStdDataEntity data = new SalaryStdDataEntity(item, grade.getGradeIdentity(), rank.getRankIdentity());
        // BigDecimal.valueOf goes through Double.toString, so 2.5 stays 2.5 and an integer rank
        // such as 3 becomes 3.0, with scale 1.
        data.setSalaryCount(BigDecimal.valueOf(count));
        return data;
    }

    private static void printColumns(List<ControlAp> items, String indent) {
        for (ControlAp item : items) {
            // Field groups print only their name and recurse two spaces deeper. Plain columns
            // print their name with the key in brackets.
            if (item instanceof EntryFieldGroupAp) {
                System.out.println(indent + item.getName());
                printColumns(((EntryFieldGroupAp) item).getItems(), indent + "  ");
            } else {
                System.out.println(indent + item.getName() + " [" + item.getKey() + "]");
            }
        }
    }
}
