/*
 * Declares the Retrofit endpoints of a file-hosting HTTP API. Retrofit generates the
 * implementation, resolving each relative path against a base URL and encoding every @Query
 * argument into the query string. Most methods send a GET and return an RxJava Observable that
 * emits the parsed model object, while the Sync variants return an unstarted Call for the caller
 * to execute. Every method except the login calls and the two @Url methods takes the session token
 * that a UserObject from login exposes through getToken. Binary upload and download skip the base
 * URL and take a full address instead.
 */
package net.cytario.server;

import net.cytario.server.models.CheckLinkObject;
import net.cytario.server.models.FileDownloadObject;
import net.cytario.server.models.FileObject;
import net.cytario.server.models.FileResultObject;
import net.cytario.server.models.FilesObject;
import net.cytario.server.models.FolderObject;
import net.cytario.server.models.JobsObject;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.server.models.PurchaseObject;
import net.cytario.server.models.ResultObject;
import net.cytario.server.models.SettingsListObject;
import net.cytario.server.models.SettingsUpdateObject;
import net.cytario.server.models.UploadObject;
import net.cytario.server.models.UserObject;
import net.cytario.server.models.WhiteIpListObject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * ServerApi describes the endpoints of the file hosting server API.
 */
public interface ServerApi {

    /**
     * When this is used as the Retrofit base URL, the trailing slash matters: it makes relative
     * paths such as "user/login" resolve under "v1/" rather than replace that last path segment.
     */
    String BASE_URL = "https://datafile.com/api/v1/";

    // USER

    @GET("user/login")
    Observable<UserObject> userLogin(@Query("login") String login, @Query("password") String password);

    /**
     * Sends the same request as userLogin but returns a Call, so the caller chooses between a
     * blocking execute() and an asynchronous enqueue().
     */
    @GET("user/login")
    Call<UserObject> userLoginSync(@Query("login") String login, @Query("password") String password);

    /**
     * Exchanges the token passed as gtoken for a UserObject through the glogin path rather than
     * login and password.
     */
    @GET("user/glogin")
    Observable<UserObject> userGoogleLogin(@Query("gtoken") String gToken);

    /**
     * Blocking-capable Call form of userGoogleLogin, with the same query parameter.
     */
    @GET("user/glogin")
    Call<UserObject> userGoogleLoginSync(@Query("gtoken") String gToken);

    @GET("user/info")
    Observable<UserObject> userInfo(@Query("token") String token);

    // FILE

    @GET("file/check_link")
    Observable<CheckLinkObject> fileCheckLink(@Query("token") String token, @Query("url") String url);

    /**
     * Sends the name, hash, byte size and destination folder as query parameters; size is a long
     * so that sizes above 2 GB still encode correctly.
     */
    @GET("file/upload")
    Observable<FileResultObject> fileUpload(@Query("token") String token, @Query("name") String name, @Query("hash") String hash, @Query("size") long size, @Query("folder_id") String folderId);

    /**
     * upload_id is a long, so it is passed as decimal text and not as a string identifier like
     * file_id.
     */
    @GET("file/upload_info")
    Observable<FileResultObject> fileUploadInfo(@Query("token") String token, @Query("upload_id") long uploadId);

    @GET("file/info")
    Observable<FileObject> fileInfo(@Query("token") String token, @Query("file_id") String fileId);

    /**
     * Identifies the source by its hash rather than by a file_id, and names the result and its
     * destination folder.
     */
    @GET("file/hashcopy")
    Observable<FileObject> fileHashCopy(@Query("token") String token, @Query("hash") String hash, @Query("name") String name, @Query("folder_id_dest") String folderId);

    @GET("file/download")
    Observable<FileDownloadObject> fileDownload(@Query("token") String token, @Query("file_id") String fileId);

    @GET("file/download")
    Observable<FileDownloadObject> fileUrlDownload(@Query("token") String token, @Query("url") String url);

    /**
     * Passes both file_id and url, and Retrofit omits whichever of the two is null.
     */
    @GET("file/xcopy")
    Observable<FileObject> fileXCopy(@Query("token") String token, @Query("file_id") String fileId, @Query("url") String url, @Query("folder_id_dest") String folderId);

    @GET("file/copy")
    Observable<ResultObject> fileCopy(@Query("token") String token, @Query("file_id") String fileId, @Query("folder_id_dest") String folderId);

    @GET("file/move")
    Observable<ResultObject> fileMove(@Query("token") String token, @Query("file_id") String fileId, @Query("folder_id_dest") String folderId);

    @GET("file/rename")
    Observable<FileObject> fileRename(@Query("token") String token, @Query("name") String name, @Query("file_id") String fileId);

    @GET("file/delete")
    Observable<ResultObject> fileDelete(@Query("token") String token, @Query("file_id") String fileId);

    /**
     * mode is an int and is sent as its decimal text.
     */
    @GET("file/change_mode")
    Observable<FileObject> fileChangeMode(@Query("token") String token, @Query("file_id") String fileId, @Query("mode") int mode);

    @Headers("User-Agent: application/json")
    @Multipart
    @POST
    Observable<UploadObject> fileUploadBin(@Url String url, @Part MultipartBody.Part body);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Narrows the search to a folder_id as well as a name.
     */
    @GET("file/search")
    Observable<FilesObject> fileSearch(@Query("token") String token, @Query("folder_id") String folderId, @Query("name") String name);

    // FOLDER

    @GET("folder/info")
    Observable<FolderObject> folderInfo(@Query("token") String token, @Query("folder_id") String folderId);

    /**
     * Paginated listing: page and per_page choose the slice, and sort_column and sort_direction
     * are passed through as free strings.
     */
    @GET("folder/content")
    Observable<FolderObject> folderContent(@Query("token") String token, @Query("folder_id") String folderId, @Query("page") int page, @Query("per_page") int perPage, @Query("sort_column") String sortColumn, @Query("sort_direction") String sortDirection);

    @GET("folder/create")
    Observable<FolderObject> folderCreate(@Query("token") String token, @Query("name") String name, @Query("folder_id") String folderId);

    @GET("folder/rename")
    Observable<FolderObject> folderRename(@Query("token") String token, @Query("name") String name, @Query("folder_id") String folderId);

    /**
     * The dstfolderId argument is sent under the key folder_id_dest, the same key the file copy
     * and move calls use.
     */
    @GET("folder/copy")
    Observable<ResultObject> folderCopy(@Query("token") String token, @Query("folder_id") String folderId, @Query("folder_id_dest") String dstfolderId);

    @GET("folder/move")
    Observable<ResultObject> folderMove(@Query("token") String token, @Query("folder_id") String folderId, @Query("folder_id_dest") String dstfolderId);

    @GET("folder/change_mode")
    Observable<FolderObject> folderChangeMode(@Query("token") String token, @Query("folder_id") String folderId, @Query("mode") int mode);

    @GET("folder/delete")
    Observable<ResultObject> folderDelete(@Query("token") String token, @Query("folder_id") String folderId);

    // REMOTE

    @GET("remote/info")
    Observable<JobsObject> remoteInfo(@Query("token") String token, @Query("job_id") long jobId);

    /**
     * Sends a url and returns a JobsObject; remoteInfo and remoteDelete refer to the job later by
     * its long job_id.
     */
    @GET("remote/create")
    Observable<JobsObject> remoteCreate(@Query("token") String token, @Query("url") String url);

    @GET("remote/delete")
    Observable<ResultObject> remoteDelete(@Query("token") String token, @Query("job_id") long jobId);

    // IP

    @GET("ip/list")
    Observable<WhiteIpListObject> whiteIpList(@Query("token") String token);

    @GET("ip/create")
    Observable<WhiteIpListObject> whiteIpCreate(@Query("token") String token, @Query("ip") String address);

    /**
     * ip_id is a long here and the description is free text.
     */
    @GET("ip/update")
    Observable<WhiteIpListObject> whiteIpUpdate(@Query("token") String token, @Query("ip_id") long ipId, @Query("description") String description);

    /**
     * ip_id is passed as a String here, so the caller supplies the identifier as text.
     */
    @GET("ip/delete")
    Observable<ResultObject> whiteIpDelete(@Query("token") String token, @Query("ip_id") String ipId);

    // SETTING

    @GET("setting/list")
    Observable<SettingsListObject> settingsList(@Query("token") String token);

    /**
     * Both the property key and its new value travel as strings, whatever type the setting holds.
     */
    @GET("setting/update")
    Observable<SettingsUpdateObject> settingsUpdate(@Query("token") String token, @Query("property") String property, @Query("value") String value);

    // GOOGLE

    @GET("google/premium_tariffs")
    Observable<PremiumTariffsObject> getPremiumTariffs(@Query("token") String token, @Query("type") String type);

    /**
     * Forwards the purchase data (sign, order_id, product_id and gtoken) as query parameters, next
     * to the session token.
     */
    @GET("google/purchase")
    Observable<PurchaseObject> googlePurchase(@Query("token") String token, @Query("sign") String sign, @Query("order_id") String orderId, @Query("product_id") String productId, @Query("gtoken") String gToken);
}
