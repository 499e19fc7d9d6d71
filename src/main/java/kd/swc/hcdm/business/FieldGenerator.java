package kd.swc.hcdm.business;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.property.FieldProp;
import kd.bos.form.field.AmountEdit;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.DecimalEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.IntegerEdit;
import kd.bos.form.field.MulBasedataEdit;
import kd.bos.form.field.TextEdit;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetadataReader;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.orm.query.QFilter;
import kd.swc.hcdm.common.entity.salarystandard.FieldEditGenerationParam;
import kd.swc.hcdm.common.entity.salarystandard.FieldGenerationParam;

public class FieldGenerator {
    private static final Log logger = LogFactory.getLog(FieldGenerator.class);

    private static Map<String, String[]> fieldTypeFunctionMap = new HashMap<>(4);

    private static Map<String, Method> functionMap = new HashMap<>(16);

    private static MetadataReader reader = new MetadataReader(false);

    private static final int FIELD_FUNCTION_INDEX = 0;
    private static final int PROP_FUNCTION_INDEX = 1;
    private static final int EDIT_FUNCTION_INDEX = 2;

    public static final String TEXT_FIELD_TYPE = "textfield";
    public static final String DECIMAL_FIELD_TYPE = "decimalfield";
    public static final String INTEGER_FIELD_TYPE = "integerfield";
    public static final String AMOUNT_FIELD_TYPE = "amountfield";
    public static final String MULBASEDATA_FIELD_TYPE = "mulbasedatafield";
    public static final String LOCK_STRING = "new,edit,view,submit,audit";
    public static final String CURRENCY_FIELD_KEY = "currencyfield";

    private static final String DEFAULT_WIDTH = "200px";
    // field type -> names of its {fieldAp, prop, edit} factory methods, resolved by reflection
    static {
        Method[] methods = FieldGenerator.class.getDeclaredMethods();
        for(Method method : methods) {
            // When names are overloaded, only the first one returned is kept, and that order is
            // not fixed. Private methods are included.
            functionMap.putIfAbsent(method.getName(), method);
        }

        // Each array lists the fieldAp, prop and edit factory names in the order of the three
        // index constants. A name with no declared method of that name makes the invoker return
        // null.
        fieldTypeFunctionMap.put(INTEGER_FIELD_TYPE,new String[]{"createIntegerFieldAp","createIntegerProp","createIntegerEdit"});
        fieldTypeFunctionMap.put(TEXT_FIELD_TYPE,new String[]{"createTextFieldAp","createTextProp","createTextEdit"});
        fieldTypeFunctionMap.put(DECIMAL_FIELD_TYPE,new String[]{"createDecimalFieldAp","createDecimalProp","createDecimalEdit"});
        fieldTypeFunctionMap.put(AMOUNT_FIELD_TYPE,new String[]{"createAmountFieldAp","createAmountProp","createAmountEdit"});
        fieldTypeFunctionMap.put(MULBASEDATA_FIELD_TYPE,new String[]{"createMulBaseDataFieldAp","createMulBaseDataProp","createMulBaseDataEdit"});
    }

    public static EntryFieldAp invokeCreateFieldAp(FieldGenerationParam generationParam,String fieldType){
        Method function = getMethodFromCache(fieldType,FIELD_FUNCTION_INDEX);
        if(function == null){
            return null;
        }
        try {
            // The target is static, so the first invoke argument is ignored.
            EntryFieldAp fieldAp = (EntryFieldAp)function.invoke(FieldGenerator.class,generationParam);
            // Tips are applied only to field aps. An exception from this call is caught below and
            // also gives null.
            FieldTipsHelper.setGridFieldTips(fieldAp);
            return fieldAp;
        } catch (Exception e) {
            // Only the field type and method name are logged. Failures inside the factory and a
            // wrong return type both end up as null.
            logger.error(String.format("method invoke error,fieldType = %s,methodName = %s", fieldType,function.getName()));
            return null;
        }
    }

    public static FieldProp invokeCreateFieldProp(FieldGenerationParam generationParam,String fieldType){
        Method function = getMethodFromCache(fieldType,PROP_FUNCTION_INDEX);
        if(function == null){
            return null;
        }
        try {
            return (FieldProp)function.invoke(FieldGenerator.class,generationParam);
        } catch (Exception e) {
            logger.error(String.format("method invoke error,fieldType = %s,methodName = %s", fieldType,function.getName()));
            return null;
        }
    }

    /**
     * Despite its name, this parameter selects any of the three indices. Each array needs three
     * entries, because the lookup runs outside any try block.
     */
    private static Method getMethodFromCache(String fieldType, int propFunctionIndex) {
        String[] methodNames = fieldTypeFunctionMap.get(fieldType);
        if(methodNames == null || methodNames.length == 0){
            return null;
        }
        String methodName = methodNames[propFunctionIndex];
        return functionMap.get(methodName);
    }

    public static FieldEdit invokeCreateFieldEdit(FieldEditGenerationParam generationParam,String fieldType){
        Method function = getMethodFromCache(fieldType,EDIT_FUNCTION_INDEX);
        if(function == null){
            return null;
        }
        try {
            return (FieldEdit)function.invoke(FieldGenerator.class,generationParam);
        } catch (Exception e) {
            logger.error(String.format("method invoke error,fieldType = %s,methodName = %s", fieldType,function.getName()));
            return null;
        }
    }

    public static FieldEdit createTextEdit(FieldEditGenerationParam param){
        TextEdit edit = new TextEdit();
        edit.setKey(param.getKey());
        edit.setEntryKey(param.getEntryKey());
        edit.setView(param.getFormView());
        return edit;
    }

    public static FieldEdit createIntegerEdit(FieldEditGenerationParam param){
        IntegerEdit edit = new IntegerEdit();
        edit.setKey(param.getKey());
        edit.setEntryKey(param.getEntryKey());
        edit.setView(param.getFormView());
        return edit;
    }

    /**
     * No entry in fieldTypeFunctionMap names this method, so it is reached only by a direct call.
     */
    public static FieldEdit createBasedataEdit(FieldEditGenerationParam param){
        BasedataEdit edit = new BasedataEdit();
        edit.setKey(param.getKey());
        edit.setEntryKey(param.getEntryKey());
        edit.setView(param.getFormView());
        // Batch fill and multiple selection are both turned off for this picker.
        edit.setF7BatchFill(false);
        edit.setF7MultipleSelect(false);
        return edit;
    }

    public static FieldEdit createMulBaseDataEdit(FieldEditGenerationParam param){
        MulBasedataEdit edit = new MulBasedataEdit();
        edit.setKey(param.getKey());
        edit.setEntryKey(param.getEntryKey());
        edit.setView(param.getFormView());
        edit.setF7BatchFill(false);
        edit.setF7MultipleSelect(false);
        // Only records whose status is "C" are offered for selection.
        edit.setQFilter(new QFilter("status", "=", "C"));
        return edit;
    }

    public static FieldEdit createAmountEdit(FieldEditGenerationParam param){
        AmountEdit edit = new AmountEdit();
        edit.setKey(param.getKey());
        edit.setEntryKey(param.getEntryKey());
        edit.setView(param.getFormView());
        return edit;
    }

    public static FieldEdit createDecimalEdit(FieldEditGenerationParam param){
        DecimalEdit edit = new DecimalEdit();
        edit.setKey(param.getKey());
        edit.setEntryKey(param.getEntryKey());
        edit.setView(param.getFormView());
        return edit;
    }
}
