/*
 * Checks the consent screen that the launcher activity shows on start, with every test launching
 * through LaunchApp.launch so the manifest's launch intent picks the activity under test. The
 * tests share state only through the default SharedPreferences flag, which each test starts
 * without unless it writes it first. Button clicks are posted, so each click is followed by idling
 * the main looper before the results are read.
 */
package org.cocos2d.chooseSkillLive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ScrollView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four jobs of the consent screen, each started from the launch intent. */
@RunWith(RobolectricTestRunner.class)
public class emptyTest {
    /**
     * The tests read and preset the flag under this name, so it has to match the key the launch
     * activity reads and writes.
     */
    private static final String AGREED_KEY = "agreed_to_privacy_policy";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a dialog button and runs the click that it posts to the main looper. */
    private static void click(int button) {
        latestDialog().getButton(button).performClick();
        // Without idling, the posted click has not run yet when the caller checks preferences or
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStartedGameAndFinished(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Comparing class names keeps the check independent of any extras or flags on the intent.
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsDialogThatBackCannotDismiss() throws Exception {
        Activity activity = LaunchApp.launch();
        AlertDialog dialog = latestDialog();
        assertEquals("隐私协议", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getView() instanceof ScrollView);
        assertEquals("同意并阅读", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.onBackPressed();
        // The dialog still showing and the activity not finishing after a back press shows that
        // the dialog cannot be cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeStoresFlagStartsGameAndFinishes() throws Exception {
        // With this on, starting an activity that the manifest does not declare throws, so this
        // test also checks that the game activity is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = LaunchApp.launch();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean(AGREED_KEY, false));
        assertStartedGameAndFinished(activity);
    }

    @Test
    public void declineFinishesWithoutGameAndNextLaunchAsksAgain() throws Exception {
        Activity activity = LaunchApp.launch();
        AlertDialog first = latestDialog();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Uses contains rather than getBoolean because declining must leave the key absent, not
        // store false.
        assertFalse(prefs().contains(AGREED_KEY));
        LaunchApp.launch();
        // A second launch builds a fresh activity, so a different dialog object shows that the
        // consent question is asked again.
        assertNotSame(first, latestDialog());
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void launchAfterAgreeingGoesStraightToGame() throws Exception {
        // commit writes synchronously, so the flag is stored before the launched activity reads
        // it.
        prefs().edit().putBoolean(AGREED_KEY, true).commit();
        Activity activity = LaunchApp.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertStartedGameAndFinished(activity);
    }
}
