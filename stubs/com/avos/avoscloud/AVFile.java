/* Stand-in for the cloud storage SDK: files saved to the store kept in this process. */
package com.avos.avoscloud;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;

/** A named file; save() keeps its bytes in the store, whose file server then serves them. */
public class AVFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final byte[] data;
    private String objectId;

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

    /** Stores the bytes under a new id, starting the file server when it is not yet running. */
    public void save() throws AVException {
        if (this.objectId != null) {
            return;
        }
        if (this.data == null) {
            throw new AVException(AVException.OTHER_CAUSE, "File has no data.");
        }
        try {
            FileServer.start();
        } catch (IOException e) {
            throw new AVException(e);
        }
        String id = Store.newId();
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

    /** The http URL at which the file server serves the saved file, or null before save. */
    public String getUrl() {
        return this.objectId == null ? null : FileServer.url(this.objectId);
    }

    private AVFile copy() {
        AVFile copy = new AVFile(this.name, this.data);
        copy.objectId = this.objectId;
        return copy;
    }
}
