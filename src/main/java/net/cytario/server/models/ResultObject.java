package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outcome of an action on several items: how many failed, and the error texts.
 */
public class ResultObject extends BaseObject<ResultObject.Response> {

    /**
     * Gson leaves fails at 0 when the field is missing.
     */
    static class Response {
        @SerializedName("fails")
        int fails;
        @SerializedName("errors")
        List<String> errors;
    }

    /**
     * True when no item failed, also when the reply has no response.
     */
    public boolean noFails() {
        // Example: fails 2 gives false; no response gives true, so check the status separately.
        return getResponse() == null || getResponse().fails == 0;
    }

    public String getFirstError() {
        List<String> errors = getResponse() == null ? null : getResponse().errors;
        // Null when the reply has no errors list or it is empty.
        return errors == null || errors.isEmpty() ? null : errors.get(0);
    }

}
