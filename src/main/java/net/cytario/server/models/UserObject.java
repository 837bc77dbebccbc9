/*
 * Gson model of the user response: a top-level session token plus a user block with nested
 * traffic, storage, upload and remote-upload objects. Each accessor goes straight through
 * getResponse().user to the nested object. Values that arrive as numeric strings are parsed on
 * demand, and -1 stands for unparsable input.
 */
package net.cytario.server.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User information: session token, account status, storage and traffic quota.
 */
public class UserObject extends BaseObject<UserObject.Response> {

    public String getToken() {
        return getResponse().token;
    }

    public String getEmail() {
        return getResponse().user.email;
    }

    public boolean isPremium() {
        return getResponse().user.isPremium;
    }

    /**
     * The server sends premium_end_time as a string of seconds, and multiplying by 1000 gives
     * milliseconds. For example, "1500000000" becomes 1500000000000. A null or non-numeric value
     * makes parseLong throw NumberFormatException, so -1 is returned.
     */
    public long getPremiumEndTime() {
        long result = -1;
        try {
            result = Long.parseLong(getResponse().user.premiumEndTime) * 1000;
        } catch (NumberFormatException e) {
            // Nothing to do
        }
        return result;
    }

    public int getState() {
        return getResponse().user.state;
    }

    public String getStateLabel() {
        return getResponse().user.stateLabel;
    }

    public long getTrafficTotal() {
        return getResponse().user.traffic.total;
    }

    public long getTrafficLeft() {
        return getResponse().user.traffic.left;
    }

    /**
     * Storage quantities come as strings; this returns the raw text, and Storage.getTotalLong
     * gives the parsed value.
     */
    public String getStorageTotal() {
        return getResponse().user.storage.total;
    }

    public String getStorageLeft() {
        return getResponse().user.storage.left;
    }

    public long getUploadMaxFileSize() {
        return getResponse().user.upload.maxFileSize;
    }

    /**
     * Widens the int nb_pipes field to long.
     */
    public long getUploadNbPipes() {
        return getResponse().user.upload.nbPipes;
    }

    public long getRemoteUploadMaxNbJobs() {
        return getResponse().user.remoteUpload.maxNbJobs;
    }

    public long getRemoteUploadRefreshTime() {
        return getResponse().user.remoteUpload.refreshTime;
    }

    /**
     * Unlike Storage, traffic totals are numeric in the JSON and map straight to long.
     */
    public static class Traffic {

        @SerializedName("total")
        long total;

        @SerializedName("left")
        long left;

        public Traffic(long total, long left) {
            this.total = total;
            this.left = left;
        }

        public long getTotal() {
            return total;
        }

        public long getLeft() {
            return left;
        }

    }

    public static class Storage {

        @SerializedName("total")
        String total;

        @SerializedName("left")
        String left;

        @Expose(serialize = false, deserialize = false)
        long used;

        public Storage(String total, String left) {
            this.total = total;
            this.left = left;
            try {
                // For example, total "1000" and left "250" give used 750. If either string fails
                // to parse, used becomes -1.
                this.used = Long.parseLong(total) - Long.parseLong(left);
            } catch (NumberFormatException e) {
                this.used = -1;
            }
        }

        public String getTotal() {
            return total;
        }

        /**
         * Parses total on each call and returns -1 when it is null or not a whole number.
         */
        public long getTotalLong() {
            long result = -1;
            try {
                result = Long.parseLong(total);
            } catch (NumberFormatException e) {
                // Nothing to do
            }
            return result;
        }

        public String getLeft() {
            return left;
        }

        /**
         * Same parsing and -1 fallback as getTotalLong, applied to left.
         */
        public long getLeftLong() {
            long result = -1;
            try {
                result = Long.parseLong(left);
            } catch (NumberFormatException e) {
                // Nothing to do
            }
            return result;
        }

        public long getUsed() {
            return used;
        }

    }

    public static class Upload {

        @SerializedName("max_file_size")
        long maxFileSize;

        /**
         * Held as an int, while getUploadNbPipes exposes it as a long.
         */
        @SerializedName("nb_pipes")
        int nbPipes;

    }

    public static class RemoteUpload {

        @SerializedName("max_nb_jobs")
        int maxNbJobs;

        /**
         * Held as an int and widened to long by getRemoteUploadRefreshTime.
         */
        @SerializedName("refresh_time")
        int refreshTime;

    }

    /**
     * Mirrors the JSON payload. token sits beside the user block, not inside it.
     */
    public static class Response {

        @SerializedName("token")
        private String token;

        @SerializedName("user")
        private User user;

        public static class User {

            @SerializedName("email")
            String email;

            @SerializedName("is_premium")
            boolean isPremium;

            @SerializedName("premium_end_time")
            String premiumEndTime;

            @SerializedName("state")
            int state;

            @SerializedName("state_label")
            String stateLabel;

            @SerializedName("traffic")
            Traffic traffic;

            @SerializedName("storage")
            Storage storage;

            @SerializedName("upload")
            Upload upload;

            @SerializedName("remote_upload")
            RemoteUpload remoteUpload;

        }

    }

}
