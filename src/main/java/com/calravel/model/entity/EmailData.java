/*
 * Holds the parts of an e-mail. The fields are public and final, and the arrays are kept as
 * passed.
 */
package com.calravel.model.entity;

/**
 * cc and bcc may be null.
 */
public class EmailData {
    public final String[] to;
    public final String[] cc;
    public final String[] bcc;
    public final String subject;
    public final String body;

    public EmailData(String to, String subject, String body) {
        // A single recipient becomes a one-element array, with no cc or bcc.
        this(new String[]{ to }, null, null, subject, body);
    }

    public EmailData(String[] to, String[] cc, String[] bcc, String subject, String body) {
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.body = body;
    }
}
