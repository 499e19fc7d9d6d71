package kd.swc.hcdm.business.validator.bean;

/**
 * 校验上下文
 *
 * @param <T> the data under validation, shared by every validator of a tree
 */
public class ValidateContext<T> {

    private final T data;

    public ValidateContext(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
