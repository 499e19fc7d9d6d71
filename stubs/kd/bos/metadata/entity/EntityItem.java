package kd.bos.metadata.entity;

/**
 * Stand-in for the platform's item of entity metadata (a field or an entry of a form's entity),
 * known by its id and its key. T is the kind of runtime element the item describes; the
 * stand-in keeps no more than id and key.
 */
public class EntityItem<T> {

    private String id;

    private String key;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
