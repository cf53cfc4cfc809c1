/*
 * Robolectric tests of the mod list, download and activation screens, run against the data server
 * that Host starts. Tapping the list's second row is the way into the download screen. Its unlock
 * button asks through an ad dialog, and a positive answer runs the rewarded ad, which AdNetwork
 * reports as earned on a later looper turn. Background work such as the list request and the file
 * download is awaited with Host.waitFor, while delayed steps are reached by advancing the main
 * looper by fixed times. Tests that stop the server rely on Host.start bringing it back for the
 * next test, since stopServer sets the field to null.
 */
package com.jalralio.recwi_ngle_thart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModScreensTest {

    @Before
    public void openMainScreen() throws Exception {
        Host.launch();
    }

    private static Activity openModList() {
        return Robolectric.buildActivity(IoAllRwxef.class).setup().get();
    }

    /**
     * True only when no dialog shown so far in the test is still on screen, so a loading dialog
     * left open fails the check.
     */
    private static boolean dialogsClosed() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    private static void tapSecondRow(final RecyclerView list) throws InterruptedException {
        // The row's view holder exists only after the list arrives from the network and a layout
        // pass runs, so the helper waits for it. Clicking its itemView runs the adapter's
        // listener.
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    /** Taps the second row of the list, and opens the screen that it leads to. */
    private static Activity openSecondMod() throws Exception {
        tapSecondRow(openModList().findViewById(R.id.bloxThes));
        // The tap starts the download screen only after the interstitial closes, so nextScreen
        // waits for that intent before opening it.
        return Host.open(Host.nextScreen());
    }

    /** Taps the unlock button and answers the ad dialog. */
    private static void unlock(Activity screen, int answer) {
        screen.findViewById(R.id.stDownlo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(answer).performClick();
        // Idling delivers the ad's close, and with it any reward, before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsOneRowPerModAndTheTapOpensItsDownload() throws Exception {
        final RecyclerView list = openModList().findViewById(R.id.bloxThes);
        Host.waitFor(() -> list.getAdapter() != null);
        // The served data holds two mods, so the list has two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(dialogsClosed());

        tapSecondRow(list);
        assertEquals(1, IoAllRwxef.selectedPosition);
        // The position is stored at the tap, but no screen is queued until the interstitial closes
        // on a later looper turn.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(IoGwtDownef.class.getName(), Host.nextScreen().getComponent().getClassName());
    }

    @Test
    public void listClosesItsDialogsAndSaysErrorWhenTheServerIsDown() throws Exception {
        Host.stopServer();
        openModList();
        // Because the server was stopped before the list opened, its request fails and a toast
        // starting with "Error" appears.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertTrue(dialogsClosed());
    }

    @Test
    public void downloadAfterUnlockSavesTheServedFile() throws Exception {
        // Granting storage permission up front lets the download go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity download = openSecondMod();
        unlock(download, DialogInterface.BUTTON_POSITIVE);

        final TextView status = download.findViewById(R.id.download_tv_speed0);
        Host.waitFor(() -> "Downloading is completed.".contentEquals(status.getText()));
        assertEquals("Downloading is completed.", status.getText().toString());
        // The file is saved under games/com.mojang with the last segment of the mod's URL as its
        // name, and is compared byte for byte with the file the server sends.
        File saved = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/mod2.mcworld");
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/mod2.mcworld").toPath()), Files.readAllBytes(saved.toPath()));

        Button button = download.findViewById(R.id.stDownlo);
        assertEquals("Start Activating", button.getText().toString());
        // After the download the button reads Start Activating. Tapping it shows a dialog at once,
        // and the activation screen opens only once 2.5 seconds of looper time have passed, with
        // the saved path in filePath.
        button.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(download).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(download).getNextStartedActivity();
        assertEquals(IoActivaef.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getPath(), next.getStringExtra("filePath"));
    }

    @Test
    public void downloadThatFailsSaysSoAndShowsTheButtonAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity download = openSecondMod();
        // Stopping the server after the screen opens but before the unlock makes the file request
        // fail. The status only changes after the download manager's retries run out.
        Host.stopServer();
        unlock(download, DialogInterface.BUTTON_POSITIVE);

        final TextView status = download.findViewById(R.id.download_tv_speed0);
        Host.waitFor(() -> "Download failed.".contentEquals(status.getText()));
        assertEquals("Download failed.", status.getText().toString());
        Button button = download.findViewById(R.id.stDownlo);
        // After a failure the button is visible again and reads Download, so the user can retry.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Download", button.getText().toString());
    }

    @Test
    public void downloadWithoutUnlockOrPermissionSavesNothing() throws Exception {
        Activity download = openSecondMod();
        // Cancelling the ad dialog leaves the addon locked and shows a toast instead.
        unlock(download, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("This Addon need to be Unlocked first", ShadowToast.getTextOfLatestToast());

        // The request made when the screen opened is kept, because this test never grants the
        // permission.
        Object askedOnOpen = shadowOf(download).getLastRequestedPermission();
        unlock(download, DialogInterface.BUTTON_POSITIVE);
        // A positive answer without the permission makes a new request for WRITE_EXTERNAL_STORAGE
        // rather than downloading.
        assertNotSame(askedOnOpen, shadowOf(download).getLastRequestedPermission());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(download).getLastRequestedPermission().requestedPermissions[0]);
        // The pause gives any download that did start time to write before the check that no file
        // exists.
        Thread.sleep(300);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/mod2.mcworld").exists());
    }

    @Test
    public void activationUnlocksThenImportsIntoTheGame() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/mod2.mcworld");
        // The activation screen is opened directly with a path to a file that need not exist.
        // openSecondMod runs first so the list and the selected position are set.
        Activity activation = Host.open(new Intent(openSecondMod(), IoActivaef.class).putExtra("filePath", file.getPath()));
        unlock(activation, DialogInterface.BUTTON_POSITIVE);

        Button button = activation.findViewById(R.id.stDownlo);
        // 6866 ms of looper time lets the activation step finish, after which the button reads
        // PLAY MCPE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6866));
        assertEquals("PLAY MCPE", button.getText().toString());
        button.performClick();

        Intent chooser = shadowOf(activation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Import", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent launch = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.mojang.minecraftpe", launch.getPackage());
        // The path becomes a content URI under the package name plus ".provider", which gives the
        // game read access to a file in external storage.
        assertEquals(Uri.parse("content://com.jalralio.recwi_ngle_thart.provider/games/com.mojang/mod2.mcworld"), launch.getData());
        assertEquals("application/mcworld", launch.getType());
        // Without this flag the game could not read the content URI.
        assertTrue((launch.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // About 3 seconds after the import, the rate dialog fragment is added under the tag
        // plain-dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(activation.getFragmentManager().findFragmentByTag("plain-dialog") != null);
    }

    @Test
    public void homeAndBackOnTheModScreens() throws Exception {
        // Running this first fills the list and selectedPosition, which the download and
        // activation screens need when built without extras.
        openSecondMod();
        for (Class<? extends Activity> screenClass : new Class[] {IoAllRwxef.class, IoGwtDownef.class, IoActivaef.class}) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            // hom opens the main screen and finishes the current screen, while inbach only
            // finishes it.
            screen.findViewById(R.id.hom).performClick();
            assertEquals(IolainActef.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());

            screen = Robolectric.buildActivity(screenClass).setup().get();
            screen.findViewById(R.id.inbach).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
