/*
 * Reply holding one Folder, as from folderContent, folderCreate, folderRename and
 * folderChangeMode; getFolder requires a non-null response.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import net.cytario.database.models.Folder;

public class FolderObject extends BaseObject<FolderObject.Response> {

    static class Response {
        @SerializedName("folder")
        Folder folder;
    }

    public Folder getFolder() {
        return getResponse().folder;
    }

}
