package kd.bos.entity;

/**
 * Stand-in for the platform's main entity type: the type of a bill or base-data object.
 */
public class MainEntityType extends EntityType {

    public MainEntityType() {
    }

    public MainEntityType(String name) {
        super(name);
    }
}
