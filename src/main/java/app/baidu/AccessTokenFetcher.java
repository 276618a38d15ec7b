/*
 * Gets an OAuth token by the client-credentials grant: one blocking POST carries every parameter
 * in the query string, the JSON answer is parsed, and the token is kept in accessToken for later
 * requests.
 */
package app.baidu;

import com.belmevel.baselib.net.DataService;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an OAuth access token for the big-model chat service with the app's client
 * credentials. Blocking: call it off the main thread.
 */
public class AccessTokenFetcher {
    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public String accessToken;

    public void requestAccessToken() throws IOException, BigModelException, JSONException {
        String url = TOKEN_URL + "?grant_type=client_credentials&client_id=" + API_KEY + "&client_secret=" + SECRET_KEY;
        // The body is empty because all parameters are in the URL, but OkHttp still needs a body
        // object to build a POST.
        Request request = new Request.Builder().url(url).post(RequestBody.create(new byte[0])).build();
        // try-with-resources closes the response even when parsing or the error check throws.
        try (Response response = DataService.getOkHttpClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (json.has("error")) {
                // error_description is preferred; when it is absent, the bare error value becomes
                // the message.
                throw new BigModelException(json.optString("error_description", json.optString("error")));
            }
            // optString returns an empty string for a missing key, so an answer with neither error
            // nor token still overwrites accessToken.
            accessToken = json.optString("access_token");
        }
    }
}
