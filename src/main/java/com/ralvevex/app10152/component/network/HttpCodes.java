/*
 * Holds HTTP status constants; ResponseSubscriber checks 401 when mapping errors.
 */
package com.ralvevex.app10152.component.network;

public interface HttpCodes {
    int UNAUTHORIZED = 401;
}
