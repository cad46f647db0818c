/*
 * Base for storage repositories: subclasses must implement add and remove, while update, first,
 * toList and query default to doing nothing or returning null.
 */
package com.ralvevex.app10152.db.repository;

import com.ralvevex.app10152.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {
    public abstract void add(T item);

    public void update(T item) {
    }

    public abstract void remove(T item);

    public T first() {
        return null;
    }

    public List<T> toList() {
        return null;
    }

    public List<T> query(Specification specification) {
        return null;
    }
}
