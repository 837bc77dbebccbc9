/*
 * Model of one stored file, filled by Gson from snake_case JSON keys, by File$$Parcelable through
 * the package-private fields and no-argument constructor, or by the nested Builder. Only getters
 * are public, and getId returns fileId as the BaseModel identifier.
 */
package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Parceler's File$$Parcelable, in this same package, reads and writes these fields directly, which
 * needs them non-private.
 */
@Parcel
public class File implements BaseModel {

    /**
     * Each SerializedName value is the JSON key Gson reads; changing it leaves the field at null
     * or 0 for payloads that still use the old key.
     */
    @SerializedName("file_id")
    String fileId;
    @SerializedName("mode")
    int mode;
    @SerializedName("mode_label")
    String modeLabel;
    @SerializedName("folder_id")
    String folderId;
    @SerializedName("name")
    String name;
    @SerializedName("hash")
    String hash;
    @SerializedName("size")
    long size;
    @SerializedName("created")
    long created;
    @SerializedName("url")
    String url;
    @SerializedName("nb_downloads")
    int nbDownloads;

    /**
     * Null when the JSON lacked file_id or the Builder never set it.
     */
    @Override
    public String getId() {
        return fileId;
    }

    public int getMode() {
        return mode;
    }

    public String getModeLabel() {
        return modeLabel;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    public String getHash() {
        return hash;
    }

    public long getSize() {
        return size;
    }

    public long getCreated() {
        return created;
    }

    public String getUrl() {
        return url;
    }

    public int getNbDownloads() {
        return nbDownloads;
    }

    /**
     * File$$Parcelable.read calls this and then assigns every field, so it must stay reachable
     * from this package.
     */
    @ParcelConstructor
    File() {
    }

    /**
     * Copies each Builder field one to one; unset ones stay null or 0.
     */
    private File(Builder builder) {
        fileId = builder.fileId;
        mode = builder.mode;
        modeLabel = builder.modeLabel;
        folderId = builder.folderId;
        name = builder.name;
        hash = builder.hash;
        size = builder.size;
        created = builder.created;
        url = builder.url;
        nbDownloads = builder.nbDownloads;
    }

    public static final class Builder {
        private String fileId;
        private int mode;
        private String modeLabel;
        private String folderId;
        private String name;
        private String hash;
        private long size;
        private long created;
        private String url;
        private int nbDownloads;

        public Builder() {
        }

        public Builder fileId(String val) {
            fileId = val;
            return this;
        }

        public Builder mode(int val) {
            mode = val;
            return this;
        }

        public Builder modeLabel(String val) {
            modeLabel = val;
            return this;
        }

        public Builder folderId(String val) {
            folderId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder hash(String val) {
            hash = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder created(long val) {
            created = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder nbDownloads(int val) {
            nbDownloads = val;
            return this;
        }

        /**
         * Each call returns a new File, so a Builder can be reused.
         */
        public File build() {
            return new File(this);
        }
    }
}
