package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

/**
 * The address the file's bytes are to be posted to; null when there is nothing to upload.
 */
public class FileResultObject extends BaseObject<FileResultObject.Response> {

    static class Response {
        @SerializedName("url")
        String url;
    }

    public String getUrl() {
        // Throws NullPointerException when the reply has no response; check the status before
        // calling.
        return getResponse().url;
    }

}
