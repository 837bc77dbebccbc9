/*
 * Reply holding one File, as from fileRename; getFile needs a response present, so check the
 * status first.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import net.cytario.database.models.File;

public class FileObject extends BaseObject<FileObject.Response> {

    static class Response {
        @SerializedName("file")
        File file;
    }

    public File getFile() {
        return getResponse().file;
    }

}
