/*
 * Maps a dynamic grid field key to the parameter class matching its prefix and grid display type,
 * and returns a new instance of that class. BaseDynamicGridFieldIdGenerationParam.parseFrom parses
 * the key; the parsed object only selects the class, and its values are not carried into the
 * result.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.swc.hcdm.common.entity.salarystandard.BaseDynamicGridFieldIdGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForGroup;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.FixedFieldIdGenerationParam;

public class DynamicGridFieldIdChecker {

    private static final Log logger = LogFactory.getLog(DynamicGridFieldIdChecker.class);

    // key prefix -> parameter class per grid display type code (code - 1 is the index)
    private static Map<String,List<Class>> typeMap = Maps.newHashMapWithExpectedSize(16);

    static {
        typeMap.put("dgdf", Arrays.asList(new Class[]{DynamicFieldIdGenerationParamForGroup.class,null,DynamicFieldIdGenerationParamForTabular.class}));
        typeMap.put("dgff", Arrays.asList(new Class[]{FixedFieldIdGenerationParam.class,null,FixedFieldIdGenerationParam.class}));
    }

    /**
     * A display type whose code is 2 selects the null middle entry. Calling newInstance on it
     * throws inside the try, which logs the key and returns null, as any failed instantiation
     * does.
     */
    public static BaseDynamicGridFieldIdGenerationParam checkGenerationParamByKey(String key){
        BaseDynamicGridFieldIdGenerationParam param = BaseDynamicGridFieldIdGenerationParam.parseFrom(key);
        Class clazz = typeMap.get(param.getPrefix()).get(param.getGridDisplayType().getCode() - 1);
        BaseDynamicGridFieldIdGenerationParam generationParam = null;
        try {
            generationParam = (BaseDynamicGridFieldIdGenerationParam)clazz.newInstance();
        } catch (Exception e) {
            logger.error(String.format("%s 实例化失败,message is %s", key, e.getMessage()));
        }
        return generationParam;
    }

}
