/*
 * Serializable entities for local persistence, identified by the string getId returns.
 */
package com.calvofen.persistence;

import java.io.Serializable;

/**
 * 本地持久化实体必须实现的接口
 * 
 * 
 */
public interface PersistantObject extends Serializable {

    public String getId();
}
