/* Stand-in for the cloud storage SDK: access lists, kept in this process but not enforced. */
package com.avos.avoscloud;

import java.io.Serializable;

/** Read and write access of an object; bookkeeping only, the store does not enforce it. */
public class AVACL implements Serializable {
    private static final long serialVersionUID = 1L;
}
