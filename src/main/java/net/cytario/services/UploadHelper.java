package net.cytario.services;

import java.io.File;
import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a file as multipart form data (part "file") and blocks until the server has answered.
 * Failures, including a reply that is not 2xx, are thrown as RuntimeException.
 */
public class UploadHelper {

    /**
     * One client for all uploads; it is not the injected one, so it has no re-login authenticator.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private UploadHelper() {
    }

    public static void upload(String url, File file, String mediaType, ProgressRequestBody.Listener listener) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), new ProgressRequestBody(file, mediaType, listener))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // execute blocks the calling thread, and Android rejects network calls on the main thread;
        // try-with-resources closes the response.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new RuntimeException("Upload failed with HTTP " + response.code());
            }
        } catch (IOException e) {
            // Wrapped unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
