package com.calravel.rbm;

/**
 * A user's sign-in to the station's service.
 */
public class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
