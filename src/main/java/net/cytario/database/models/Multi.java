package net.cytario.database.models;

/**
 * One row of a key-to-many table: the key and one of its values.
 */
public class Multi {
    /**
     * Several Multi rows can share one key, one per value.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
