package net.cytario.server.models;

/**
 * Only the status and details of this reply are read.
 */
public class UploadObject extends BaseObject<UploadObject.Response> {

    /**
     * The response is empty here, so Gson drops its fields.
     */
    static class Response {
    }

}
