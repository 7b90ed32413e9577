/*
 * Request codes that MainActivity.onActivityResult switches on to tell camera, gallery and editor
 * results apart.
 */
package pro.photo.editor.interfaces;

public interface Constants {
    int SELECT_EDITOR = 1;
    int SELECT_PHOTO = 2;
    int SELECT_CAMERA = 3;
}
