/*
 * Creates the metadata parts of a grid column for a few field types chosen by a type string: the
 * entry field ap, the field property and the runtime field edit. A static block caches every
 * method declared here by name and lists, per type, the names of its three factory methods. The
 * invoke methods look a name up by type and index and call that factory through reflection. Each
 * factory fills a new platform object from a generation parameter, with shared settings in
 * createBaseFieldAp and setBaseProp. An unknown type or a call that throws yields null instead of
 * an exception.
 */
package kd.swc.hcdm.business;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.property.AmountProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.TextProp;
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
import kd.swc.hsbp.common.util.SWCStringUtils;

public class FieldGenerator {
    private static final Log logger = LogFactory.getLog(FieldGenerator.class);

    /**
     * Maps a field type to its method names in the order field ap, prop, edit, matching the three
     * index constants below.
     */
    private static Map<String, String[]> fieldTypeFunctionMap = new HashMap<>(4);

    /**
     * Maps a name to a Method for every method declared on this class, private ones included. If
     * two methods shared a name, only the first one getDeclaredMethods returned, in no set order,
     * would be kept.
     */
    private static Map<String, Method> functionMap = new HashMap<>(16);

    private static MetadataReader reader = new MetadataReader(false);

    /**
     * Positions within each fieldTypeFunctionMap array.
     */
    private static final int FIELD_FUNCTION_INDEX = 0;
    private static final int PROP_FUNCTION_INDEX = 1;
    private static final int EDIT_FUNCTION_INDEX = 2;

    /**
     * These type strings are the keys of fieldTypeFunctionMap and also the field type that
     * createBaseFieldAp writes onto the ap.
     */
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
            functionMap.putIfAbsent(method.getName(), method);
        }

        // Each name must match a declared method exactly. A misspelt name makes getMethodFromCache
        // return null, and the invoke method then returns null without logging.
        fieldTypeFunctionMap.put(INTEGER_FIELD_TYPE,new String[]{"createIntegerFieldAp","createIntegerProp","createIntegerEdit"});
        fieldTypeFunctionMap.put(TEXT_FIELD_TYPE,new String[]{"createTextFieldAp","createTextProp","createTextEdit"});
        fieldTypeFunctionMap.put(DECIMAL_FIELD_TYPE,new String[]{"createDecimalFieldAp","createDecimalProp","createDecimalEdit"});
        fieldTypeFunctionMap.put(AMOUNT_FIELD_TYPE,new String[]{"createAmountFieldAp","createAmountProp","createAmountEdit"});
        fieldTypeFunctionMap.put(MULBASEDATA_FIELD_TYPE,new String[]{"createMulBaseDataFieldAp","createMulBaseDataProp","createMulBaseDataEdit"});
    }

    /**
     * Returns null for an unknown type or when the call throws; the log records the type and
     * method name but not the exception. On success the ap passes through
     * FieldTipsHelper.setGridFieldTips before it is returned.
     */
    public static EntryFieldAp invokeCreateFieldAp(FieldGenerationParam generationParam,String fieldType){
        Method function = getMethodFromCache(fieldType,FIELD_FUNCTION_INDEX);
        if(function == null){
            return null;
        }
        try {
            // The factories are static, so invoke ignores the FieldGenerator.class receiver.
            EntryFieldAp fieldAp = (EntryFieldAp)function.invoke(FieldGenerator.class,generationParam);
            FieldTipsHelper.setGridFieldTips(fieldAp);
            return fieldAp;
        } catch (Exception e) {
            logger.error(String.format("method invoke error,fieldType = %s,methodName = %s", fieldType,function.getName()));
            return null;
        }
    }

    /**
     * Same lookup and error handling as invokeCreateFieldAp, using the prop factory at index 1 and
     * with no tips step.
     */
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
     * functionIndex selects any of the three indices. Each array needs three
     * entries, because the lookup runs outside any try block.
     */
    private static Method getMethodFromCache(String fieldType, int functionIndex) {
        String[] methodNames = fieldTypeFunctionMap.get(fieldType);
        if(methodNames == null || methodNames.length == 0){
            return null;
        }
        String methodName = methodNames[functionIndex];
        return functionMap.get(methodName);
    }

    /**
     * Takes a FieldEditGenerationParam, unlike the other two invoke methods, because the edit
     * factories need the entry key and the form view.
     */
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

    /**
     * Every edit factory binds the control to its field key, its entry and the form view. Text,
     * integer, amount and decimal edits need nothing more.
     */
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
     * No type in fieldTypeFunctionMap names this factory, so the invoke methods never reach it and
     * it can only be called directly. Batch fill and multiple selection are turned off for its
     * picker.
     */
    public static FieldEdit createBasedataEdit(FieldEditGenerationParam param){
        BasedataEdit edit = new BasedataEdit();
        edit.setKey(param.getKey());
        edit.setEntryKey(param.getEntryKey());
        edit.setView(param.getFormView());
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
        // Also limits the selectable records to those whose status field equals C.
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

    public static EntryFieldAp createIntegerFieldAp(FieldGenerationParam param){
        return createBaseFieldAp(param, INTEGER_FIELD_TYPE);
    }

    /**
     * Unlike the amount prop, the integer prop takes its control property name from the parameter.
     */
    public static FieldProp createIntegerProp(FieldGenerationParam param){
        IntegerProp prop = setBaseProp(new IntegerProp(), param);
        prop.setControlPropName(param.getControlPropName());
        return prop;
    }

    public static EntryFieldAp createTextFieldAp(FieldGenerationParam param){
        EntryFieldAp fieldAp = createBaseFieldAp(param, TEXT_FIELD_TYPE);
        // A text column shows as a hyperlink when the parameter asks for it.
        fieldAp.setHyperlink(param.isHyperlink());
        return fieldAp;
    }

    public static FieldProp createTextProp(FieldGenerationParam param){
        return setBaseProp(new TextProp(), param);
    }

    public static EntryFieldAp createDecimalFieldAp(FieldGenerationParam param){
        EntryFieldAp fieldAp = createBaseFieldAp(param, DECIMAL_FIELD_TYPE);
        // Decimal and amount columns also take a tip and a data scope from the parameter.
        fieldAp.setCtlTips(param.getTips());
        fieldAp.setDataScope(param.getDataScope());
        return fieldAp;
    }

    public static FieldProp createDecimalProp(FieldGenerationParam param){
        return setBaseProp(new DecimalProp(), param);
    }

    public static EntryFieldAp createAmountFieldAp(FieldGenerationParam param){
        EntryFieldAp fieldAp = createBaseFieldAp(param, AMOUNT_FIELD_TYPE);
        fieldAp.setCtlTips(param.getTips());
        fieldAp.setDataScope(param.getDataScope());
        // Links the column to the currency field id supplied by the parameter.
        fieldAp.setCurrencyFieldId(param.getCurrencyFieldId());
        return fieldAp;
    }

    // Amounts are shown in the grid's currency field, named by CURRENCY_FIELD_KEY.
    public static FieldProp createAmountProp(FieldGenerationParam param){
        AmountProp prop = setBaseProp(new AmountProp(), param);
        prop.setControlPropName(CURRENCY_FIELD_KEY);
        return prop;
    }

    public static EntryFieldAp createMulBaseDataFieldAp(FieldGenerationParam param){
        EntryFieldAp fieldAp = createBaseFieldAp(param, MULBASEDATA_FIELD_TYPE);
        // The ap and the prop of a multi-basedata column carry the same base entity id from the
        // parameter.
        fieldAp.setBaseEntityId(param.getBaseEntityId());
        return fieldAp;
    }

    public static FieldProp createMulBaseDataProp(FieldGenerationParam param){
        MulBasedataProp prop = setBaseProp(new MulBasedataProp(), param);
        prop.setBaseEntityId(param.getBaseEntityId());
        return prop;
    }

    /**
     * The settings every field ap takes from its parameter. An empty width falls back to
     * DEFAULT_WIDTH.
     */
    private static EntryFieldAp createBaseFieldAp(FieldGenerationParam param, String fieldType){
        EntryFieldAp fieldAp = new EntryFieldAp();
        fieldAp.setKey(param.getKey());
        fieldAp.setName(new LocaleString(param.getName()));
        // Uses the same constant that selected the factories, so the ap's type always matches its
        // lookup key.
        fieldAp.setFieldType(fieldType);
        fieldAp.setLock(param.getLock());
        // Example: an empty width gives 200px, while a set width such as 150px is kept as is.
        fieldAp.setWidth(SWCStringUtils.isEmpty(param.getWidth()) ? DEFAULT_WIDTH : param.getWidth());
        fieldAp.setBackColor(param.getBackColor());
        fieldAp.setTextAlign(param.getTextAlign());
        fieldAp.setHidden(param.isHidden());
        return fieldAp;
    }

    /**
     * Uses the parameter key as the property name, so the prop and the ap share that key, and the
     * parameter name as the caption. Returns the same object typed as T, so each factory can go on
     * setting its subtype fields.
     */
    private static <T extends FieldProp> T setBaseProp(T prop, FieldGenerationParam param){
        prop.setName(param.getKey());
        prop.setDisplayName(new LocaleString(param.getName()));
        return prop;
    }
}
