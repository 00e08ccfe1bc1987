package com.talnoria.tjr_driver.staticmethod;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnoria.driver.R;

/**
 * Screen switching shared by the host activity and the fragments, and the reading of typed amounts.
 */
public class CommonMethods {

    /**
     * Replaces whatever is in frame_container and adds to the back stack, so Back returns to the
     * previous screen. MainActivity.onBackPressed counts on these back stack entries.
     */
    public static void showFragment(Fragment fragment, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.addToBackStack(null);
        ft.attach(fragment);
        ft.commit();
    }

    /**
     * The typed amount, or 0 for text that is no number, such as a lone "." or "-", so that the
     * caller's zero check refuses it.
     */
    public static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
