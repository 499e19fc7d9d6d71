/*
 * Builds the rank list for a group item's child by looking up the display operation for the query
 * parameter and running it on the parameter's own rank list. Parameters without a row get a copy
 * of the smallest rank with its user-set flag reset to 0.
 */
package kd.swc.hcdm.business;

import java.util.List;

import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankQueryParam;
import kd.swc.hcdm.common.enums.SalaryRankOperationKey;

/**
 * @Description: 制定职级时引用或复制薪酬项目的职级
 */
public class SalaryRankOperationHelper {
    /**
     * 职级自动生成加载时， 为薪酬项目类型为分组项目时根据其子项目的薪酬标准类型和子项目在分组中的位置，选择对应的职级复制或引用操作
     *
     * @param param
     * @return
     */
    public static List<SalaryRankEntity> getRankListForStandardItem(SalaryRankQueryParam param) {
        SalaryRankOperationKey operationKey = SalaryRankOperationKeyMapping.getDisplayRankOperationKeyForGroupItem(param);
        return SalaryRankOperationFunction.invokeFunction(param.getSalaryRankList(), operationKey);
    }
}
