package pro.photo.editor.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import pro.photo.editor.interfaces.Constants;

/**
 * MainActivity's camera, gallery and editor hand-off. The camera's file is kept by its path and
 * its Uri string.
 */
public class MainActivityHelper implements Constants {
    private static final String TAG = MainActivityHelper.class.getSimpleName();

    private final Activity activity;
    private String currentPhotoPath;
    private String absolutePhotoPath;

    public MainActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** The camera writes into a new .jpg in the app's own pictures folder (no permission needed). */
    public void selectCamera() {
        File photoFile;
        try {
            photoFile = File.createTempFile("IMG_", ".jpg",
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Log.e(TAG, "Could not create the image file", e);
            return;
        }
        Uri photoUri = Uri.fromFile(photoFile);
        absolutePhotoPath = photoFile.getAbsolutePath();
        currentPhotoPath = photoUri.toString();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, SELECT_CAMERA);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, SELECT_PHOTO);
    }

    /** The editor is the platform's edit action, allowed to read and write the image. */
    public void startImageLibrary(Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(imageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, SELECT_EDITOR);
    }

    public void deleteImageFile() {
        if (!new File(absolutePhotoPath).delete()) {
            Log.w(TAG, "Could not delete " + absolutePhotoPath);
        }
        absolutePhotoPath = null;
        currentPhotoPath = null;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public String getAbsolutePhotoPath() {
        return absolutePhotoPath;
    }
}
