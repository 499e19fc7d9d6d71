package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's entity metadata of a form: its items (fields and entries) in order.
 */
public class EntityMetadata {

    private final List<EntityItem<?>> items = new ArrayList<>();

    public List<EntityItem<?>> getItems() {
        return items;
    }

    public void addItem(EntityItem<?> item) {
        items.add(item);
    }
}
