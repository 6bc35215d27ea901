/* Stand-in for the image-editor SDK (not served here): nothing to set up. */
package com.adobe.creativesdk.foundation;

import android.content.Context;

public class AdobeCSDKFoundation {
    public static void initializeCSDKFoundation(Context context) {
    }
}
