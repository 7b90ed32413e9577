/* Stand-in for the Creative SDK foundation: keeps the app's credentials; no sign-in, no checks. */
package com.adobe.creativesdk.foundation;

import android.content.Context;
import android.util.Log;

import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

public class AdobeCSDKFoundation {
    private static String clientId;
    private static String clientSecret;
    private static String[] additionalScopes;
    private static String redirectUri;

    public static void initializeCSDKFoundation(Context context) {
        IAdobeAuthClientCredentials credentials = (IAdobeAuthClientCredentials) context.getApplicationContext();
        clientId = credentials.getClientID();
        clientSecret = credentials.getClientSecret();
        additionalScopes = credentials.getAdditionalScopesList();
        redirectUri = credentials.getRedirectURI();
        Log.i("AdobeCSDKFoundation", "initialised for client " + clientId + " with "
                + additionalScopes.length + " additional scopes, redirect URI " + redirectUri);
    }
}
