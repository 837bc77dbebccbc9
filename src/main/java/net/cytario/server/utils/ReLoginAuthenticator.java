package net.cytario.server.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import net.cytario.server.AppServerApi;
import net.cytario.server.models.UserObject;
import net.cytario.utils.LocalStorage;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Call;

/**
 * OkHttp calls this after a 401 reply; it re-logs in with the stored Google token, or else the
 * stored email and password, and retries the original request once.
 */
public class ReLoginAuthenticator implements Authenticator {

    private final LocalStorage localStorage;
    private boolean isMainRequest = true;
    private AppServerApi serverApi;

    public ReLoginAuthenticator(LocalStorage localStorage) {
        this.localStorage = localStorage;
    }

    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        String googleToken = localStorage.getGoogleToken();
        String email = localStorage.getEmail();
        String password = localStorage.getPassword();

        // The isMainRequest flag is cleared before the login call, so a 401 caused by the login
        // itself is not retried, and a 401 of the retry (which has a prior response) is not
        // retried either, which stops an endless loop. Without a server API or saved credentials
        // (a Google token, or an email and password) nothing is attempted.
        if (serverApi != null && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && (!TextUtils.isEmpty(googleToken)
                || !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) && isMainRequest
                && response.priorResponse() == null) {
            isMainRequest = false;

            // A Google session logs in again with its Google token.
            Call<UserObject> userObjectCall = TextUtils.isEmpty(googleToken) ?
                    serverApi.userLoginSync(email, password) :
                    serverApi.userGoogleLoginSync(googleToken);

            retrofit2.Response<UserObject> userObjectResponse = userObjectCall.execute();

            if (userObjectResponse.isSuccessful() && AppServerApi.isValidatedStatus(userObjectResponse.body().getStatus())) {
                // The flag is reset only after a successful login, so a later request can
                // trigger one more re-login.
                isMainRequest = true;
                UserObject userObject = userObjectResponse.body();
                AppServerApi.saveUserInfo(localStorage, userObject);
                // The retry is the original request with the new session's token.
                return response.request().newBuilder().url(response.request().url().newBuilder()
                        .setQueryParameter("token", localStorage.getToken()).build()).build();
            }
            // Returning null makes OkHttp hand the 401 back to the caller.
            return null;
        } else {
            // A response that is not retried re-arms the flag for the next 401.
            isMainRequest = true;
            return null;
        }
    }

    public void setServerApi(AppServerApi serverApi) {
        this.serverApi = serverApi;
    }
}
