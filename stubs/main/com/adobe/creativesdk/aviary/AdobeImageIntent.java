/* Stand-in for the image-editor SDK (not served here): builds the Intent that opens ImageEditorActivity. */
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builder fills one Intent for ImageEditorActivity, with the source Uri as data and the output Uri
 * as an extra.
 */
public class AdobeImageIntent {
    static final String EXTRA_OUTPUT = "output";

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, ImageEditorActivity.class);
        }

        public Builder setData(Uri source) {
            intent.setData(source);
            return this;
        }

        public Builder withOutput(Uri output) {
            intent.putExtra(EXTRA_OUTPUT, output);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
