package kd.swc.hsbp.common.history.model;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.swc.hsbp.common.enums.DataStatusEnum;

/**
 * Stand-in for the base layer's constants of history records.
 */
public class SWCHisBaseConstants {

    /**
     * The data-status codes of the records that count as valid versions (all but discarded).
     */
    public static List<String> getValidStatus() {
        return Arrays.stream(DataStatusEnum.values()).filter(DataStatusEnum::isValid)
                .map(DataStatusEnum::getCode).collect(Collectors.toList());
    }
}
