package kd.bos.entity;

/**
 * Stand-in for the platform's entry type: the row type of an entry (a grid) of an entity.
 */
public class EntryType extends EntityType {

    public EntryType() {
    }

    public EntryType(String name) {
        super(name);
    }
}
