/*
 * Model of one folder with nested child folders and files, filled by Gson from snake_case JSON
 * keys, by Folder$$Parcelable through package-private fields and the no-argument constructor, or
 * by the nested Builder. getId returns folderId, and the list getters substitute an empty list for
 * null so callers can iterate without checks.
 */
package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Folder$$Parcelable, in this same package, assigns these fields directly, so they cannot be
 * private.
 */
@Parcel
public class Folder implements BaseModel {

    @SerializedName("folder_id")
    String folderId;
    @SerializedName("mode")
    int mode;
    @SerializedName("mode_label")
    String modeLabel;
    @SerializedName("parent_folder_id")
    String parentFolderId;
    @SerializedName("name")
    String name;
    @SerializedName("url")
    String url;
    @SerializedName("nb_folders")
    int nbFolders;
    @SerializedName("nb_files")
    int nbFiles;
    @SerializedName("created")
    long created;
    @SerializedName("size_files")
    long sizeFiles;
    /**
     * Recursive: each child Folder can carry its own folders and files, so a JSON tree maps to a
     * tree of Folder objects.
     */
    @SerializedName("folders")
    List<Folder> folders;
    @SerializedName("files")
    List<File> files;

    @Override
    public String getId() {
        return folderId;
    }

    public int getMode() {
        return mode;
    }

    public String getModeLabel() {
        return modeLabel;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getNbFolders() {
        return nbFolders;
    }

    public int getNbFiles() {
        return nbFiles;
    }

    public long getCreated() {
        return created;
    }

    public long getSizeFiles() {
        return sizeFiles;
    }

    /**
     * Returns the stored list itself when set, so edits to it change this Folder; when null it
     * returns an immutable empty list, whose add throws UnsupportedOperationException.
     */
    public List<Folder> getFolders() {
        return folders != null ? folders : Collections.<Folder>emptyList();
    }

    /**
     * Stores the list by reference; null is allowed and getFolders reports it as empty.
     */
    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    /**
     * Same rule as getFolders: the stored list or an immutable empty one.
     */
    public List<File> getFiles() {
        return files != null ? files : Collections.<File>emptyList();
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    /**
     * Folder$$Parcelable.read calls this and fills every field afterwards, so it stays
     * package-visible.
     */
    @ParcelConstructor
    Folder() {
    }

    private Folder(Builder builder) {
        folderId = builder.folderId;
        mode = builder.mode;
        modeLabel = builder.modeLabel;
        parentFolderId = builder.parentFolderId;
        name = builder.name;
        url = builder.url;
        nbFolders = builder.nbFolders;
        nbFiles = builder.nbFiles;
        created = builder.created;
        sizeFiles = builder.sizeFiles;
        // Lists are taken from the Builder by reference, not copied, so later edits to them show
        // in this Folder.
        folders = builder.folders;
        files = builder.files;
    }

    public static final class Builder {
        private String folderId;
        private int mode;
        private String modeLabel;
        private String parentFolderId;
        private String name;
        private String url;
        private int nbFolders;
        private int nbFiles;
        private long created;
        private long sizeFiles;
        private List<Folder> folders;
        private List<File> files;

        public Builder() {
        }

        public Builder folderId(String val) {
            folderId = val;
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

        public Builder parentFolderId(String val) {
            parentFolderId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder nbFolders(int val) {
            nbFolders = val;
            return this;
        }

        public Builder nbFiles(int val) {
            nbFiles = val;
            return this;
        }

        public Builder created(long val) {
            created = val;
            return this;
        }

        public Builder sizeFiles(long val) {
            sizeFiles = val;
            return this;
        }

        public Builder folders(List<Folder> val) {
            folders = val;
            return this;
        }

        public Builder files(List<File> val) {
            files = val;
            return this;
        }

        /**
         * Each call creates a new Folder sharing the Builder's current lists.
         */
        public Folder build() {
            return new Folder(this);
        }
    }
}
