package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

/**
 * Where to download a file from, and how many seconds downloads are blocked afterwards (0 for
 * none).
 */
public class FileDownloadObject extends BaseObject<FileDownloadObject.Response> {

    static class Response {
        /**
         * Delay in seconds; 0 means no block.
         */
        @SerializedName("delay")
        long delay;
        @SerializedName("download_url")
        String downloadUrl;
    }

    public long getDelay() {
        // Throws NullPointerException when the reply has no response; check the status first.
        return getResponse().delay;
    }

    public String getDownloadUrl() {
        return getResponse().downloadUrl;
    }

}
