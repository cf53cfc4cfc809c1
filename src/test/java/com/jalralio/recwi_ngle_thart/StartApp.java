package com.jalralio.recwi_ngle_thart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone does, under Robolectric: mvn -q test -Dtest=StartApp
 * It prints the screen that the launcher entry leads to, its buttons, and whether the promo shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        printButtons(screen.getWindow().getDecorView());
        boolean promo = screen.findViewById(R.id.viewMyA).getVisibility() == View.VISIBLE;
        System.out.println("Promo shows: " + promo + " (showFlag " + Ioxpalxhef.showFlag + ")");
    }

    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
