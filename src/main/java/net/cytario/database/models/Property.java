package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

/**
 * An account setting from the server: its id (see net.cytario.utils.Property) and its value,
 * "on"/"off" for the switches.
 */
public class Property {

    /**
     * Numeric id matched against net.cytario.utils.Property constants in
     * AppServerApi.saveProperty.
     */
    @SerializedName("property")
    int property;

    @SerializedName("value")
    String value;

    public int getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }
}
