/*
 * Home screen that offers camera capture or a gallery pick and hands the chosen image to
 * MainActivityHelper. On create it counts app starts in SharedPreferencesFile, sends a conversion
 * event and shows a full-screen ad on certain counts, registers two ad types and loads a banner.
 * Button clicks check runtime permissions on Android M and later; when a prompt is granted,
 * onRequestPermissionsResult runs the same helper action. Activity results, told apart by the
 * Constants request codes, either open the image in the helper or delete the helper's image file
 * after editing.
 */
package pro.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.tracking.ModernTracker;
import com.inappertising.ads.utils.DeviceUtils;
import com.inappertising.ads.views.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pro.photo.editor.R;
import pro.photo.editor.helpers.MainActivityHelper;
import pro.photo.editor.interfaces.Constants;
import pro.photo.editor.utils.SharedPreferencesFile;
import pro.photo.editor.utils.UtilsAdvertising;

/**
 * Implementing Constants lets onActivityResult use the SELECT_* codes unqualified.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, Constants {

    private MainActivityHelper mainActivityHelper;
    private SharedPreferencesFile sharedPreferencesFile;
    /**
     * These codes tell onRequestPermissionsResult which prompt answered, so the two must differ.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int MY_GALLERY_PERMISSION_CODE = 101;

    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every onCreate call adds one start. The full-screen ad shown in sendConversion can only
        // come from an earlier initFullScreen call, because this onCreate replaces the
        // interstitial at its end.
        sendConversion();
        setContentView(R.layout.activity_main);
        initView();

        // Builds, with an instance initializer, the banner and interstitial parameters, each sized
        // for this device.
        List<SDKManager.AdParams> paramsList = new ArrayList<SDKManager.AdParams>() {
            {
                add(new SDKManager.AdParams("r_game", false, DeviceUtils.getAdSizeBanner(MainActivity.this)));
                add(new SDKManager.AdParams("ir_game", false, DeviceUtils.getAdSizeIntestitial(MainActivity.this)));
            }
        };

        SDKManager.addAdsType(paramsList, this);
        // Starts loading a fresh interstitial for the next start's showFullScreenAd.
        UtilsAdvertising.initFullScreen(this);
    }

    private void initView() {
        mainActivityHelper = new MainActivityHelper(this);
        AdParametersBuilder builder = AdParametersBuilder.createTypicalBuilder(this);
        bannerView = (BannerView) findViewById(R.id.banner);
        bannerView.loadAd(builder.build());
        bannerView.setLoadingOnBackground(true);

        // Visibility follows the load outcome: shown on success, removed from layout on failure.
        bannerView.setListener(new BannerView.Listener() {
            @Override
            public void onAdLoaded() {
                bannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed() {
                bannerView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        setSplashImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_CAMERA:
                    // The camera result is taken from the helper's current photo path, not from
                    // the returned intent.
                    if (mainActivityHelper.getCurrentPhotoPath() != null) {
                        mainActivityHelper.startImageLibrary(Uri.parse(mainActivityHelper.getCurrentPhotoPath()));
                    }
                    break;
                case SELECT_EDITOR:
                    if (mainActivityHelper.getAbsolutePhotoPath() != null) {
                        mainActivityHelper.deleteImageFile();
                    }
                    break;
                case SELECT_PHOTO:
                    // Gallery picks carry the image URI in the intent; a missing intent or URI is
                    // dropped without notice.
                    if (data != null) {
                        if (data.getData() != null) {
                            Uri selectedImage = data.getData();
                            mainActivityHelper.startImageLibrary(selectedImage);
                        }
                    }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                takePhoto();
                break;
            case R.id.btn_gallery:
                choosePhoto();
                break;
        }
    }

    private void choosePhoto() {
        // Below API 23 permissions are granted at install time, so the helper is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_GALLERY_PERMISSION_CODE);
            } else {
                mainActivityHelper.selectPhoto();
            }
        } else {
            mainActivityHelper.selectPhoto();
        }
    }

    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);

            } else {
                mainActivityHelper.selectCamera();
            }
        } else {
            mainActivityHelper.selectCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty result array
        if (grantResults.length == 0) {
            return;
        }
        // Only the first grant result is checked; for the gallery request that is
        // WRITE_EXTERNAL_STORAGE, the first entry requested.
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mainActivityHelper.selectCamera();
            }
        } else if (requestCode == MY_GALLERY_PERMISSION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mainActivityHelper.selectPhoto();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes the helper's image file before leaving, so no image file is left behind on exit.
        if (mainActivityHelper.getAbsolutePhotoPath() != null) {
            mainActivityHelper.deleteImageFile();
        }
        super.onBackPressed();
    }


    private void setSplashImage() {
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Same ratio as in LoadingActivity: a 720x1280 display gives 1280*100/720 = 177.
        int result = height * 100 / width;
    }

    /**
     * Reads the stored start count, adds one, commits it and reads it back. That value then picks
     * which of the two actions fire.
     */
    private void sendConversion() {
        sharedPreferencesFile = new SharedPreferencesFile(getApplicationContext());
        sharedPreferencesFile.setCountStart(sharedPreferencesFile.getCountStart() + 1);

        int analyticsCount = sharedPreferencesFile.getCountStart();
        Log.d("qwerty", "not " + analyticsCount);
        // Starts 3, 6, 9 and so on send the conversion; start 6 also passes the even check below.
        if (analyticsCount % 3 == 0 && analyticsCount != 1) {
            Map<String, String> map = new HashMap<>();
            map.put("aff", getString(R.string.aff_id));
            map.put("pub", getString(R.string.user_id));
            map.put("app", getString(R.string.user_id));
            map.put("market", getString(R.string.market));
            map.put("created_date", getString(R.string.created_date));
            ModernTracker.sendEvent(getApplicationContext(), ModernTracker.TrackEvent.CONVERSION, map);
            Log.d("qwerty", analyticsCount + " Conversion");
        }
        // Even starts (2, 4, 6) try the full-screen ad. Nothing shows unless an interstitial has
        // finished loading.
        if (analyticsCount % 2 == 0 && analyticsCount != 1) {
            Log.d("qwerty", analyticsCount + " FullScreen");

            UtilsAdvertising.showFullScreenAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }
}
