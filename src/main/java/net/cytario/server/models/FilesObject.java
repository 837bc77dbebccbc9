/*
 * Reply listing files, as from fileSearch; getFiles dereferences the response, so call it only
 * after the status passes.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.cytario.database.models.File;

public class FilesObject extends BaseObject<FilesObject.Response> {

    static class Response {
        @SerializedName("files")
        List<File> files;
    }

    public List<File> getFiles() {
        return getResponse().files;
    }

}
