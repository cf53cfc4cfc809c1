/*
 * Robolectric tests of the main and help screens. Each test launches the app through Host, so the
 * splash has already read the data document and the main screen is up. AdNetwork reports an ad
 * closed only on a later main-looper turn. A test therefore taps a button, checks that nothing has
 * started yet, then idles the looper and checks the next screen.
 */
package com.jalralio.recwi_ngle_thart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Activity main;

    @Before
    public void openMainScreen() throws Exception {
        main = Host.launch();
    }

    private static String opened(Activity screen) {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each call
        // returns the next started screen.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensHelpOnlyAfterTheInterstitialAndHowToUseAtOnce() {
        main.findViewById(R.id.sSTarGet).performClick();
        // Null here shows that Start waits for the interstitial's close, which only arrives on a
        // later looper turn.
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(IoHowAcef.class.getName(), opened(main));

        main.findViewById(R.id.hGetToUse).performClick();
        // How to use opens the same help screen with no idle in between.
        assertEquals(IoHowAcef.class.getName(), opened(main));
    }

    private void assertRateDialogOpensTheStorePage() {
        // Idling lets the fragment transaction that shows the dialog commit before the lookup by
        // tag.
        idle();
        DialogFragment rate = (DialogFragment) main.getFragmentManager().findFragmentByTag("plain-dialog");
        assertTrue(rate.getDialog().isShowing());
        ((AlertDialog) rate.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), store.getData());
    }

    @Test
    public void rateShowsTheRateDialog() {
        main.findViewById(R.id.sRatApps).performClick();
        assertRateDialogOpensTheStorePage();
    }

    @Test
    public void backAsksBeforeYouGo() {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Before you go!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Answering yes to the leave dialog leads to the rate dialog.
        assertRateDialogOpensTheStorePage();

        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Answering no finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpButtonsMoveOnAfterTheInterstitial() {
        int[] buttons = {R.id.hom, R.id.inbach, R.id.btnFromhelp};
        // Null means the button starts no screen. The first two buttons finish the help screen and
        // the third leaves it open, which is why the finishing check below uses i < 2.
        String[] opens = {IolainActef.class.getName(), null, IoAllRwxef.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            Activity help = Robolectric.buildActivity(IoHowAcef.class).setup().get();
            help.findViewById(buttons[i]).performClick();
            assertNull(shadowOf(help).getNextStartedActivity());
            // The help screen is not finishing before the idle, which shows that each button waits
            // for the interstitial.
            assertTrue(!help.isFinishing());
            idle();
            Intent next = shadowOf(help).getNextStartedActivity();
            assertEquals(opens[i], next == null ? null : next.getComponent().getClassName());
            assertEquals(i < 2, help.isFinishing());
        }
    }
}
