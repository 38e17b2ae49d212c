/*
 * Opens the exercise sheet from the More screen and taps save, checking that saving waits on a
 * request for the write-storage permission. Granting it writes exactly one JPEG file into the
 * public DCIM folder. A denial that may still be asked about again only shows a toast; a permanent
 * denial opens the settings prompt of EasyPermissions. Neither denial writes anything.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.jjcc.tt.DownloadActivity;
import com.lantetia.jjcc.tt.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** Job 9: saving an exercise sheet into the album. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The single permission the save button asks for, in the array form that both the request and
     * the result callback use.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static DownloadActivity openSheet() throws Exception {
        MoreActivity more = start(MoreActivity.class, new Intent(app(), MoreActivity.class));
        DownloadActivity sheet = follow(click(more, R.id.tv_download));
        // A sheet holds twenty exercises.
        assertEquals(20, ((RecyclerView) sheet.findViewById(R.id.rlv_content)).getAdapter().getItemCount());
        return sheet;
    }

    private static File[] album() {
        // listFiles returns null when the DCIM folder doesn't exist yet, which counts as an empty
        // album.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void grantingTheAskedPermissionSavesTheSheetAsAJpegInTheAlbum() throws Exception {
        DownloadActivity sheet = openSheet();
        click(sheet, R.id.tv_save);
        // Tapping save only requests the permission, with request code 100; the album is still
        // empty at this point.
        ShadowActivity.PermissionsRequest request = shadowOf(sheet).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(WRITE, request.requestedPermissions);
        assertEquals(0, album().length);

        // Grants the permission before delivering the result, so any permission check inside the
        // screen also sees it as granted.
        shadowOf(app()).grantPermissions(WRITE);
        // The permission result is delivered by calling the callback directly with request code
        // 100.
        sheet.onRequestPermissionsResult(100, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        File[] saved = album();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        try (InputStream in = new FileInputStream(saved[0])) {
            // FF D8 is the JPEG start-of-image marker, so this checks the content as well as the
            // .jpg name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void denialIsRefusedAndAPermanentOneOffersTheSettings() throws Exception {
        DownloadActivity sheet = openSheet();
        click(sheet, R.id.tv_save);
        // While a rationale may still be shown, a denial only shows a toast and starts no screen.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        sheet.onRequestPermissionsResult(100, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝授权", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // With the rationale off, the denial counts as permanent, and the settings prompt opens
        // through its holder activity.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], false);
        sheet.onRequestPermissionsResult(100, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertOpens(AppSettingsDialogHolderActivity.class, next());
        // Neither denial saved a file.
        assertEquals(0, album().length);
    }
}
