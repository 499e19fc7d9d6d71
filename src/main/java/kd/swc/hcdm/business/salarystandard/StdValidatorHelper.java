/*
 * Assembles ValidatorTree instances of salary standard validators for different stages: a full
 * check for common operations, the design tab, the contrast tab and standard calculation. Each
 * method creates fresh validators bound to the same ValidateContext and places them either
 * directly under the tree root or beneath another node, choosing FatalError or Error per
 * validator. The methods only build the structure; running the tree and what parent and child
 * placement means are handled by ValidatorTree and its caller.
 */
package kd.swc.hcdm.business.salarystandard;

import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.salarystandard.validator.StdContrastPropCompleteValidator;
import kd.swc.hcdm.business.salarystandard.validator.StdContrastPropMustInputValidator;
import kd.swc.hcdm.business.salarystandard.validator.StdContrastPropOverrideValidator;
import kd.swc.hcdm.business.salarystandard.validator.StdContrastSetGradeRankValidator;
import kd.swc.hcdm.business.salarystandard.validator.StdDesignerCompleteValidator;
import kd.swc.hcdm.business.salarystandard.validator.StdDesignerMustInputValidator;
import kd.swc.hcdm.business.salarystandard.validator.StdDesignerOrderValidator;
import kd.swc.hcdm.business.salarystandard.validator.StdDesignerWeakCompleteValidator;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidatorTree;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 薪酬标准校验器辅助类
 *
 */
public class StdValidatorHelper {

    /**
     * 全量校验
     * 
     * @param validateContext
     * @param entryData
     * @return
     */
    public static ValidatorTree getValidatorTreeForCommonOp(ValidateContext<SalaryStandardEntryData> validateContext, SalaryStandardEntryData entryData) {
        
        // Reads the standard type from the entry data, so entryData and its base entity must be
        // non-null here.
        SalaryStandardBaseEntity stdBaseEntity = entryData.getStdBaseEntity();
        SalaryStandardTypeEnum type = stdBaseEntity.getType();
        // Broadband is the only type that skips the weak-complete and override validators below,
        // leaving six; every other type, including a null type, gets all eight.
        boolean isBroadband = SalaryStandardTypeEnum.BROADBAND == type;

        ValidatorTree tree = new ValidatorTree();
        ValidatorTree.ValidatorNode root = tree.getRoot();

        // All validators in this tree are siblings under the root and all use FatalError, unlike
        // the stage trees below, which nest nodes and use Error for some checks.
        tree.addNode(root, new ValidatorTree.ValidatorNode(new StdDesignerMustInputValidator(validateContext, ErrorLevel.FatalError)));

        tree.addNode(root, new ValidatorTree.ValidatorNode(new StdContrastPropMustInputValidator(validateContext, ErrorLevel.FatalError)));

        tree.addNode(root, new ValidatorTree.ValidatorNode(new StdDesignerCompleteValidator(validateContext, ErrorLevel.FatalError)));

        tree.addNode(root, new ValidatorTree.ValidatorNode(new StdDesignerOrderValidator(validateContext, ErrorLevel.FatalError)));

        if (!isBroadband) {
            tree.addNode(root, new ValidatorTree.ValidatorNode(new StdDesignerWeakCompleteValidator(validateContext, ErrorLevel.FatalError)));
        }

        tree.addNode(root, new ValidatorTree.ValidatorNode(new StdContrastPropCompleteValidator(validateContext, ErrorLevel.FatalError)));

        tree.addNode(root, new ValidatorTree.ValidatorNode(new StdContrastSetGradeRankValidator(validateContext, ErrorLevel.FatalError)));

        if (!isBroadband) {
            tree.addNode(root, new ValidatorTree.ValidatorNode(new StdContrastPropOverrideValidator(validateContext, ErrorLevel.FatalError)));
        }
        return tree;
    }

    /**
     * 标准设计分页签之前的校验器列表
     * 
     * @param validateContext
     * @return
     */
    public static ValidatorTree getMustInputValidatorTreeForDesign(ValidateContext<SalaryStandardEntryData> validateContext) {
        // Unlike getToNextValidatorTreeForDesign, this tree holds only the must-input check, as a
        // single FatalError node under the root.
        ValidatorTree tree = new ValidatorTree();
        ValidatorTree.ValidatorNode mustInputNode =
                new ValidatorTree.ValidatorNode(new StdDesignerMustInputValidator(validateContext, ErrorLevel.FatalError));
        tree.addNode(tree.getRoot(), mustInputNode);
        return tree;
    }

    /**
     * 标准设计分页签之前的校验器列表
     * 
     * @param validateContext
     * @return
     */
    public static ValidatorTree getToNextValidatorTreeForDesign(ValidateContext<SalaryStandardEntryData> validateContext) {
        ValidatorTree tree = new ValidatorTree();
        ValidatorTree.ValidatorNode completeNode =
                new ValidatorTree.ValidatorNode(new StdDesignerCompleteValidator(validateContext, ErrorLevel.FatalError));
        ValidatorTree.ValidatorNode inOrderNode =
                new ValidatorTree.ValidatorNode(new StdDesignerOrderValidator(validateContext, ErrorLevel.FatalError));
        // Weak completeness is reported at Error here rather than FatalError, unlike in the
        // common-operation tree.
        ValidatorTree.ValidatorNode weakCompleteNode =
                new ValidatorTree.ValidatorNode(new StdDesignerWeakCompleteValidator(validateContext, ErrorLevel.Error));

        // The three nodes form a chain of root, complete, in-order, weak-complete, so each check
        // sits beneath the previous one instead of beside it.
        tree.addNode(tree.getRoot(), completeNode);
        tree.addNode(completeNode, inOrderNode);
        tree.addNode(inOrderNode, weakCompleteNode);
        return tree;
    }

    /**
     * 标准对照分页签校验器列表
     * @param validateContext
     * @return
     */
    public static ValidatorTree getMustValidatorTreeForContrast(ValidateContext<SalaryStandardEntryData> validateContext) {
        ValidatorTree tree = new ValidatorTree();

        // Holds only the contrast must-input check, at FatalError, as the sole child of the root.
        ValidatorTree.ValidatorNode mustInputNode =
                new ValidatorTree.ValidatorNode(new StdContrastPropMustInputValidator(validateContext, ErrorLevel.FatalError));

        tree.addNode(tree.getRoot(), mustInputNode);
        return tree;
    }

    /**
     * 标准对照分页签校验器列表
     * 
     * @param validateContext
     * @return
     */
    public static ValidatorTree getValidatorTreeForContrast(ValidateContext<SalaryStandardEntryData> validateContext) {

        ValidatorTree tree = new ValidatorTree();

        ValidatorTree.ValidatorNode propCompleteNode =
                new ValidatorTree.ValidatorNode(new StdContrastPropCompleteValidator(validateContext, ErrorLevel.Error));

        ValidatorTree.ValidatorNode setGradeRankNode =
                new ValidatorTree.ValidatorNode(new StdContrastSetGradeRankValidator(validateContext, ErrorLevel.Error));

        // 覆盖校验挂在设置调薪档校验之后
        ValidatorTree.ValidatorNode propOverrideNode =
                new ValidatorTree.ValidatorNode(new StdContrastPropOverrideValidator(validateContext, ErrorLevel.Error));

        // Complete and set-grade-rank are siblings under the root, while the override node is
        // attached beneath set-grade-rank; all three use Error, and this tree does not vary by
        // broadband type.
        tree.addNode(tree.getRoot(), propCompleteNode);
        tree.addNode(tree.getRoot(), setGradeRankNode);
        tree.addNode(setGradeRankNode, propOverrideNode);

        return tree;
    }

    /**
     * 标准计算
     * 
     * @param validateContext
     * @return
     */
    public static ValidatorTree getValidatorTreeForCal(ValidateContext<SalaryStandardEntryData> validateContext) {

        ValidatorTree tree = new ValidatorTree();

        // Must-input stays FatalError while weak completeness is Error, and the nodes are chained
        // must-input, complete, weak-complete; the order validator is not part of this tree.
        ValidatorTree.ValidatorNode mustInputNode =
                new ValidatorTree.ValidatorNode(new StdDesignerMustInputValidator(validateContext, ErrorLevel.FatalError));
        ValidatorTree.ValidatorNode completeNode =
                new ValidatorTree.ValidatorNode(new StdDesignerCompleteValidator(validateContext, ErrorLevel.FatalError));
        ValidatorTree.ValidatorNode weakCompleteNode =
                new ValidatorTree.ValidatorNode(new StdDesignerWeakCompleteValidator(validateContext, ErrorLevel.Error));

        tree.addNode(tree.getRoot(), mustInputNode);
        tree.addNode(mustInputNode, completeNode);
        tree.addNode(completeNode, weakCompleteNode);

        return tree;
    }
}
