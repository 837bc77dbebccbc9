// Stand-in for the unavailable Google Play services library: a client with nothing to connect to.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    /**
     * Does nothing; the real client connects to Google Play services asynchronously and reports
     * through callbacks.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
