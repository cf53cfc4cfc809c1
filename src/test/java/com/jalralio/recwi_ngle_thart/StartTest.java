/*
 * Robolectric tests of the splash screen and the promo flag. One test compares the static fields
 * the splash fills with the served data document. Another stops the server and checks that the
 * splash still moves on without changing showFlag. A third sets showFlag by hand to check the
 * promo's visibility on the help and main screens.
 */
package com.jalralio.recwi_ngle_thart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReadsTheDataDocumentThenOpensTheMainScreen() throws Exception {
        Activity main = Host.launch();

        // Reading the same file the server serves gives the expected values without writing them
        // into the test.
        JSONObject document = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/data.json"))));
        assertTrue(main instanceof IolainActef);
        assertEquals(document.getString("showFlag"), Ioxpalxhef.showFlag);
        assertEquals(document.getString("imageLink"), Ioxpalxhef.imageLink);
        assertEquals(document.getString("adLink"), Ioxpalxhef.adLink);
    }

    @Test
    public void splashOpensTheMainScreenWhenTheServerIsDown() throws Exception {
        Host.start();
        // Starting and then stopping the server makes the splash's request fail, while Host.start
        // still sets up the Picasso provider.
        Host.stopServer();
        // Captured before the splash runs, because the failure path must leave the flag as it was.
        String showFlag = Ioxpalxhef.showFlag;

        Activity splash = Robolectric.buildActivity(Ioxpalxhef.class).setup().get();

        assertEquals(IolainActef.class.getName(), Host.nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(showFlag, Ioxpalxhef.showFlag);
    }

    @Test
    public void promoShowsForYesInAnyCaseAndOpensTheAdLink() throws Exception {
        Host.launch();
        // The mixed case "yES" checks that the flag is compared without regard to case.
        Ioxpalxhef.showFlag = "yES";
        Activity help = Robolectric.buildActivity(IoHowAcef.class).setup().get();

        View promo = help.findViewById(R.id.myMainview);
        assertEquals(View.VISIBLE, promo.getVisibility());
        promo.performClick();
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // adLink was filled from the data document during the launch above.
        assertEquals(Uri.parse(Ioxpalxhef.adLink), browser.getData());

        // "No" hides the promo on the main screen, and it also puts the flag back to its starting
        // value.
        Ioxpalxhef.showFlag = "No";
        Activity main = Robolectric.buildActivity(IolainActef.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.viewMyA).getVisibility());
    }
}
