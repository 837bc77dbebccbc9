/*
 * Gson model of the settings list response. It exposes the "properties" array as-is, and
 * getProperty returns the entry whose numeric code matches.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.cytario.database.models.Property;

public class SettingsListObject extends BaseObject<SettingsListObject.Response> {

    public List<Property> getProperties() {
        return getResponse().properties;
    }

    /**
     * A linear scan that runs the whole list without stopping early, so when several entries share
     * a code the last one wins. It returns null when none matches.
     */
    public Property getProperty(int propertySearched) {
        Property propertyResult = null;
        for (Property property : getProperties()) {
            if (property.getProperty() == propertySearched) {
                propertyResult = property;
            }
        }
        return propertyResult;
    }

    public static class Response {

        @SerializedName("properties")
        private List<Property> properties;

    }

}
