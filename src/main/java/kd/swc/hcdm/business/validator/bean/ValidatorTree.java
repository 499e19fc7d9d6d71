package kd.swc.hcdm.business.validator.bean;

import java.util.ArrayList;
import java.util.List;

import kd.swc.hcdm.business.validator.impl.Validator;

/**
 * 校验器树
 */
public class ValidatorTree {

    private final ValidatorNode root = new ValidatorNode(null);

    public ValidatorNode getRoot() {
        return root;
    }

    public void addNode(ValidatorNode parent, ValidatorNode child) {
        parent.getChildren().add(child);
    }

    /**
     * Runs the tree depth-first in the order the nodes were added. A node's children run only when
     * its own result succeeded; every sibling runs. Returns the result of each validator that ran.
     */
    public List<ValidateResult> validate() {
        List<ValidateResult> results = new ArrayList<>();
        validateChildren(root, results);
        return results;
    }

    private void validateChildren(ValidatorNode parent, List<ValidateResult> results) {
        for (ValidatorNode child : parent.getChildren()) {
            ValidateResult result = child.getValidator().validate();
            results.add(result);
            if (result.isSuccess()) {
                validateChildren(child, results);
            }
        }
    }

    /**
     * 校验器节点
     */
    public static class ValidatorNode {

        private final Validator<?> validator;

        private final List<ValidatorNode> children = new ArrayList<>();

        public ValidatorNode(Validator<?> validator) {
            this.validator = validator;
        }

        public Validator<?> getValidator() {
            return validator;
        }

        public List<ValidatorNode> getChildren() {
            return children;
        }
    }
}
