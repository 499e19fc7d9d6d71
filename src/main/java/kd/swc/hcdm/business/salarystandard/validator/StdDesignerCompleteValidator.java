/*
 * Checks that a salary standard which turns on ranks or counts actually has them set up.
 * doValidate takes the entry data from the context and creates one ValidateResult at the
 * validator's level. It then runs four checks in a fixed order, each of which can only append a
 * localized message. The rank checks do nothing unless getIsUseSalaryRank is positive, and the
 * count checks do nothing unless getIsUseSalaryCount is positive.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.CompleteValidator;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * @Description 薪酬标准设计器完整性校验类
 */

public class StdDesignerCompleteValidator extends CompleteValidator<SalaryStandardEntryData> {


    public StdDesignerCompleteValidator(ValidateContext<SalaryStandardEntryData> context, ErrorLevel level) {
        super(context, level);
    }

    @Override
    protected ValidateResult doValidate() {
        //初始化
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        // Every check below writes into this single result, so all failing checks report together
        // instead of stopping at the first one.
        ValidateResult result = new ValidateResult(getLevel());

        //基本信息、薪酬标准、薪档引用薪酬项目
        SalaryStandardBaseEntity stdBaseEntity = data.getStdBaseEntity();
        List<SalaryStdItemEntity> itemEntities = data.getItemEntities();

        //是否激活过薪档
        veriAlreadySetRank(stdBaseEntity, data.getRankEntities(),result);
        //是否存在包含薪档的薪酬项目
        veriAtLeastOneItemSetRank(stdBaseEntity,itemEntities,result);

        //是否激活过薪点
        veriAlreadySetCount(stdBaseEntity,result);
        //是否存在包含薪点的薪酬项目
        veriAtLeastOneItemSetCount(stdBaseEntity,itemEntities,result);
        return result;
    }

    /**+
     * 验证是否激活薪档
     * @param stdBaseEntity 薪酬标准基本信息
     * @param rankEntities 薪档信息
     * @param result
     */
    private void veriAlreadySetRank(SalaryStandardBaseEntity stdBaseEntity,
                                           List<SalaryRankEntity> rankEntities,
                                           ValidateResult result){
        SalaryStandardTypeEnum type = stdBaseEntity.getType();
        //宽带跳过此校验
        if (SalaryStandardTypeEnum.BROADBAND.equals(type)){
            return;
        }

        // A flag of zero or below means ranks are not in use, so there is nothing to require.
        int isUseSalaryRank = stdBaseEntity.getIsUseSalaryRank();
        if (isUseSalaryRank<=0){
            return;
        }
        // Only ranks whose user-set flag is positive count as configured. For example, ranks
        // flagged 0, 0 and 1 leave one, so no message is added, while flags 0, 0, 0 leave none and
        // the message is added.
        rankEntities = rankEntities.stream().filter(f -> f.getRankIsUserSet() > 0).collect(Collectors.toList());
        if (rankEntities == null || rankEntities.isEmpty()){
            String msg = ResManager.loadKDString("使用薪档需设置薪档",
                    "SalaryStandardVeriHelper_2", "swc-hcdm-business",new Object[0]);
            result.addErrorMsg(msg);
        }
    }

    /**+
     * 是否存在包含薪档的薪酬项目
     * @param salaryStandardBaseEntity 薪酬标准基本信息
     * @param itemEntities 薪酬项目实体
     * @param result
     */
    private void veriAtLeastOneItemSetRank(SalaryStandardBaseEntity salaryStandardBaseEntity,
                                                   List<SalaryStdItemEntity> itemEntities,
                                                   ValidateResult result)  {
        int isUseSalaryRank = salaryStandardBaseEntity.getIsUseSalaryRank();
        if (isUseSalaryRank <= 0){
            return;
        }

        // An item qualifies only when it carries the STANDARD label and its own rank flag is
        // positive; a rank-enabled item with any other label does not meet the requirement.
        itemEntities = itemEntities.stream().filter(f -> SalaryItemLabelEnum.STANDARD.equals(f.getItemLabel()) && f.getItemIsUseSalaryRank() > 0).collect(Collectors.toList());
        if (itemEntities == null || itemEntities.isEmpty()){
            String msg = ResManager.loadKDString("使用薪档需设置应用薪酬项目",
                    "SalaryStandardVeriHelper_3", "swc-hcdm-business",new Object[0]);
            result.addErrorMsg(msg);
        }

    }

    /**+
     * 是否激活薪点
     * @param stdBaseEntity 薪酬标准基本信息
     * @param result
     */
    private void veriAlreadySetCount(SalaryStandardBaseEntity stdBaseEntity,
                                            ValidateResult result)  {
        int isUseSalaryCount = stdBaseEntity.getIsUseSalaryCount();
        // Counts are checked independently of ranks, so a standard that enables both and sets up
        // neither collects all four messages.
        if (isUseSalaryCount <= 0){
            return;
        }

        BigDecimal salaryCountAmount = stdBaseEntity.getSalaryCountAmount();
        // A null amount and a zero amount both count as unset. compareTo is used, so a value such
        // as 0.00, whose scale differs from ZERO, still matches. Any negative amount passes.
        if (salaryCountAmount == null || salaryCountAmount.compareTo(BigDecimal.ZERO) == 0){
            String msg = ResManager.loadKDString("使用薪点需设置薪点",
                    "SalaryStandardVeriHelper_15", "swc-hcdm-business",new Object[0]);
            result.addErrorMsg(msg);
        }
    }

    /**+
     * 是否存在包含薪点的薪酬项目
     * @param salaryStandardBaseEntity 薪酬标准基本信息
     * @param itemEntities 薪酬项目实体
     * @param result
     */
    private void veriAtLeastOneItemSetCount(SalaryStandardBaseEntity salaryStandardBaseEntity,
                                                    List<SalaryStdItemEntity> itemEntities,
                                                    ValidateResult result)  {
        int isUseSalaryCount = salaryStandardBaseEntity.getIsUseSalaryCount();
        if (isUseSalaryCount <= 0){
            return;
        }

        // Same filter as the rank item check but on the item's count flag, so one item can satisfy
        // one requirement and not the other.
        itemEntities = itemEntities.stream().filter(f -> SalaryItemLabelEnum.STANDARD.equals(f.getItemLabel()) && f.getItemIsUseSalaryCount() > 0).collect(Collectors.toList());
        if (itemEntities == null || itemEntities.isEmpty()){
            String msg = ResManager.loadKDString("使用薪点需设置应用薪酬项目",
                    "SalaryStandardVeriHelper_5", "swc-hcdm-business",new Object[0]);
            result.addErrorMsg(msg);
        }
    }

}
