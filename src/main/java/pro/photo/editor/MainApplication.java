/*
 * Sets up the Creative SDK foundation, crash reporting and analytics once per process, and serves
 * as the credential provider that the Creative SDK's auth layer queries through
 * IAdobeAuthClientCredentials. In onCreate the SDK is initialized first, then the crash handler
 * and the metrics hooks.
 */
package pro.photo.editor;

import android.support.multidex.MultiDexApplication;

import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;
import com.inappertising.ads.ExternalAnalyticsManager;

import pro.photo.editor.utils.CrashReportHandler;

public class MainApplication extends MultiDexApplication implements IAdobeAuthClientCredentials {
    private static final String CREATIVE_SDK_CLIENT_ID = "YOUR_CREATIVE_SDK_CLIENT_ID";
    private static final String CREATIVE_SDK_CLIENT_SECRET = "YOUR_CREATIVE_SDK_CLIENT_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate, so the application context is attached before any SDK setup
        // uses it.
        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());
        CrashReportHandler.attach(this);
        ExternalAnalyticsManager.initAllMetrics(this);
    }

    // Supply the credentials(ClientId, ClientSecret and RedirectURI) given to your app by Adobe.
    @Override
    public String getClientID() {
        return CREATIVE_SDK_CLIENT_ID;
    }

    @Override
    public String getClientSecret() {
        return CREATIVE_SDK_CLIENT_SECRET;
    }

    @Override
    public String[] getAdditionalScopesList() {
        // An empty array requests no scopes beyond the default set.
        return new String[]{};
    }

    @Override
    public String getRedirectURI() {
        return null;
    }
}
