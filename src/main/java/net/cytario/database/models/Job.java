/*
 * Model of one job record, filled by Gson from snake_case JSON keys or built through the nested
 * Builder; with private fields, no setters and no Parcelable support, other classes can only read
 * it once built. It links to a folder by folderId and holds a list of File objects, and type and
 * state each come as an int with a separate label string. getId returns jobId as the BaseModel
 * identifier.
 */
package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Job implements BaseModel {

    /**
     * Gson writes these private fields by reflection; nothing else in the class changes them after
     * construction.
     */
    @SerializedName("job_id")
    private String jobId;
    @SerializedName("type")
    private int type;
    @SerializedName("type_label")
    private String typeLabel;
    @SerializedName("folder_id")
    private String folderId;
    @SerializedName("url")
    private String url;
    @SerializedName("name")
    private String name;
    @SerializedName("size")
    private long size;
    @SerializedName("state")
    private int state;
    @SerializedName("state_label")
    private String stateLabel;
    /**
     * The JSON key is the singular file, yet Gson maps it to a list, so the payload must hold an
     * array there.
     */
    @SerializedName("file")
    private List<File> files;
    @SerializedName("dl_size")
    private long dlSize;
    @SerializedName("speed")
    private long speed;
    @SerializedName("created")
    private long created;
    @SerializedName("updated")
    private long updated;
    /**
     * Null unless the JSON carried an error key or the Builder set one.
     */
    @SerializedName("error")
    private String error;

    @Override
    public String getId() {
        return jobId;
    }

    public int getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getStateLabel() {
        return stateLabel;
    }

    /**
     * Returns the stored list or null, unlike Folder.getFiles, which substitutes an empty list;
     * callers must check for null.
     */
    public List<File> getFiles() {
        return files;
    }

    public long getDlSize() {
        return dlSize;
    }

    public long getSpeed() {
        return speed;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    public String getError() {
        return error;
    }

    /**
     * Private, so Builder.build() is the only constructor call in source; fields left unset stay
     * null or 0.
     */
    private Job(Builder builder) {
        jobId = builder.jobId;
        type = builder.type;
        typeLabel = builder.typeLabel;
        folderId = builder.folderId;
        url = builder.url;
        name = builder.name;
        size = builder.size;
        state = builder.state;
        stateLabel = builder.stateLabel;
        // The list is shared with the Builder, not copied.
        files = builder.files;
        dlSize = builder.dlSize;
        speed = builder.speed;
        created = builder.created;
        updated = builder.updated;
        error = builder.error;
    }

    public static final class Builder {
        private String jobId;
        private int type;
        private String typeLabel;
        private String folderId;
        private String url;
        private String name;
        private long size;
        private int state;
        private String stateLabel;
        private List<File> files;
        private long dlSize;
        private long speed;
        private long created;
        private long updated;
        private String error;

        public Builder() {
        }

        public Builder jobId(String val) {
            jobId = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder typeLabel(String val) {
            typeLabel = val;
            return this;
        }

        public Builder folderId(String val) {
            folderId = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder state(int val) {
            state = val;
            return this;
        }

        public Builder stateLabel(String val) {
            stateLabel = val;
            return this;
        }

        /**
         * Stores the caller's list by reference; later changes to it show in every Job built from
         * this Builder.
         */
        public Builder files(List<File> val) {
            files = val;
            return this;
        }

        public Builder dlSize(long val) {
            dlSize = val;
            return this;
        }

        public Builder speed(long val) {
            speed = val;
            return this;
        }

        public Builder created(long val) {
            created = val;
            return this;
        }

        public Builder updated(long val) {
            updated = val;
            return this;
        }

        public Builder error(String val) {
            error = val;
            return this;
        }

        /**
         * Each call creates a new Job from the current Builder values, so one Builder can produce
         * several.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
