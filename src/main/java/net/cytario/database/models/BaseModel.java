package net.cytario.database.models;

/**
 * A model stored by its server id.
 */
public interface BaseModel {
    /**
     * The server id that tables use as the row key.
     */
    String getId();
}
