/*
 * Checked exception that carries only a message, passed to Exception.
 */
package com.mc.miband1.model;

public class ConnectionException extends Exception {
    public ConnectionException (String message) {
        super(message);
    }
}
