/*
 * Stand-in for the image-editor SDK's editor screen (not served here): it edits nothing. It reads
 * the image at the Intent's data Uri, saves it as PNG to the output Uri's file and answers
 * RESULT_OK with the output Uri, or RESULT_CANCELED when it can't read or write.
 */
package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the real editor, which shows editing tools, this activity never shows a screen and
 * finishes within onCreate.
 */
public class ImageEditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(AdobeImageIntent.EXTRA_OUTPUT);
        setResult(RESULT_CANCELED);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image != null) {
                try (OutputStream out = new FileOutputStream(output.getPath())) {
                    if (image.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        setResult(RESULT_OK, new Intent().setData(output));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
