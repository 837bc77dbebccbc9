/*
 * Reply to settingsUpdate holding the changed property, which AppServerApi stores locally;
 * getProperty requires the response to be present.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import net.cytario.database.models.Property;

public class SettingsUpdateObject extends BaseObject<SettingsUpdateObject.Response> {

    static class Response {
        @SerializedName("property")
        Property property;
    }

    public Property getProperty() {
        return getResponse().property;
    }

}
