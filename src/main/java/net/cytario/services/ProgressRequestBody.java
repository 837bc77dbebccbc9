/*
 * Streams a file from disk into an OkHttp request and reports upload progress to a listener.
 * OkHttp calls contentLength and then writeTo, and UploadHelper wraps this body as its multipart
 * file part. Progress callbacks run on the thread writing the request, not on the main thread.
 */
package net.cytario.services;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Sends a file in chunks and reports the share already written, in percent from 0 to 100, each
 * time that percentage changes.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final File file;
    private final String contentType;
    private final Listener listener;

    public ProgressRequestBody(File file, String contentType, Listener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        long written = 0;
        // Starting at -1 makes the first chunk always report, even when it rounds down to 0
        // percent.
        int lastProgress = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // Multiplying before dividing, in long, keeps precision and avoids int overflow.
                // For a 20,000-byte file, progress goes 100 * 8192 / 20000 = 40, then 81, then
                // 100. An empty file never enters the loop, so it reports nothing.
                int progress = (int) (100 * written / length);
                if (progress != lastProgress) {
                    lastProgress = progress;
                    listener.onProgress(progress);
                }
            }
        }
    }

    public interface Listener {
        void onProgress(int progress);
    }
}
