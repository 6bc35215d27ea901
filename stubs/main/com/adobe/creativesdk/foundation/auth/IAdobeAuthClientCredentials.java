/* Stand-in for the image-editor SDK (not served here): the app's credentials, which the stand-in never checks. */
package com.adobe.creativesdk.foundation.auth;

public interface IAdobeAuthClientCredentials {
    String getClientID();

    String getClientSecret();
}
