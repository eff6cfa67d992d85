package unnamed;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The signed-in account's Google Drive, through the Drive v3 REST API. The app asks only for the
 * files it made itself (drive.file scope): its backup folder and the backup files in it.
 */
public final class DriveService {
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/drive.file";
    private static final String FILES_URL = "https://www.googleapis.com/drive/v3/files";
    private static final String UPLOAD_URL = "https://www.googleapis.com/upload/drive/v3/files";
    private static final String FOLDER_TYPE = "application/vnd.google-apps.folder";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType BINARY = MediaType.parse("application/octet-stream");

    /** Runs the Drive calls off the main thread. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final GoogleSignInAccount account;
    private final OkHttpClient client = new OkHttpClient();

    public DriveService(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    private Request.Builder request(HttpUrl url) throws IOException {
        String token;
        try {
            token = GoogleAuthUtil.getToken(this.context, this.account.getAccount(), SCOPE);
        } catch (GoogleAuthException e) {
            throw new IOException(e);
        }
        return new Request.Builder().url(url).header("Authorization", "Bearer " + token);
    }

    private static ResponseBody checked(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Drive request failed: " + response.code());
        }
        return response.body();
    }

    private JsonObject call(Request request) throws IOException {
        try (Response response = this.client.newCall(request).execute()) {
            return JsonParser.parseString(checked(response).string()).getAsJsonObject();
        }
    }

    /**
     * Id of the newest of the app's files or folders named name, or null when there is none. A
     * failed request throws UncheckedIOException (there may be one).
     */
    public String getKey(String name) {
        try {
            return findFile(name, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Id of the newest file named name (in the folder parentId when given), or null. */
    public String findFile(String name, String parentId) throws IOException {
        String query = "name = '" + name.replace("\\", "\\\\").replace("'", "\\'") + "' and trashed = false";
        if (parentId != null) {
            query += " and '" + parentId + "' in parents";
        }
        HttpUrl url = HttpUrl.parse(FILES_URL).newBuilder()
                .addQueryParameter("q", query)
                .addQueryParameter("spaces", "drive")
                .addQueryParameter("orderBy", "modifiedTime desc")
                .addQueryParameter("fields", "files(id)")
                .build();
        JsonArray files = call(request(url).get().build()).getAsJsonArray("files");
        if (files == null || files.size() == 0) {
            return null;
        }
        return files.get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Makes the folder name at the top of the Drive and gives its id. */
    public String createTarget(String name) throws IOException {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("name", name);
        metadata.addProperty("mimeType", FOLDER_TYPE);
        HttpUrl url = HttpUrl.parse(FILES_URL).newBuilder().addQueryParameter("fields", "id").build();
        return call(request(url).post(RequestBody.create(metadata.toString(), JSON)).build()).get("id").getAsString();
    }

    /**
     * Writes content as the file name in the folder parentId: the file's content is replaced when
     * the folder holds one of that name, else the file is made. Gives the file's id.
     */
    public String upload(String parentId, String name, byte[] content) throws IOException {
        String fileId = findFile(name, parentId);
        if (fileId != null) {
            HttpUrl url = HttpUrl.parse(UPLOAD_URL + "/" + fileId).newBuilder()
                    .addQueryParameter("uploadType", "media")
                    .addQueryParameter("fields", "id")
                    .build();
            return call(request(url).patch(RequestBody.create(content, BINARY)).build()).get("id").getAsString();
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("name", name);
        JsonArray parents = new JsonArray();
        parents.add(parentId);
        metadata.add("parents", parents);
        RequestBody body = new okhttp3.MultipartBody.Builder()
                .setType(MediaType.parse("multipart/related"))
                .addPart(RequestBody.create(metadata.toString(), JSON))
                .addPart(RequestBody.create(content, BINARY))
                .build();
        HttpUrl url = HttpUrl.parse(UPLOAD_URL).newBuilder()
                .addQueryParameter("uploadType", "multipart")
                .addQueryParameter("fields", "id")
                .build();
        return call(request(url).post(body).build()).get("id").getAsString();
    }

    /** Copies the content of the file fileId into target. */
    public void download(String fileId, File target) throws IOException {
        HttpUrl url = HttpUrl.parse(FILES_URL + "/" + fileId).newBuilder().addQueryParameter("alt", "media").build();
        try (Response response = this.client.newCall(request(url).get().build()).execute()) {
            InputStream in = checked(response).byteStream();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    /** Moves the file fileId out of the Drive for good. */
    public void delete(String fileId) throws IOException {
        try (Response response = this.client.newCall(request(HttpUrl.parse(FILES_URL + "/" + fileId)).delete().build()).execute()) {
            checked(response).close();
        }
    }
}
