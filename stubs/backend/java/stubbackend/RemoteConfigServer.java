/*
 * Stand-in for Google's Remote Config server under Robolectric (the real firebase-config library
 * fetches from a Google address that can't be had here). fetchAndActivate() reads the values
 * published on the stub backend (GET firebase/remote-config at the showpo.server_url address, from
 * shop.json's "remote_config") and the ones a test publishes with publish(), and activates them on
 * top of the values the app already holds (its in-app defaults). Use with
 * @Config(shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig").
 */
package stubbackend;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

@Implements(FirebaseRemoteConfig.class)
public class RemoteConfigServer {
    private static final Map<String, Object> published = new HashMap<>();

    @RealObject
    private FirebaseRemoteConfig config;

    public static void publish(String key, Object value) {
        published.put(key, value);
    }

    public static void reset() {
        published.clear();
    }

    @Implementation
    protected Task<Boolean> fetchAndActivate() {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> e : config.getAll().entrySet()) {
            values.put(e.getKey(), e.getValue().asString());
        }
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            try (InputStream in = new URL(System.getProperty("showpo.server_url") + "firebase/remote-config").openStream()) {
                JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> values.put(e.getKey(), e.getValue().getAsString()));
            }
            values.putAll(published);
            return values;
        }).onSuccessTask(v -> config.setDefaultsAsync(v)).continueWith(task -> task.isSuccessful());
    }
}
