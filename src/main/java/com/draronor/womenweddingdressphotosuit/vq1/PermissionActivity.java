/*
 * Checks both storage permissions on create and again on each tap of the allow button. If either
 * is missing, both are requested together; otherwise HomeActivity starts and this screen finishes.
 * A request result opens home only when every returned result is granted.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for storage access, which picking photos and saving videos need. Once it is held, home
 * opens; while it is refused, this screen stays and its button asks again.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermission();
            }
        });
        askPermission();
    }

    private void askPermission() {
        // One missing permission is enough to request the whole array, so a single prompt covers
        // both.
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, REQUEST_CODE_STORAGE);
                return;
            }
        }
        goHome();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which an interrupted request can return, counts as refused, so
        // the screen stays.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            goHome();
        }
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing means back from home does not return to this screen.
        finish();
    }
}
