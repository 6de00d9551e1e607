/*
 * Robolectric test for PermissionActivity. The activity asks for its permissions when created and
 * stays after they are denied. Its allow button checks again and goes to HomeActivity once they
 * are held.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void refusedItStaysAndItsButtonAsksAgain() {
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // Both results are reported as denied, under the request's own code and permission names.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The only screen started is the system's permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(permission).getNextStartedActivity().getAction());
        // The request intent was popped above. Nothing else was started, so the denial left the
        // user on this screen.
        assertNull(shadowOf(permission).getNextStartedActivity());
        assertFalse(permission.isFinishing());

        // Allowed from the system settings meanwhile: the button finds it held and goes home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        permission.findViewById(R.id.allow).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }
}
