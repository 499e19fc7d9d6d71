/*
 * Checks that EntityConverter.fetchEntityFromModel turns a bill DynamicObject into a
 * SalaryStandardEntryData, covering base settings, items, grades, ranks, standard values, contrast
 * columns, contrast data and display defaults. The first test starts from StdTestData's
 * salary-count bill and adds one contrast column without configuration, one with it, and one
 * contrast data row. The second test clears or spoils fields of a broadband bill to pin each
 * fallback. Both tests only read the converter's result, so they share nothing but StdTestData's
 * fixtures.
 */
package kd.swc.hcdm.business;

import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

class EntityConverterTest {

    // Every part of a salary-count bill becomes entry data; without display rows the defaults apply
    @Test
    void loadsABillIntoEntryData() {
        DynamicObject bill = StdTestData.salaryCountBill();
        // a column without its configuration is left out
        bill.getDynamicObjectCollection("contrastps").addNew().set("pspropindex", 1);
        // The column added just above has an index but no pscontrastpropconf, so the single prop
        // expected later shows that the converter drops it.
        DynamicObject column = bill.getDynamicObjectCollection("contrastps").addNew();
        // The configuration is a nested row, and the number of its entity object comes back as the
        // prop's object type id.
        column.set("pscontrastpropconf", row("id", 76001L, "name", "职位", "entityobject", row("number", "hbjm_job")));
        column.set("pspropindex", 2);
        DynamicObject data = bill.getDynamicObjectCollection("contrastdata").addNew();
        // No parent identity is set on this data row, and the converter reports it as 0L.
        data.set("contrastidentity", 76101L);
        data.set("contrastpropconf", row("id", 76001L));
        data.set("contrastpropvalue", 76201L);
        data.set("rowindex", 3);
        // The label is stored as a plain string and read back as ContrastPropLabelEnum.STANDARD.
        data.set("contrastproplabel", "STANDARD");

        SalaryStandardEntryData entryData = EntityConverter.fetchEntityFromModel(bill);

        SalaryStandardBaseEntity base = entryData.getStdBaseEntity();
        assertEquals(SalaryStandardTypeEnum.SALARYCOUNT, base.getType());
        assertEquals(CURRENCY_ID, base.getCurrencyId());
        assertEquals("CNY", base.getCurrencyEntity().getNumber());
        assertEquals(1, base.getIsUseSalaryCount());
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // 1000 and 1000.00 would not match.
        assertEquals(0, new BigDecimal("1000").compareTo(base.getSalaryCountAmount()));
        assertEquals(CalculationMethodEnum.GRADE_RANK, base.getCalcMethod());

        List<SalaryStdItemEntity> items = entryData.getItemEntities();
        // The three ids 1, 2 and 4 come before the two real items, and among all five only the
        // base salary is flagged as fixed.
        assertEquals(Arrays.asList(1L, 2L, 4L, BASE_SALARY, BONUS),
                items.stream().map(SalaryStdItemEntity::getItemIdentity).collect(Collectors.toList()));
        assertEquals(Arrays.asList("固薪占比", "固薪合计", "合计", "基本工资", "绩效奖金"),
                items.stream().map(SalaryStdItemEntity::getItemName).collect(Collectors.toList()));
        assertEquals(Arrays.asList(0, 0, 0, 1, 0),
                items.stream().map(SalaryStdItemEntity::getIsFixedItem).collect(Collectors.toList()));

        assertEquals(Arrays.asList(G1, G2),
                entryData.getGradeEntities().stream().map(g -> g.getGradeIdentity()).collect(Collectors.toList()));
        assertEquals(Arrays.asList("A", "B", "C"),
                entryData.getRankEntities().stream().map(r -> r.getRankName()).collect(Collectors.toList()));

        List<SalaryStdDataEntity> values = entryData.getStdDataEntities();
        assertEquals(12, values.size());
        // The last of the 12 values is the bonus at grade G2 and rank R3, and it carries salary
        // standard id 1.
        SalaryStdDataEntity last = values.get(11);
        assertEquals(Arrays.asList(1L, BONUS, G2, R3), Arrays.asList(last.getSalaryStandardId(), last.getItemIdentity(),
                last.getGradeIdentity(), last.getRankIdentity()));
        assertEquals(0, new BigDecimal("3").compareTo(last.getSalaryCount()));

        List<ContrastPropEntity> props = entryData.getContrastPropEntities();
        assertEquals(1, props.size());
        assertEquals(Arrays.asList(76001L, "hbjm_job", 2), Arrays.asList(props.get(0).getPropConfigId(),
                props.get(0).getPropConfigEntity().getObjectTypeIId(), props.get(0).getPropIndex()));
        ContrastDataEntity contrast = entryData.getContrastDataEntities().get(0);
        // The fields are compared as one list, so a single failure shows every mismatched field of
        // the contrast row together.
        assertEquals(Arrays.asList(76101L, 0L, 76001L, 76201L, 3, ContrastPropLabelEnum.STANDARD),
                Arrays.asList(contrast.getContrastIdentity(), contrast.getContrastParentIdentity(),
                        contrast.getContrastPropConfId(), contrast.getContrastPropValue(), contrast.getRowIndex(),
                        contrast.getContrastPropLabelEnum()));

        // salary-count defaults: "only salary count" offered (2)
        assertEquals(2, entryData.getDisplayParam().getDisplayOnlySalaryCount());
        // Only its presence is checked; its contents depend on defaults not covered here.
        assertNotNull(entryData.getViewControlParam());
    }

    // fallbacks: no currency gives id 0 and an empty currency, an unknown method GRADE_RANK,
    // a blank contrast label none
    @Test
    void loadsAnIncompleteBillWithFallbacks() {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.BROADBAND);
        // A null currency must still give a currency entity, because the name check below calls
        // getName on it and expects null.
        bill.set("currency", null);
        // 99 is not a calculation method code, so the converter falls back to GRADE_RANK.
        bill.set("calcmethod", 99);
        // This data row has only an empty label, which maps to a null enum rather than an error.
        bill.getDynamicObjectCollection("contrastdata").addNew().set("contrastproplabel", "");

        SalaryStandardEntryData entryData = EntityConverter.fetchEntityFromModel(bill);

        SalaryStandardBaseEntity base = entryData.getStdBaseEntity();
        assertEquals(0L, base.getCurrencyId());
        assertNull(base.getCurrencyEntity().getName());
        assertEquals(CalculationMethodEnum.GRADE_RANK, base.getCalcMethod());
        assertNull(entryData.getContrastDataEntities().get(0).getContrastPropLabelEnum());
    }
}
