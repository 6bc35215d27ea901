/*
 * Tests the edit flow from the picked image through the editor's result to FinalImage, and
 * FinalImage's own buttons. Each test starts the app through AppRun, so AppState is as the first
 * screens leave it. Results are then handed to activities by hand with receiveResult, and what
 * they started is read back with AppRun.next.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.adobe.creativesdk.aviary.ImageEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File photo(String name) throws Exception {
        // Writes a decodable 8x8 PNG into the app cache; each name gives a separate file.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens MainActivity on the image that the home screen picked; it opens the editor. */
    private MainActivity edit(Uri picked) {
        // The Intent carries no image, so the picked Uri reaches MainActivity only through this
        // static field.
        HomeScreen.selectedImageUri = picked;
        return AppRun.open(MainActivity.class, new Intent(app, MainActivity.class));
    }

    private ActivityController<FinalImage> finalImageScreen(File photo) {
        Intent intent = new Intent(app, FinalImage.class).putExtra("SELECTED_PHOTO", photo.getPath());
        // Only built, not set up, so each test can choose which lifecycle steps run.
        return Robolectric.buildActivity(FinalImage.class, intent);
    }

    private FinalImage finalImage(File photo) {
        return finalImageScreen(photo).setup().get();
    }

    @Test
    public void editedImageOpensTheFinalImageScreenWithTheSavedFile() throws Exception {
        // Starting the app first leaves AppState as the splash and home screens set it.
        AppRun.home();
        MainActivity main = edit(Uri.fromFile(photo("picked.png")));
        Intent editor = AppRun.next(main);
        // Running the editor activity yields the result code and data it sets, which are then
        // handed back to MainActivity.
        ImageEditorActivity editorScreen = Robolectric.buildActivity(ImageEditorActivity.class, editor).setup().get();
        shadowOf(main).receiveResult(editor, shadowOf(editorScreen).getResultCode(), shadowOf(editorScreen).getResultIntent());
        Intent finalImage = AppRun.next(main);
        assertEquals(FinalImage.class.getName(), finalImage.getComponent().getClassName());
        // FinalImage gets the saved file as a path string in SELECTED_PHOTO, not as a Uri.
        File saved = new File(finalImage.getStringExtra("SELECTED_PHOTO"));
        assertEquals("Photo Editor", saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
        assertTrue(main.isFinishing());

        // A cancelled edit starts nothing and still closes MainActivity.
        main = edit(Uri.fromFile(photo("cancelled.png")));
        shadowOf(main).receiveResult(AppRun.next(main), Activity.RESULT_CANCELED, null);
        assertNull(AppRun.next(main));
        assertTrue(main.isFinishing());

        // With storage unmounted, the Uri in the result data is passed on as its path, here the
        // earlier saved file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        main = edit(Uri.fromFile(photo("unmounted.png")));
        shadowOf(main).receiveResult(AppRun.next(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        assertEquals(saved.getPath(), AppRun.next(main).getStringExtra("SELECTED_PHOTO"));
    }

    @Test
    public void finalImageWithoutAPhotoPathCloses() {
        Intent intent = new Intent(app, FinalImage.class);
        assertTrue(Robolectric.buildActivity(FinalImage.class, intent).setup().get().isFinishing());
        // A missing extra and an empty string both make FinalImage finish during setup.
        intent.putExtra("SELECTED_PHOTO", "");
        assertTrue(Robolectric.buildActivity(FinalImage.class, intent).setup().get().isFinishing());
    }

    @Test
    public void afterAFinalImageHomeShowsThePendingRateDialog() throws Exception {
        ActivityController<HomeScreen> home = AppRun.home();
        // Home is put in the background, as it is when FinalImage opens over it.
        home.pause().stop();
        finalImageScreen(photo("final.png")).create();
        // Only create has run; the interstitial becomes loaded once idle(0) runs the posted work.
        assertFalse(AppState.interstitialAd.isLoaded());
        AppRun.idle(0);
        assertTrue(AppState.interstitialAd.isLoaded());

        // Counting before the restart isolates the one dialog that resume adds.
        int shown = ShadowDialog.getShownDialogs().size();
        home.restart().resume();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // rateVariable ends at 0 once the pending dialog has shown.
        assertEquals(0, AppState.rateVariable);
    }

    @Test
    public void finalImageSharesDeletesAndCloses() throws Exception {
        AppRun.home();
        File file = photo("shared.png");
        FinalImage screen = finalImage(file);
        screen.findViewById(R.id.btnShare).performClick();
        // Share goes through a chooser; the wrapped Intent holds the file Uri under EXTRA_STREAM.
        Intent share = AppRun.next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.btnDelete).performClick();
        assertFalse(file.exists());
        assertEquals("Photo has been deleted successfully", ShadowToast.getTextOfLatestToast());
        // Delete broadcasts the deleted file's Uri, the first broadcast in this test.
        assertEquals(Uri.fromFile(file), shadowOf(app).getBroadcastIntents().get(0).getData());
        assertTrue(screen.isFinishing());

        screen = finalImage(photo("closed.png"));
        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());

        // Reopening on the already deleted path still shows the screen; Delete then finishes it,
        // and the broadcast count staying at 1 shows no second broadcast.
        screen = finalImage(file);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btnDelete).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }
}
