/*
 * Holds a file's id, name, downloaded flag and creation time, exposed through getters only and
 * assembled through the nested Builder: callers chain setters on a Builder, then build() copies
 * each Builder field into a new DownloadFile.
 */
package net.cytario.database.models;

public class DownloadFile implements BaseModel {
    private String id;
    private String name;
    private boolean isDownloaded;
    private long created;

    /**
     * Private, so instances come only from Builder.build(); fields the Builder never set arrive as
     * null, false or 0.
     */
    private DownloadFile(Builder builder) {
        id = builder.id;
        name = builder.name;
        isDownloaded = builder.isDownloaded;
        created = builder.created;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public long getCreated() {
        return created;
    }

    public static final class Builder {
        private String id;
        private String name;
        private boolean isDownloaded;
        private long created;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder isDownloaded(boolean val) {
            isDownloaded = val;
            return this;
        }

        public Builder created(long val) {
            created = val;
            return this;
        }

        /**
         * Each call creates a new DownloadFile, so one Builder can yield several.
         */
        public DownloadFile build() {
            return new DownloadFile(this);
        }
    }
}
