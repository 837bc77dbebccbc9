package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server reply: an HTTP-like status (200 ok, 401 session expired, 400 and up
 * errors), the error text in details, and the reply's own data in response.
 */
public abstract class BaseObject<R> {

    /**
     * A reply without a status leaves it at 0, which isValidatedStatus counts as a success.
     */
    @SerializedName("status")
    int status;

    @SerializedName("details")
    String details;

    /**
     * May be null on error replies, and the subclass getters read it without a check.
     */
    @SerializedName("response")
    R response;

    public int getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    public R getResponse() {
        return response;
    }

}
