package com.ralvevex.app10152.db.repository;

import java.io.Closeable;
import java.util.List;

/*
    Module for supporting Realm one-to-many relation implementation.
     */
public interface OneToManyRepository<K, V> extends Closeable {
    /**
     * Callers must close the repository when done, since it is Closeable.
     */
    void add(K key, V item);

    void remove(V item);

    void update(V item);

    List<V> toValuesList(K key);
}
