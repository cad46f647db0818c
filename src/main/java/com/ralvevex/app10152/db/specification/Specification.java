/*
 * Empty marker type that query specifications such as RealmSpecification extend.
 */
package com.ralvevex.app10152.db.specification;

public interface Specification {
    
}
