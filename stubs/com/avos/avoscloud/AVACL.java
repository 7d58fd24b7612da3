/* Stand-in for the cloud storage SDK: access lists, kept in this process but not enforced. */
package com.avos.avoscloud;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/** Read and write access of an object; bookkeeping only, the store does not enforce it. */
public class AVACL implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean publicRead;
    private boolean publicWrite;
    private final HashSet<String> readers = new HashSet<>();
    private final HashSet<String> writers = new HashSet<>();

    public AVACL() {
    }

    public AVACL(AVUser owner) {
        setReadAccess(owner, true);
        setWriteAccess(owner, true);
    }

    public void setPublicReadAccess(boolean allowed) {
        this.publicRead = allowed;
    }

    public void setPublicWriteAccess(boolean allowed) {
        this.publicWrite = allowed;
    }

    public boolean getPublicReadAccess() {
        return this.publicRead;
    }

    public boolean getPublicWriteAccess() {
        return this.publicWrite;
    }

    public void setReadAccess(AVUser user, boolean allowed) {
        set(this.readers, user, allowed);
    }

    public void setWriteAccess(AVUser user, boolean allowed) {
        set(this.writers, user, allowed);
    }

    public boolean getReadAccess(AVUser user) {
        return this.readers.contains(idOf(user));
    }

    public boolean getWriteAccess(AVUser user) {
        return this.writers.contains(idOf(user));
    }

    private static void set(Set<String> users, AVUser user, boolean allowed) {
        if (allowed) {
            users.add(idOf(user));
        } else {
            users.remove(idOf(user));
        }
    }

    private static String idOf(AVUser user) {
        return user == null ? null : user.getObjectId();
    }
}
