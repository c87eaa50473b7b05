/*
 * Robolectric tests for CXIOCenter's update check and billboard chain against the test platform
 * server. Each test starts the server through TestHost before any request, sets up a plain
 * Activity and initialises CXIOCenter with its Application. Results arrive through one
 * CallbackOnNext that writes "next" or "fail <msg>" into outcome. Dialogs are found by fragment
 * tag, and waitFor runs the main looper until the callback fires or a dialog shows. A dialog that
 * is showing while outcome is still null means the flow is waiting for the user. Error paths are
 * produced by closing the server port or answering with a bare status.
 */
package com.welbedex.io;

import static com.welbedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.TestHost;
import com.welbedex.io.data.remote.req.GetBillboardsParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The io library's update check and billboards, against the platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CXIOCenterTest {

    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Null means no callback yet; each helper resets it before starting a flow.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final CXIOCenter.CallbackOnNext callback = new CXIOCenter.CallbackOnNext() {
        @Override
        public void onNext() {
            outcome.set("next");
        }

        @Override
        public void onFail(String msg) {
            outcome.set("fail " + msg);
        }
    };

    @Before
    public void setUp() {
        // The server has to be running before CXIOCenter sends anything, so its base URL is in
        // place.
        TestHost.server();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        CXIOCenter.getInstance().onApplicationCreate(activity.getApplication());
    }

    /**
     * Fragment commits are asynchronous, so pending ones are run first; a dialog that has been
     * added but is not showing counts as absent.
     */
    private DialogFragment shown(String tag) {
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment : null;
    }

    private void checkUpdate(String gameKey) {
        // Resetting the outcome keeps the wait from passing on the previous check's result.
        outcome.set(null);
        CXIOCenter.getInstance().checkUpdate(activity, gameKey, callback);
        // This stops at the first sign of progress: a callback or a dialog waiting for the user.
        waitFor(() -> outcome.get() != null || shown("UpdateDialog") != null);
    }

    @Test
    public void checkUpdateOffersUpdateForcesItOrGoesOn() {
        // WDXDEMO offers an optional update, and cancelling it lets the flow continue.
        checkUpdate("WDXDEMO");
        DialogFragment dialog = shown("UpdateDialog");
        assertEquals("新版本已发布，更新后获得更流畅的体验", ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
        dialog.getDialog().findViewById(R.id.cancel).performClick();
        waitFor(() -> "next".equals(outcome.get()));

        // For WDXFORCE the cancel button is hidden, pressing update starts an ACTION_VIEW
        // download, and the dialog stays open with no callback.
        checkUpdate("WDXFORCE");
        dialog = shown("UpdateDialog");
        assertNull(outcome.get());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.cancel).getVisibility());
        dialog.getDialog().findViewById(R.id.positive).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://cdn.example/wdx/demo-v3.apk", download.getDataString());
        assertEquals(dialog, shown("UpdateDialog"));

        // The old dialog is dismissed so that shown() cannot find it again during the next check.
        dialog.dismiss();
        // WDXLATEST needs no update, so the callback fires and no dialog appears.
        checkUpdate("WDXLATEST");
        assertEquals("next", outcome.get());
        assertNull(shown("UpdateDialog"));
    }

    /** Installs the package that the server offers as the update, version 2, with metaData. */
    private void installUpdateTarget(Bundle metaData) {
        // Version 2 with the package name that the server offers, so this install is the one
        // compared with the offer.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.welbedex.demo.v2";
        installed.versionCode = 2;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.metaData = metaData;
        shadowOf(activity.getPackageManager()).installPackage(installed);
    }

    @Test
    public void updateAlreadyInstalledIsSkippedAndMissingReleaseTimeFails() {
        Bundle installedMeta = new Bundle();
        // With this release time the installed package counts as the offered update, so the check
        // continues without a dialog.
        installedMeta.putString(IOConstant.RELEASE_TIME, "t1735689600");
        installUpdateTarget(installedMeta);
        checkUpdate("WDXDEMO");
        assertEquals("next", outcome.get());
        assertNull(shown("UpdateDialog"));

        // an older release of the same version is not the one installed
        installedMeta.putString(IOConstant.RELEASE_TIME, "t1735600000");
        checkUpdate("WDXDEMO");
        assertFalse(shown("UpdateDialog") == null);
        shown("UpdateDialog").dismiss();

        // Removing the game's own release time makes the check fail. A null meta-data bundle fails
        // with the same message.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove(IOConstant.RELEASE_TIME);
        checkUpdate("WDXDEMO");
        assertEquals("fail releaseTime not found", outcome.get());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        checkUpdate("WDXDEMO");
        assertEquals("fail releaseTime not found", outcome.get());
    }

    @Test
    public void updateCheckWithAnErrorStatusFailsAndInstalledTargetWithoutMetaDataIsOffered() {
        // A 502 with no body gives the generic bad-result message instead of a network error.
        TestHost.answeringWith(502, () -> checkUpdate("WDXDEMO"));
        assertEquals("fail 返回结果错误", outcome.get());

        // A target without meta-data has no release time to compare, so the update is still
        // offered.
        installUpdateTarget(null);
        checkUpdate("WDXDEMO");
        assertFalse(shown("UpdateDialog") == null);
    }

    /** Shows the billboards for uid one after another, returning their titles. */
    private List<String> showBillboards(String uid) {
        startBillboards(uid);
        return clickThroughBillboards();
    }

    private void startBillboards(String uid) {
        GetBillboardsParams params = new GetBillboardsParams(activity, "WDXDEMO");
        params.setTiming(IOConstant.BILLBOARD_TIMING_LAUNCHED);
        outcome.set(null);
        CXIOCenter.getInstance().loadAndShowBillboard(activity, uid, params, callback);
    }

    /** Clicks OK on each billboard until the chain ends, returning their titles. */
    private List<String> clickThroughBillboards() {
        List<String> titles = new ArrayList<>();
        while (true) {
            // Each round ends with another dialog or with the chain's final callback.
            waitFor(() -> outcome.get() != null || shown("BillboardDialog") != null);
            DialogFragment dialog = shown("BillboardDialog");
            if (dialog == null) {
                assertEquals("next", outcome.get());
                return titles;
            }
            titles.add(((TextView) dialog.getDialog().findViewById(R.id.title)).getText().toString());
            ((Button) dialog.getDialog().findViewById(R.id.ok_btn)).performClick();
            // Each billboard is a new fragment, so waiting for a different instance, or for none,
            // moves the loop to the next one.
            waitFor(() -> shown("BillboardDialog") != dialog);
        }
    }

    @Test
    public void billboardsShowByFrequencyPerUid() {
        // Billboards are limited per uid: a second run for uid-a shows only the first one, while a
        // new uid sees all three.
        assertEquals(listOf("更新公告", "每日活动", "新手礼包"), showBillboards("uid-a"));
        assertEquals(listOf("更新公告"), showBillboards("uid-a"));
        assertEquals(listOf("更新公告", "每日活动", "新手礼包"), showBillboards("uid-b"));
    }

    @Test
    public void billboardsGoOnInTheActivityRecreatedUnderThem() {
        startBillboards("uid-r");
        waitFor(() -> shown("BillboardDialog") != null);
        // The showing billboard is restored in the recreated activity without ending the chain,
        // and the whole chain can then be clicked through.
        activity = controller.recreate().get();
        waitFor(() -> shown("BillboardDialog") != null);
        assertNull(outcome.get());
        assertEquals(listOf("更新公告", "每日活动", "新手礼包"), clickThroughBillboards());
    }

    @Test
    public void billboardLoadFailsWhenServerPortIsClosed() {
        // With the port closed the request cannot connect, so the failure carries the
        // connection-error text.
        TestHost.closePort();
        GetBillboardsParams params = new GetBillboardsParams(activity, "WDXDEMO");
        params.setTiming(IOConstant.BILLBOARD_TIMING_LAUNCHED);
        CXIOCenter.getInstance().loadAndShowBillboard(activity, "uid-c", params, callback);
        waitFor(() -> outcome.get() != null);
        assertEquals("fail 网络连接失败", outcome.get());
    }

    private static List<String> listOf(String... titles) {
        return java.util.Arrays.asList(titles);
    }
}
