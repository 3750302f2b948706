/*
 * Stand-in for the maker's common library (not available): a JSON client for a remote HTTP API.
 * Each request is POSTed as JSON to the base address plus the path, with the custom headers set
 * on the client, and the JSON answer is read into the asked type.
 */
package eu.dgstudio.api;

import com.google.gson.Gson;

import eu.dgstudio.common.logging.Log;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiClient {

    private static final Gson GSON = new Gson();

    private final String baseAddress;
    private final boolean logRequests;
    private final Map<String, String> customProperties = new LinkedHashMap<>();
    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    /**
     * @param logRequests when true, every request and its answer status are logged
     */
    public ApiClient(String baseAddress, boolean logRequests) {
        this.baseAddress = baseAddress;
        this.logRequests = logRequests;
    }

    /**
     * The header is sent with every later request.
     */
    public void setCustomProperty(String name, String value) {
        customProperties.put(name, value);
    }

    /**
     * Throws when there is no connection or the answer is not a 2xx one.
     */
    public <T> T processApiRequest(String path, Object request, Class<T> responseType)
            throws IOException, InterruptedException {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(baseAddress + path))
                .timeout(Duration.ofSeconds(10))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(request)));
        customProperties.forEach(builder::header);
        HttpResponse<String> response = http.send(builder.build(), HttpResponse.BodyHandlers.ofString());
        if (logRequests)
            Log.info("API " + path + " answered " + response.statusCode());
        if (response.statusCode() / 100 != 2)
            throw new IOException("API " + path + " answered " + response.statusCode() + ": " + response.body());
        return GSON.fromJson(response.body(), responseType);
    }
}
