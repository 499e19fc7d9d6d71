/*
 * Builds label controls for salary standard pages. The build methods turn salary items or contrast
 * properties into StdLabelBuildParam lists, using each id's string as the label key and its name
 * as the shown text, with a fixed container key and fixed style constants. Two of them keep only
 * items whose rank or count flag is positive. drawLabel then turns such a list into label metadata
 * inside a new flex panel and sends it to the view with updateControlMetadata.
 */
package kd.swc.hcdm.business;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.IFormView;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.entity.salarystandard.StdLabelBuildParam;
import kd.swc.hcdm.common.enums.LabelStyle;
import kd.swc.hsbp.common.control.SWCFlexPanelAp;
import kd.swc.hsbp.common.control.SWCLabelAp;

/**
 * 薪酬标准Label绘制类
 */
public class SalaryStandardDrawLabelHelper {

    /**
     * Container keys set in each StdLabelBuildParam by the build methods; drawLabel lays labels
     * out under the flexKey argument it is given.
     */
    private static final String FLEX_ITEM = "flexItem";
    private static final String FLEX_USE_RANK = "flexUseRank";
    private static final String FLEX_USE_COUNT = "flexUseCount";
    private static final String FLEX_CONTRAST_PROP = "flexContrastProp";
    /**
     * Both heights are 20px, so item labels and the smaller labels come out the same height.
     */
    private static final LocaleString HEIGHT_LARGE= new LocaleString("20px");
    private static final LocaleString HEIGHT_SMALL= new LocaleString("20px");
    private static final String LBL_RADIUS = "9px";
    private static final String THEME_COLOR = "themeColor";
    private static final String LABEL_BACK_COLOR = "#ffffff";
    private static final int DEF_FONTSIZE = 12;

    /**
     * 绘制标签
     * @param view 视图对象
     * @param flexKey 弹性容器控件key
     * @param labelParmList 标签生成参数
     */
    public static void drawLabel(IFormView view, String flexKey, List<StdLabelBuildParam> labelParmList){
        // A new panel is built on each call, so it holds only the labels from this list.
        FlexPanelAp flex = new SWCFlexPanelAp.Builder(flexKey).build();
        for (StdLabelBuildParam labelParm : labelParmList) {
            // Padding, margin and font size are fixed, while colors, radius, style, name and
            // height come from each param; getLabelStyle must not return null.
            LabelAp label = new SWCLabelAp.Builder(labelParm.getLabelKey())
                    .setForeColor(labelParm.getForeColor())
                    .setBackColor(labelParm.getBackColor())
                    .setPadding("2px", "6px", "2px", "6px")
                    .setFontSize(DEF_FONTSIZE)
                    .setMargin("5px", "10px", "5px", "10px")
                    .setRadius(labelParm.getRadius())
                    .setLabelStyle(labelParm.getLabelStyle().getValue())
                    .setName(labelParm.getLabelShowName())
                    .setHeight(labelParm.getHeight())
                    .build();
            flex.getItems().add(label);
        }
        // Metadata is sent once, after every label has been added to the panel.
        view.updateControlMetadata(flexKey, flex.createControl());
    }

    /**
     * 构建Item的标签生成参数
     * @param salaryStdItemEntityList 薪酬标准薪酬项目集合
     * @return 标签生成参数
     */
    public static List<StdLabelBuildParam> buildItemLabelGenParm(List<SalaryStdItemEntity> salaryStdItemEntityList){
        // The label key is the salary item id as a string, so a null id throws here, and two items
        // with the same id give the same key.
        return salaryStdItemEntityList.stream()
                .map(p -> new StdLabelBuildParam(p.getSalaryItemId().toString(), p.getItemName(), FLEX_ITEM, LabelStyle.BLOCK, LBL_RADIUS, THEME_COLOR, LABEL_BACK_COLOR, null, HEIGHT_LARGE))
                .collect(Collectors.toList());
    }
    /**
     * 构建具备职级属性的Item的标签生成参数
     * @param salaryStdItemEntityList 薪酬标准薪酬项目集合
     * @return 标签生成参数
     */
    public static List<StdLabelBuildParam> buildUseRankItemLabelGenParm(List<SalaryStdItemEntity> salaryStdItemEntityList){
        return salaryStdItemEntityList.stream()
                .filter(f -> f.getItemIsUseSalaryRank() > 0)
                .map(p -> new StdLabelBuildParam(p.getSalaryItemId().toString(), p.getItemName(), FLEX_USE_RANK, LabelStyle.BLOCK, LBL_RADIUS, THEME_COLOR, LABEL_BACK_COLOR, null, HEIGHT_SMALL))
                .collect(Collectors.toList());
    }
    /**
     * 构建具有次数属性的Item的标签生成参数
     * @param salaryStdItemEntityList 薪酬标准薪酬项目集合
     * @return 标签生成参数
     */
    public static List<StdLabelBuildParam> buildUseCountItemLabelGenParm(List<SalaryStdItemEntity> salaryStdItemEntityList){
        return salaryStdItemEntityList.stream()
                .filter(f -> f.getItemIsUseSalaryCount() > 0)
                .map(p -> new StdLabelBuildParam(p.getSalaryItemId().toString(), p.getItemName(), FLEX_USE_COUNT, LabelStyle.BLOCK, LBL_RADIUS, THEME_COLOR, LABEL_BACK_COLOR, null, HEIGHT_SMALL))
                .collect(Collectors.toList());
    }

    /**
     * 构建对比属性的标签生成参数
     * @param contrastpsEntryList 对比属性集合
     * @return 标签生成参数
     */
    public static List<StdLabelBuildParam> buildContrastpsLabelGenParm(List<ContrastPropEntity> contrastpsEntryList){
        return contrastpsEntryList.stream()
                .map(p -> new StdLabelBuildParam(p.getPropConfigId().toString(), p.getPropConfigEntity().getName(), FLEX_CONTRAST_PROP, LabelStyle.BLOCK, LBL_RADIUS, THEME_COLOR, LABEL_BACK_COLOR, null, HEIGHT_SMALL))
                .collect(Collectors.toList());
    }
}
