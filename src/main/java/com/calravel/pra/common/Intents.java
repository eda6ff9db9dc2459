/*
 * Static helpers that build platform Intents; the class cannot be instantiated.
 */
package com.calravel.pra.common;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

public final class Intents {

    private Intents() {
    }

    /**
     * An e-mail to compose: a SENDTO of "mailto:" without an attachment, else a SEND that lets
     * the receiver read it. Cc and Bcc only when given.
     */
    public static Intent email(CharSequence text, String[] to, String[] cc, String[] bcc, String subject, Uri attachment) {
        // Without an attachment, this is a SENDTO to a bare mailto URI, which only mail apps
        // answer.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (attachment != null) {
            // An attachment replaces the SENDTO intent, because a stream needs SEND.
            intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                    .putExtra(Intent.EXTRA_STREAM, attachment)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The clip data carries the same URI, so the read grant also covers it where grants
            // are taken from the clip.
            intent.setClipData(ClipData.newRawUri("", attachment));
        }
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, cc);
        if (bcc != null) intent.putExtra(Intent.EXTRA_BCC, bcc);
        // To, subject and text are always put, even when null.
        return intent.putExtra(Intent.EXTRA_EMAIL, to).putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
    }
}
