/*
 * Tests DisplayParamHelper and the storage of display settings. The defaults depend on the
 * standard's type and on its use of ranks and salary counts; settings go into displayset entry
 * rows through StdTabValSetHelper and are read back through EntityConverter. The tests also cover
 * control visibility and code conversions. Codes use 1 for yes or ascending, 2 for no or
 * descending and -1 for not applicable, and codes() lists twelve settings in a fixed order so that
 * one assertion compares them all.
 */
package kd.swc.hcdm.business;

import static kd.swc.hcdm.business.DisplayParamHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.FormDataModel;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.metadata.form.ControlAp;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;
import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;

class DisplayParamHelperTest {

    // A broadband bill's defaults, changed and stored as displayset rows, load back as stored;
    // a row naming no setting is skipped; loading without the db-ignored fields gives the defaults
    @Test
    void storesDisplaySettingsAndLoadsThemBack() {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.BROADBAND);
        // The base entity comes from the bill, so the defaults follow the bill's broadband type.
        SalaryStandardBaseEntity base = EntityConverter.dynamicObjToSalaryStdEntity(bill);
        DisplayParam param = getDefaultParamForStandard(base);
        param.setDisplayTotal(2);
        param.setDisplayGradeStyle(SalaryStdGridDisplayTypeEnum.TABULAR.getCode());
        param.setDisplaySalaryRankSort(2);

        // The setter holds one row per setting, twelve in all, and column 2 of every row holds the
        // key passed in ("std").
        TableValueSetter setter = StdTabValSetHelper.getDisplayParamTableValueSetter(param, "std");
        assertEquals(12, setter.getRows().size());
        assertTrue(setter.getRows().stream().allMatch(r -> "std".equals(r[2])));
        new FormDataModel(bill).batchCreateNewEntryRow("displayset", setter);
        // A row naming an unknown setting is added after the real rows; loading must skip it.
        DynamicObject unknown = bill.getDynamicObjectCollection("displayset").addNew();
        unknown.set("displayproperty", "noSuchSetting");
        unknown.set("displaypropertyvalue", 1);

        DisplayParam loaded = EntityConverter.fetchEntityFromModel(bill).getDisplayParam();
        // The three changed values come back as set: rank sort 2, grid style 3 and total 2. The
        // rest are the broadband defaults, for example 2 for the fixed ratio and fixed total, -1
        // for only salary count, and 1 for width through iso difference.
        assertEquals(Arrays.asList(1, 2, 3, 2, 2, 2, -1, 1, 1, 1, 1, 1), codes(loaded));
        // Loading with false leaves out the db-ignored fields, so the total falls back to its
        // default of 1.
        assertEquals(1, EntityConverter.fetchEntityFromModel(bill, false).getDisplayParam().getDisplayTotal());
    }

    // the defaults follow the type and the bill's use of ranks and salary counts; other types get none
    @Test
    void defaultsFollowTypeAndUsage() {
        SalaryStandardBaseEntity base = new SalaryStandardBaseEntity();
        base.setType(SalaryStandardTypeEnum.SALARYCOUNT);
        base.setIsUseSalaryRank(0);
        base.setIsUseSalaryCount(0);
        // A salary-count standard that uses neither ranks nor counts gets -1 for rank sort and
        // only salary count, and -1 for all five broadband settings.
        assertEquals(Arrays.asList(1, -1, 1, 1, 1, 1, -1, -1, -1, -1, -1, -1),
                codes(getDefaultParamForStandard(base)));
        base.setIsUseSalaryRank(1);
        base.setIsUseSalaryCount(1);
        DisplayParam used = getDefaultParamForStandard(base);
        // Turning on ranks and counts changes rank sort to 1 and only salary count to 2.
        assertEquals(1, used.getDisplaySalaryRankSort());
        assertEquals(2, used.getDisplayOnlySalaryCount());
        base.setType(null);
        // Without a type, no defaults are built.
        assertNull(getDefaultParamForStandard(base));
    }

    // TOTAL and fixed-salary-scale controls hide on code 2; getVisibleFlag shows only code 1 of the
    // named labels, shows other names, and never an empty name or missing settings
    @Test
    void visibilityFollowsTheSettings() {
        DisplayParam param = new DisplayParam();
        param.setDisplayTotal(2);
        param.setDisplayFixedSalaryRatio(1);
        param.setDisplayWidth(1);
        ControlAp total = control("合计", "x");
        ControlAp scale = control("固薪占比", "x");
        ControlAp other = control("基本工资", "x");
        setVisibleFlag(total, param);
        setVisibleFlag(scale, param);
        setVisibleFlag(other, param);
        // With displayTotal 2, the total control's visible value becomes ""; the scale control, at
        // code 1, gets null, and an unrelated control keeps its "x".
        assertEquals("", total.getVisible());
        assertNull(scale.getVisible());
        assertEquals("x", other.getVisible());

        // 合计 maps to displayTotal, which is 2, so it is hidden. 固薪占比 and 带宽 are at 1, so they
        // show, while 固薪合计 was never set to 1.
        assertFalse(getVisibleFlag("合计", param));
        assertTrue(getVisibleFlag("固薪占比", param));
        assertTrue(getVisibleFlag("带宽", param));
        assertFalse(getVisibleFlag("固薪合计", param));
        assertTrue(getVisibleFlag("基本工资", param));
        // An empty name and a null param both give false, whatever the name is.
        assertFalse(getVisibleFlag("", param));
        assertFalse(getVisibleFlag("基本工资", null));
    }

    // the code scheme: 1 yes/ascending, 2 no/descending, -1 not applicable
    @Test
    void convertsCodes() {
        assertEquals(Arrays.asList(-1, 1, 2), Arrays.asList(displayParamBooleanValueToInt(null),
                displayParamBooleanValueToInt(true), displayParamBooleanValueToInt(false)));
        // Code 2 means both sorting and reversing; -1 needs no sort, and 1 sorts without
        // reversing.
        assertTrue(checkNeedSort(2) && checkNeedReverseSort(2));
        assertFalse(checkNeedSort(-1) || checkNeedReverseSort(1));
        assertEquals(Arrays.asList(SalaryStdGridDisplayTypeEnum.GROUPRANK, SalaryStdGridDisplayTypeEnum.TABULAR,
                SalaryStdGridDisplayTypeEnum.GROUPITEMS), Arrays.asList(checkGridTypeByCode(2),
                checkGridTypeByCode(3), checkGridTypeByCode(-1)));
        assertEquals(-1, getCodeByVisible(false));
    }

    // the grade message follows the grade sort, the rank message the rank sort
    @Test
    void orderMessagesFollowTheirOwnSort() {
        DisplayParam param = new DisplayParam();
        param.setDisplaySalaryGradeSort(2);
        param.setDisplaySalaryRankSort(1);
        // Grade sort 2 gives the decreasing wording, while rank sort 1 gives the increasing one,
        // so each message reads only its own setting.
        assertEquals("同一薪酬项目及薪档，薪等对应金额根据薪等顺序递减。", getGradeOrderErrorMsg(param));
        assertEquals("同一薪酬项目及薪等，薪档对应金额根据薪档顺序递增。", getRankOrderErrorMsg(param));
        param.setDisplaySalaryGradeSort(1);
        param.setDisplaySalaryRankSort(-1);
        assertEquals("同一薪酬项目及薪档，薪等对应金额根据薪等顺序递增。", getGradeOrderErrorMsg(param));
        // For rank sort -1, the rank message ends with the raw code -1.
        assertTrue(getRankOrderErrorMsg(param).endsWith("-1"));
    }

    private static ControlAp control(String name, String visible) {
        ControlAp ap = new ControlAp();
        ap.setName(new LocaleString(name));
        ap.setVisible(visible);
        return ap;
    }

    // grade sort, rank sort, grid style, fixed ratio, fixed total, total, only salary count, width,
    // increasing coefficient, gear difference, overlap, iso difference
    private static List<Integer> codes(DisplayParam p) {
        // The order follows the comment above, and it is the order the expected lists use.
        return Arrays.stream(new int[] {p.getDisplaySalaryGradeSort(), p.getDisplaySalaryRankSort(),
                p.getDisplayGradeStyle(), p.getDisplayFixedSalaryRatio(), p.getDisplayFixedSalaryTotal(), p.getDisplayTotal(),
                p.getDisplayOnlySalaryCount(), p.getDisplayWidth(), p.getDisplayIncreasingCoefficient(),
                p.getDisplayGearDifference(), p.getDisplayOverlap(), p.getDisplayIsoDifference()})
                .boxed().collect(Collectors.toList());
    }
}
