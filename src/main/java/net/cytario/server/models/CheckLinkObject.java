package net.cytario.server.models;

/**
 * Only the status and details of this reply are read.
 */
public class CheckLinkObject extends BaseObject<CheckLinkObject.Response> {

    /**
     * Empty, so Gson ignores whatever the response holds.
     */
    static class Response {
    }

}
