package com.calravel.pra.common;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

public final class Intents {

    private Intents() {
    }

    /**
     * An e-mail to compose. Without an attachment it is a SENDTO of "mailto:" (e-mail apps only);
     * with one, a SEND that lets the receiver read the attachment. Cc and Bcc are set only when
     * given.
     */
    public static Intent email(CharSequence text, String[] to, String[] cc, String[] bcc, String subject, Uri attachment) {
        Intent intent;
        if (attachment == null) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        } else {
            intent = new Intent(Intent.ACTION_SEND)
                    .setType("message/rfc822")
                    .putExtra(Intent.EXTRA_STREAM, attachment)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("", attachment));
        }
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        if (bcc != null) {
            intent.putExtra(Intent.EXTRA_BCC, bcc);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
