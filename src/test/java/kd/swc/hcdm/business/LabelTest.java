/*
 * Checks how SalaryStandardDrawLabelHelper turns a standard's items and contrast properties into
 * label-build parameters, and how drawing them into a view produces chip metadata with fixed
 * styling. A contrast bill gets its rank and count flags changed, is loaded into
 * SalaryStandardEntryData, and is narrowed to STANDARD-labelled items before it reaches the
 * builders. The same loaded data feeds SalaryStdItemHelper's text summaries. EntityConverter then
 * builds the monetary unit text, first from the loaded base entity and then from a broadband bill
 * whose unit and currency are changed.
 */
package kd.swc.hcdm.business;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static kd.swc.hcdm.business.GridTestSupport.*;
import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormView;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.entity.salarystandard.StdLabelBuildParam;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * Label chips and text summaries of a standard's items and contrast properties, and the
 * monetary unit text.
 */
public class LabelTest {

    /**
     * Keeps list order, so the assertions check both which items got a label and the order they
     * came in.
     */
    static List<String> labelKeys(List<StdLabelBuildParam> params) {
        return params.stream().map(StdLabelBuildParam::getLabelKey).collect(toList());
    }

    // A chip per salary item, per rank or count user and per contrast prop, drawn into the
    // panel; the text summaries
    @Test
    @SuppressWarnings("unchecked")
    public void labelsAndTextSummariesOfItemsAndProps() {
        // only base salary uses ranks and only the bonus uses counts
        DynamicObject bill = contrastBill();
        // The flags must be set on the bill before load reads it.
        for (DynamicObject item : bill.getDynamicObjectCollection("salarystditem")) {
            // True for every item except the bonus, so base salary uses ranks and the bonus does
            // not.
            item.set("itemisusesalaryrank", item.getLong("itemidentity") != BONUS);
            // True for every item except base salary; the two flags together make each standard
            // item use exactly one of ranks and counts.
            item.set("itemisusesalarycount", item.getLong("itemidentity") != BASE_SALARY);
        }
        SalaryStandardEntryData data = load(bill);
        List<SalaryStdItemEntity> items = data.getItemEntities().stream()
                .filter(i -> i.getItemLabel() == SalaryItemLabelEnum.STANDARD).collect(toList());
        List<StdLabelBuildParam> itemLabels = SalaryStandardDrawLabelHelper.buildItemLabelGenParm(items);
        assertEquals(asList("1001", "1002"), labelKeys(itemLabels));
        // Because of the flags set above, the rank builder keeps only 1001 and the count builder
        // keeps only 1002.
        assertEquals(asList("1001"), labelKeys(SalaryStandardDrawLabelHelper.buildUseRankItemLabelGenParm(items)));
        assertEquals(asList("1002"), labelKeys(SalaryStandardDrawLabelHelper.buildUseCountItemLabelGenParm(items)));
        List<StdLabelBuildParam> propLabels = SalaryStandardDrawLabelHelper.buildContrastpsLabelGenParm(
                data.getContrastPropEntities());
        // Joins key and show name with a slash, so one list checks both for each property.
        assertEquals(asList("701/城市", "702/职层"),
                propLabels.stream().map(l -> l.getLabelKey() + "/" + l.getLabelShowName()).collect(toList()));

        FormView view = new FormView();
        // The chips are written into the view's control metadata under the panel key, which is how
        // they are read back below.
        SalaryStandardDrawLabelHelper.drawLabel(view, "flexItem", itemLabels);
        Map<String, Object> panel = view.getControlMetadata("flexItem");
        assertEquals("flexItem", panel.get("key"));
        List<Map<String, Object>> chips = (List<Map<String, Object>>) panel.get("items");
        assertEquals(asList("基本工资", "绩效奖金"), chips.stream().map(c -> c.get("name")).collect(toList()));
        Map<String, Object> chip = chips.get(0);
        // The style values of the first chip, all checked in one list against its key.
        assertEquals(asList("1001", "block", "9px", "themeColor", "#ffffff", 12, "20px"), asList(chip.get("key"),
                chip.get("labelStyle"), chip.get("radius"), chip.get("foreColor"), chip.get("backColor"), chip.get("fontSize"),
                chip.get("height")));

        // the standard items' names joined with "，", by rank or count use; the monetary unit
        String all = SalaryStdItemHelper.getAllSalaryItemStr(data.getItemEntities());
        // Reads every item entity rather than the filtered list; either order of the two names
        // passes.
        assertTrue(asList("基本工资，绩效奖金", "绩效奖金，基本工资").contains(all), all);
        assertEquals("基本工资", SalaryStdItemHelper.getUserRankItemStr(data.getItemEntities()));
        assertEquals("绩效奖金", SalaryStdItemHelper.getUserSalaryCountItemStr(data.getItemEntities()));

        assertEquals("人民币CNY(元)", EntityConverter.generateMoneyaryUnitStr(data.getStdBaseEntity()));
        bill = bill(SalaryStandardTypeEnum.BROADBAND);
        bill.set("monetaryunit", "3");
        // Changing only monetaryunit changes only the bracketed unit; the currency part before it
        // stays the same.
        assertEquals("人民币CNY(万元)", EntityConverter.generateMoneyaryUnitStr(EntityConverter.dynamicObjToSalaryStdEntity(bill)));
        bill.set("currency", null);
        // Each call converts the bill again, so the cleared currency is seen; with no currency
        // only the bracketed unit is left.
        assertEquals("(万元)", EntityConverter.generateMoneyaryUnitStr(EntityConverter.dynamicObjToSalaryStdEntity(bill)));
    }
}
