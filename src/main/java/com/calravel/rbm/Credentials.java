/*
 * An immutable username and password pair; neither field is checked for null.
 */
package com.calravel.rbm;

public class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
