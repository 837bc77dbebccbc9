/*
 * Reply with an empty response type; only the envelope's status and details carry data.
 */
package net.cytario.server.models;

public class JobsObject extends BaseObject<JobsObject.Response> {

    static class Response {
    }

}
