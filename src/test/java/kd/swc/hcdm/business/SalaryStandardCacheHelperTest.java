/*
 * Checks SalaryStandardCacheHelper's page-keyed store. Each kind of page state goes in through its
 * put method and comes back through the matching get, and clearCache removes the page's entries.
 * The second test swaps RequestContext to show that a second request reads a copy and can clear
 * the page for the first request, while a page whose id only shares a prefix is left alone. That
 * test restores the caller's context in a finally block, so the swaps do not reach later tests.
 */
package kd.swc.hcdm.business;

import static kd.swc.hcdm.business.SalaryStandardCacheHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataOutbound;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKeyOutbound;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdGridOutbound;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

class SalaryStandardCacheHelperTest {

    // Each put/get pair keeps its own value for the page; clearCache drops the page's entry,
    // last-calculation, grid and small contrast data
    @Test
    void keepsPageStateAndClearsIt() {
        String page = "t1-cache-page";
        // Two bills of different standard types, so each value read back shows by its type which
        // object it came from.
        SalaryStandardEntryData entryData = EntityConverter.fetchEntityFromModel(StdTestData.salaryCountBill());
        SalaryStandardEntryData lastCalc = EntityConverter.fetchEntityFromModel(StdTestData.bill(SalaryStandardTypeEnum.BROADBAND));
        GradeRankKeyOutbound keys = new GradeRankKeyOutbound();
        // One key pairing the second grade with the third rank; it is compared by list equality
        // after the round trip.
        keys.setDataList(Collections.singletonList(new GradeRankKey(entryData.getGradeEntities().get(1),
                entryData.getRankEntities().get(2))));

        putEntryData(page, entryData);
        putLastCalcEntryData(page, lastCalc);
        putSalaryStandardGridData(page, new SalaryStdGridOutbound());
        putLittleContrastSetGridData(page, contrast(3));
        putAllContrastSetGridData(page, contrast(5));
        putGradeRankKeyData(page, keys);
        putStdGridPageId(page, "t1-grid-page");

        // The salary-count fixture's data rows come back through the cache, twelve of them.
        assertEquals(12, getEntryData(page).getStdDataEntities().size());
        assertEquals(SalaryStandardTypeEnum.BROADBAND,
                getLastCalcEntryData(page).getStdBaseEntity().getType());
        assertNotNull(getSalaryStandardGridData(page));
        // Row indexes 3 and 5 show that the little and all contrast slots keep separate values and
        // do not overwrite each other.
        assertEquals(3, getLittleContrastSetGridData(page).getRowindex());
        assertEquals(5, getAllContrastSetGridData(page).getRowindex());
        assertEquals(keys.getDataList(), getGradeRankKeyData(page).getDataList());
        assertEquals("t1-grid-page", getStdGridPageId(page));

        // After clearing, only these four getters are asserted to return null.
        clearCache(page);
        assertNull(getEntryData(page));
        assertNull(getLastCalcEntryData(page));
        assertNull(getSalaryStandardGridData(page));
        assertNull(getLittleContrastSetGridData(page));
    }

    // another request reads the shared copy; clearCache reaches the page's copies of every request
    // and no other page, even one whose id starts with it
    @Test
    void separatesPagesAndClearsEveryRequestOfThePage() {
        // Saved so the finally block can put back whatever context the caller had.
        RequestContext original = RequestContext.get();
        try {
            SalaryStandardEntryData one = EntityConverter.fetchEntityFromModel(StdTestData.salaryCountBill());
            SalaryStandardEntryData ten = EntityConverter.fetchEntityFromModel(StdTestData.bill(SalaryStandardTypeEnum.BROADBAND));
            RequestContext.set(request("t1-request-1"));
            putEntryData("t1-p1", one);
            // "t1-p10" starts with "t1-p1", so it is the prefix case that clearing "t1-p1" must
            // not reach.
            putEntryData("t1-p10", ten);

            RequestContext.set(request("t1-request-2"));
            SalaryStandardEntryData copy = getEntryData("t1-p1");
            // assertNotSame proves the second request gets a different object, and the type check
            // proves it has the same content.
            assertNotSame(one, copy);
            assertEquals(SalaryStandardTypeEnum.SALARYCOUNT, copy.getStdBaseEntity().getType());
            assertEquals(SalaryStandardTypeEnum.BROADBAND,
                    getEntryData("t1-p10").getStdBaseEntity().getType());
            // Cleared from request 2, though the entry was put under request 1.
            clearCache("t1-p1");

            RequestContext.set(request("t1-request-1"));
            // Back on request 1 the page's entry is gone, while the page with the longer id still
            // holds its broadband data.
            assertNull(getEntryData("t1-p1"));
            assertEquals(SalaryStandardTypeEnum.BROADBAND,
                    getEntryData("t1-p10").getStdBaseEntity().getType());
        } finally {
            RequestContext.set(original);
        }
    }

    private static ContrastDataOutbound contrast(int rowIndex) {
        // Only the row index is set, and that is what tells the two contrast slots apart in the
        // first test.
        ContrastDataOutbound bound = new ContrastDataOutbound();
        bound.setRowindex(rowIndex);
        return bound;
    }

    private static RequestContext request(String id) {
        // A new context carrying only a request id, which is what the helper tells the requests
        // apart by in these tests.
        RequestContext context = new RequestContext();
        context.setRequestId(id);
        return context;
    }
}
