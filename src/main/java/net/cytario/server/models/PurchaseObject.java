package net.cytario.server.models;

/**
 * Only the status and details of this reply are read.
 */
public class PurchaseObject extends BaseObject<PurchaseObject.Response> {

    /**
     * Empty, so any response fields are dropped by Gson.
     */
    static class Response {
    }

}
