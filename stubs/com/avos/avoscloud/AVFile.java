/* Stand-in for the cloud storage SDK: files saved to the store kept in this process. */
package com.avos.avoscloud;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;

/** A named file; save() keeps its bytes in the store and in the app cache dir. */
public class AVFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final byte[] data;
    private String objectId;
    private String url;

    public AVFile(String name, byte[] data) {
        this.name = name;
        this.data = data == null ? null : data.clone();
    }

    public static AVFile withAbsoluteLocalPath(String name, String absolutePath) throws IOException {
        return new AVFile(name, Files.readAllBytes(new File(absolutePath).toPath()));
    }

    public String getObjectId() {
        return this.objectId;
    }

    /** Stores the bytes under a new id and, when there is an app context, writes them to its cache dir. */
    public void save() throws AVException {
        if (this.objectId != null) {
            return;
        }
        if (this.data == null) {
            throw new AVException(AVException.OTHER_CAUSE, "File has no data.");
        }
        String id = Store.newId();
        Context context = AVOSCloud.applicationContext;
        if (context != null) {
            File dir = new File(context.getCacheDir(), "avos-files");
            File file = new File(dir, id + "-" + String.valueOf(this.name).replaceAll("[^A-Za-z0-9._-]", "_"));
            try {
                Files.createDirectories(dir.toPath());
                Files.write(file.toPath(), this.data);
            } catch (IOException e) {
                throw new AVException(e);
            }
            this.url = "file://" + file.getAbsolutePath();
        }
        this.objectId = id;
        Store.putFile(id, copy());
    }

    public byte[] getData() throws AVException {
        if (this.data != null) {
            return this.data;
        }
        AVFile stored = this.objectId == null ? null : Store.getFile(this.objectId);
        if (stored == null || stored.data == null) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "No file " + this.objectId);
        }
        return stored.data;
    }

    /** The file:// URI of the saved copy, or null before save (or when there is no app context). */
    public String getUrl() {
        return this.url;
    }

    private AVFile copy() {
        AVFile copy = new AVFile(this.name, this.data);
        copy.objectId = this.objectId;
        copy.url = this.url;
        return copy;
    }
}
