/*
 * Tests lookup helpers against rows put in place with QueryServiceHelper.store. DrasaFenHelper
 * builds the version combo and the view of one version of a standard's history.
 * CoefficientTabServiceHelper filters coefficient tables and checks their status.
 * SalaryStandardScmHelper queries and groups scheme and coefficient history, fetches a table's
 * coefficients and compares date ranges. Two tests store rows under the same history entity, so
 * each test keeps its own id and bo block, and one test's rows never match another test's query.
 */
package kd.swc.hcdm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import drasaFen.DrasaFenHelper;
import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.field.ComboItem;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.swc.hcdm.business.coefficient.CoefficientTabServiceHelper;
import kd.swc.hcdm.business.salarystandardscm.SalaryStandardScmHelper;

/**
 * The history of a standard, coefficient tables, and scheme and coefficient history,
 * on rows of this class's own ids (3026..., 3028..., 3029...).
 */
class HistoryAndLookupTest {

    /**
     * This history entity is written by two tests, which keep apart only through their different
     * bo ids.
     */
    private static final String STD_HIS = "hcdm_salarystandardhis";

    /**
     * Builds one history version. Date.valueOf needs yyyy-mm-dd text and throws
     * IllegalArgumentException for any other form.
     */
    private static DynamicObject his(long id, long bo, String name, String bsed, String bsled, String status,
            boolean last) {
        return StdTestData.row("id", id, "bo", bo, "name", name, "bsed", Date.valueOf(bsed), "bsled",
                Date.valueOf(bsled), "datastatus", status, "islastversion", last);
    }

    /** Coefficient table 302800n "CT3028x" of dimension dim3028. */
    private static DynamicObject table(int n, String x, String enable, String status, String created, long org) {
        // The id is 3028000 plus n and the number is CT3028 plus x, so the id and number
        // assertions below can be read back to their arguments.
        return StdTestData.row("id", 3028000L + n, "number", "CT3028" + x, "name", x, "dimension", "dim3028",
                "enable", enable, "status", status, "createtime", Date.valueOf(created), "org", org);
    }

    private static String ids(DynamicObject[] rows) {
        // Ids are joined in the given order, so these assertions check order as well as
        // membership.
        return Arrays.stream(rows).map(r -> r.getString("id")).collect(Collectors.joining(" "));
    }

    private static String ids(List<DynamicObject> rows) {
        return ids(rows.toArray(new DynamicObject[0]));
    }

    @Test
    void historyPickerListsVersionsNewestFirstAndOpensOne() {
        long bo = 3026000L;
        // Three versions belong to bo, one of them with status -1; the row under bo 3026900 must
        // not show up in bo's combo or count.
        QueryServiceHelper.store(STD_HIS, his(3026001L, bo, "标准A", "2023-01-01", "2023-12-31", "2", false),
                his(3026002L, bo, "Sales Band A", "2024-01-01", "2999-12-31", "1", true),
                his(3026003L, bo, "标准A", "2022-06-01", "2022-12-31", "-1", false),
                his(3026009L, 3026900L, "标准B", "2024-01-01", "2999-12-31", "1", true));

        FormShowParameter picker = DrasaFenHelper.getOtherHisComboView("flexhis", "hcdm_salarystdhis", bo, 3026002L,
                "历史");
        assertEquals("hcdm_drasafen", picker.getFormId());
        assertEquals("flexhis", picker.getOpenStyle().getTargetKey());
        assertEquals(ShowType.InContainer, picker.getOpenStyle().getShowType());
        assertEquals(OperationStatus.ADDNEW, picker.getStatus());
        assertEquals(3026002L, picker.getCustomParam("param_currvid"));
        List<ComboItem> items = SerializationUtils.fromJsonStringToList(
                (String) picker.getCustomParam("param_comboitemlist"), ComboItem.class);
        // Versions are ordered by start date, newest first: 2024, 2023, then 2022. The status -1
        // version is still offered, and the other bo's version is not.
        assertEquals("3026002 3026001 3026003",
                items.stream().map(ComboItem::getValue).collect(Collectors.joining(" ")));
        // The caption joins the version name, its start date and a text for datastatus 2.
        assertEquals("标准A 2023-01-01 已失效", items.get(1).getCaption().getLocaleValue());

        // The version is opened from the id alone plus the picker built above.
        BaseShowParameter opened = (BaseShowParameter) DrasaFenHelper.getDrasaFen(3026001L, picker);
        assertEquals("hcdm_salarystdhis", opened.getFormId());
        assertEquals(OperationStatus.VIEW, opened.getStatus());
        assertEquals(ShowType.MainNewTabPage, opened.getOpenStyle().getShowType());
        assertEquals("薪酬标准表历史-标准A", opened.getCaption());
        RequestContext request = RequestContext.get();
        // The page id is built from the form id, the request's org id, its user id and the version
        // id, joined by #.
        assertEquals("hcdm_salarystdhis#" + request.getOrgId() + "#" + request.getUserId() + "#3026001",
                opened.getPageId());
        // a name with spaces comes back whole
        assertEquals("薪酬标准表历史-Sales Band A",
                ((BaseShowParameter) DrasaFenHelper.getDrasaFen(3026002L, picker)).getCaption());

        // every version counts, the discarded one too
        assertEquals(3, DrasaFenHelper.getStdHisCount(bo));
    }

    @Test
    void coefficientTablesAreOfferedOnlyWhenEnabledAndAudited() {
        // A and B are enabled (1) with status C and sit in orgs 5 and 6. C is disabled and D has
        // status A.
        QueryServiceHelper.store("hcdm_coefficienttab", table(1, "A", "1", "C", "2024-01-01", 5L),
                table(2, "B", "1", "C", "2024-03-01", 6L), table(3, "C", "0", "C", "2024-05-01", 5L),
                table(4, "D", "1", "A", "2024-05-01", 5L));

        // Without a filter only A and B come back, and B comes first because it was created later.
        assertEquals("3028002 3028001", ids(CoefficientTabServiceHelper.getDataByDimension("dim3028", null)));
        // The org filter keeps only A, since B belongs to org 6.
        assertEquals("3028001",
                ids(CoefficientTabServiceHelper.getDataByDimension("dim3028", new QFilter("org", "=", 5L))));

        // An empty string means the table may be opened. The disabled table and the one with
        // status A get the same message.
        assertEquals("", CoefficientTabServiceHelper.getStatusErrorMsgByPkId("3028001"));
        String refused = "只可对【薪酬标准系数表】数据状态为已审核且使用状态为启用的数据进行跳转。";
        assertEquals(refused, CoefficientTabServiceHelper.getStatusErrorMsgByPkId("3028003"));
        assertEquals(refused, CoefficientTabServiceHelper.getStatusErrorMsgByPkId("3028004"));

        // by id: every table, with its status and enable flag to check
        DynamicObjectCollection byIds = CoefficientTabServiceHelper.queryCoefTabByIds(Set.of(3028003L, 3028004L));
        // A set is compared because the id query's row order is not fixed, and it returns C and D
        // even though neither may be offered.
        assertEquals(Set.of("3028003 C 0", "3028004 A 1"), byIds.stream()
                .map(r -> r.getString("id") + " " + r.getString("status") + " " + r.getString("enable"))
                .collect(Collectors.toSet()));
        // by number: enabled and audited only
        DynamicObjectCollection byNumbers = CoefficientTabServiceHelper.queryCoefTabByNumbers(
                Set.of("CT3028A", "CT3028C", "CT3028D"), null);
        // Of the three numbers only A passes, because C is disabled and D does not have status C.
        assertEquals(1, byNumbers.size());
        DynamicObject found = byNumbers.get(0);
        assertEquals("CT3028A dim3028", found.getString("number") + " " + found.getString("dimension"));
    }

    @Test
    void schemeAndCoefficientHistoryIsQueriedGroupedAndFiltered() {
        // Coefficient rows reference the table through this row, while the history rows below hold
        // the bare id 3029100.
        DynamicObject tab = StdTestData.row("id", 3029100L);
        DynamicObject[] coefHisRows = {his(3029011L, 3029001L, "系数一", "2023-01-01", "2023-12-31", "2", false),
                his(3029012L, 3029001L, "系数一新", "2024-01-01", "2999-12-31", "1", true),
                his(3029013L, 3029001L, "系数一废", "2024-01-01", "2999-12-31", "-1", false),
                his(3029021L, 3029002L, "系数二", "2024-01-01", "2999-12-31", "0", true)};
        for (DynamicObject row : coefHisRows) {
            row.set("coefficienttab", 3029100L);
        }
        QueryServiceHelper.store("hcdm_coefficienthis", coefHisRows);
        QueryServiceHelper.store(STD_HIS, his(3029511L, 3029500L, "标准", "2024-01-01", "2999-12-31", "1", true),
                his(3029512L, 3029500L, "标准废", "2024-01-01", "2999-12-31", "-1", false));
        QueryServiceHelper.store("hcdm_coefficient",
                StdTestData.row("id", 3029201L, "name", "甲", "coefficienttab", tab, "enable", "1", "status", "C"),
                StdTestData.row("id", 3029202L, "name", "乙", "coefficienttab", tab, "enable", "0", "status", "C"),
                StdTestData.row("id", 3029203L, "name", "丙", "coefficienttab", StdTestData.row("id", 3029101L),
                        "enable", "1", "status", "C"));

        // discarded versions are left out
        DynamicObjectCollection coefHis = SalaryStandardScmHelper.queryCoefHisInfoByIds(List.of(3029001L, 3029002L));
        Map<String, List<DynamicObject>> byBo = SalaryStandardScmHelper.groupByBo(coefHis);
        // Keys are the bo ids as strings. Version 3029013, with status -1, is missing from bo
        // 3029001's group.
        assertEquals("3029011 3029012", ids(byBo.get("3029001")));
        assertEquals("3029021", ids(byBo.get("3029002")));
        // groupByBo gives the same keys for a plain List copy as for the DynamicObjectCollection.
        assertEquals(byBo.keySet(), SalaryStandardScmHelper.groupByBo(List.copyOf(coefHis)).keySet());
        // Each bo maps to the name of its islastversion row, so 3029001 maps to 3029012's name and
        // not to the older 3029011's.
        assertEquals(Map.of("3029001", "系数一新", "3029002", "系数二"),
                SalaryStandardScmHelper.getLastVersionIdNameMap(coefHis));
        assertEquals(Set.of("3029100"), SalaryStandardScmHelper.groupByCoeffTabId(coefHis).keySet());
        // Only ids present in the grouped map come back, so the unknown id 3029999 adds no key.
        assertEquals(Set.of("3029001"),
                SalaryStandardScmHelper.getEnabledCoeffHisData(List.of("3029001", "3029999"), byBo).keySet());

        // The status -1 version 3029512 of the same bo is left out.
        assertEquals("3029511", ids(SalaryStandardScmHelper.queryDateInStdHisById(List.of(3029500L))));

        // enabled coefficients of the table
        DynamicObjectCollection coefs = SalaryStandardScmHelper.queryCoefByTabId(List.of(3029100L));
        // 3029202 is disabled and 3029203 belongs to table 3029101, which leaves only 3029201.
        assertEquals(Set.of(3029201L), SalaryStandardScmHelper.getCoefIds(coefs));
    }

    @Test
    void dataRangeCountsAsOutsideOnlyWhenItDoesNotTouchTheVersion() {
        Date bsed = Date.valueOf("2024-01-01");
        Date bsled = Date.valueOf("2024-12-31");
        // The data starts after the version's end date and has no end of its own, so the check
        // returns true.
        assertTrue(SalaryStandardScmHelper.checkDateCovered(bsed, bsled, Date.valueOf("2025-01-01"), null));
        // The data range covers all of 2023 and ends before the version starts, so the result is
        // true.
        assertTrue(SalaryStandardScmHelper.checkDateCovered(bsed, bsled, Date.valueOf("2023-01-01"),
                Date.valueOf("2023-12-31")));
        // The data range ends exactly on bsed, and sharing a boundary day is enough to give false.
        assertFalse(SalaryStandardScmHelper.checkDateCovered(bsed, bsled, Date.valueOf("2023-01-01"), bsed));
        // Starting exactly on bsled also counts as touching, so this gives false as well.
        assertFalse(SalaryStandardScmHelper.checkDateCovered(bsed, bsled, bsled, null));
        // An open-ended range that starts before the version covers it completely, which gives
        // false.
        assertFalse(SalaryStandardScmHelper.checkDateCovered(bsed, bsled, Date.valueOf("2023-01-01"), null));
    }
}
