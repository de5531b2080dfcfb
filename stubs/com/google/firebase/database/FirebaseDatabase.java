// Stand-in for the Firebase Realtime Database client (not served to this build).
// FirebaseDatabase: one database per FirebaseApp and database URL. As with the Firebase emulator,
// the URL's host names the namespace (its first DNS label, or an explicit "ns" query parameter),
// while the address connected to is the FirebaseApp's options database URL; a path is read with
// GET {options database url}/{path}.json?ns={namespace} and its JSON parsed into plain Java values.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.IdentityHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FirebaseDatabase {

    /** Like Firebase's per-app component: each FirebaseApp object has its own databases. */
    private static final Map<FirebaseApp, Map<String, FirebaseDatabase>> INSTANCES = new IdentityHashMap<>();

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FirebaseDatabase-read");
            t.setDaemon(true);
            return t;
        }
    });

    private static final Gson PLAIN = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls()
            .create();

    private final FirebaseApp app;
    private final String url;
    private final String namespace;
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private boolean used;
    private boolean persistenceEnabled;

    private FirebaseDatabase(FirebaseApp app, String url, String namespace) {
        this.app = app;
        this.url = url;
        this.namespace = namespace;
    }

    public static FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        return getInstance(app, app.getOptions().getDatabaseUrl());
    }

    public static FirebaseDatabase getInstance(String url) {
        return getInstance(FirebaseApp.getInstance(), url);
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app, String url) {
        if (url == null || url.isEmpty()) {
            url = app.getOptions().getDatabaseUrl();
        }
        if (url == null || url.isEmpty()) {
            throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL"
                    + " within FirebaseApp or from your getInstance() call.");
        }
        Map<String, FirebaseDatabase> databases = INSTANCES.get(app);
        if (databases == null) {
            databases = new HashMap<>();
            INSTANCES.put(app, databases);
        }
        FirebaseDatabase database = databases.get(url);
        if (database == null) {
            database = new FirebaseDatabase(app, url, namespaceOf(url));
            databases.put(url, database);
        }
        return database;
    }

    private static String namespaceOf(String url) {
        URI uri;
        try {
            uri = URI.create(url.trim());
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url, e);
        }
        String query = uri.getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("ns=") && pair.length() > 3) {
                    return pair.substring(3);
                }
            }
        }
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        int dot = host.indexOf('.');
        return dot > 0 ? host.substring(0, dot) : host;
    }

    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any "
                    + "other usage of FirebaseDatabase instance.");
        }
        persistenceEnabled = isEnabled;
    }

    public DatabaseReference getReference(String path) {
        synchronized (this) {
            used = true;
        }
        String clean = path == null ? "" : path;
        while (clean.startsWith("/")) {
            clean = clean.substring(1);
        }
        while (clean.endsWith("/")) {
            clean = clean.substring(0, clean.length() - 1);
        }
        return new DatabaseReference(this, clean);
    }

    List<ValueEventListener> listenersAt(String path) {
        synchronized (listeners) {
            List<ValueEventListener> list = listeners.get(path);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(path, list);
            }
            return list;
        }
    }

    /** Whether this database's FirebaseApp object is still registered (identity: names repeat). */
    boolean appAlive() {
        for (FirebaseApp registered : FirebaseApp.getApps(app.getApplicationContext())) {
            if (registered == app) {
                return true;
            }
        }
        return false;
    }

    /** Reads the JSON at path from the server; runs off the main thread. */
    Object read(String path) throws IOException {
        String base = app.getOptions().getDatabaseUrl();
        if (base == null || base.isEmpty()) {
            throw new IOException("No database URL in the FirebaseApp options");
        }
        int query = base.indexOf('?');
        if (query >= 0) {
            base = base.substring(0, query);
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        StringBuilder address = new StringBuilder(base).append('/');
        String[] segments = path.isEmpty() ? new String[0] : path.split("/");
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                address.append('/');
            }
            address.append(encode(segments[i]));
        }
        address.append(".json?ns=").append(encode(namespace));

        HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : readAll(in);
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " reading " + path + ": " + body);
            }
            return PLAIN.fromJson(body, Object.class);
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public String toString() {
        return "FirebaseDatabase(" + url + ", ns=" + namespace
                + (persistenceEnabled ? ", persistence" : "") + ")";
    }
}
