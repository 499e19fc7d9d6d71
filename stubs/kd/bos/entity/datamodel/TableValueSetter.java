package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the platform's batch of entry rows to create: an ordered list of fields and rows
 * of values given by field position.
 */
public class TableValueSetter {

    private final List<String> fields = new ArrayList<>();

    private final List<Object[]> rows = new ArrayList<>();

    /**
     * Adds a field. Values given with it fill its column in rows 0, 1, ... (rows are made as
     * needed).
     */
    public TableValueSetter addField(String field, Object... values) {
        fields.add(field);
        int column = fields.size() - 1;
        for (int i = 0; i < values.length; i++) {
            if (i == rows.size()) {
                rows.add(new Object[0]);
            }
            Object[] row = rows.get(i);
            if (row.length <= column) {
                row = Arrays.copyOf(row, column + 1);
                rows.set(i, row);
            }
            row[column] = values[i];
        }
        return this;
    }

    /**
     * Adds a row; its values go to the fields by position.
     */
    public TableValueSetter addRow(Object... values) {
        rows.add(values);
        return this;
    }

    public List<String> getFields() {
        return fields;
    }

    public List<Object[]> getRows() {
        return rows;
    }
}
