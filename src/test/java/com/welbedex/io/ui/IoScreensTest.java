/*
 * Drives the io library's dialog fragments and pay page inside Robolectric activities, and makes
 * ActionCenter requests against the server that TestHost provides. Every request goes through
 * call, which blocks with waitFor until the callback delivers a result. Dialogs are found by
 * fragment tag through shown, which flushes pending fragment transactions first so that a dialog
 * just shown or just dismissed is seen correctly. The agreement tests need a token from login. The
 * pay-page test needs orders from placeOrder whose state is set on the server before the page is
 * opened.
 */
package com.welbedex.io.ui;

import static com.welbedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbedex.TestHost;
import com.welbedex.io.ActionCenter;
import com.welbedex.io.IOConstant;
import com.welbedex.io.R;
import com.welbedex.io.data.model.Order;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.req.ReportRoleEventParams;
import com.welbedex.io.data.remote.req.ThirdLoginParams;
import com.welbedex.io.data.remote.req.TokenParams;
import com.welbedex.io.data.remote.res.CheckAgreementUpdatedResult;
import com.welbedex.io.data.remote.res.CommonResult;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.data.remote.res.ReportRoleEventResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;
import com.welbedex.io.ui.agreement.AgreementTip1DialogFragment;
import com.welbedex.io.ui.privacy.PrivacyTip1DialogFragment;
import com.welbedex.io.ui.share.ShareActivity;
import com.welbedex.io.ui.share.SharePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The io library's screens (agreement, privacy, payment page) and the server calls that only a
 * game makes, against the platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IoScreensTest {

    /**
     * Plain host activity, rebuilt before each test. It owns the fragment manager the dialogs
     * attach to and is the context passed to every request's params.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Called for its effect alone, before the activity and any request; the server object is
        // fetched again wherever a test needs it.
        TestHost.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Turns an asynchronous ActionCenter call into a blocking one. The consumer receives a
     * callback that stores the result, and the method polls until a non-null result appears.
     * onFailure throws an AssertionError that carries the failure message.
     */
    private <T extends CommonResult> T call(Consumer<ActionCenter.ResultCallback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new ActionCenter.ResultCallback<T>() {
            @Override
            public void onSuccess(T r) {
                result.set(r);
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        });
        // Null is what marks "not yet answered", so an onSuccess that delivered null would keep
        // this waiting.
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Returns the dialog of the DialogFragment under this tag only if the fragment exists, has a
     * dialog and that dialog is showing. Otherwise it returns null, which is how the tests assert
     * that a dialog was dismissed.
     */
    private Dialog shown(String tag) {
        // Show and dismiss are committed asynchronously. Without this flush, findFragmentByTag
        // could miss a fragment just shown or still find one just dismissed.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment.getDialog() : null;
    }

    /**
     * Logs in through the third-party login with a channel uid built from System.nanoTime, so each
     * call presents a uid not used earlier in the run. The token is what the agreement calls
     * identify the user by.
     */
    private String login() {
        ThirdLoginParams params = new ThirdLoginParams(activity, "WDXDEMO", 1);
        params.setChannelUid("device-" + System.nanoTime());
        ThirdLoginResult user = this.<ThirdLoginResult>call(cb -> ActionCenter.to3rdLogin(params, cb));
        return user.getToken();
    }

    /**
     * Asks the server whether the agreement still needs accepting for this token. The tests expect
     * true before the user agrees and false afterwards.
     */
    private boolean agreementUpdated(String token) {
        TokenParams params = new TokenParams(activity, "WDXDEMO");
        params.setToken(token);
        return this.<CheckAgreementUpdatedResult>call(cb -> ActionCenter.toCheckAgreementUpdated(params, cb)).isUpdate();
    }

    @Test
    public void agreementTipAgreedDirectly() {
        String token = login();
        // The user starts with the update flag set, so the later false can only come from the
        // positive click.
        assertTrue(agreementUpdated(token));
        AgreementTip1DialogFragment.show(activity, AgreementTip1DialogFragment.TYPE_UPDATE, "https://cdn.example/a.html", "WDXDEMO", token);
        Dialog tip = shown("AgreementTip1");
        assertEquals("协议更新提示", ((TextView) tip.findViewById(R.id.title)).getText().toString());
        tip.findViewById(R.id.positive).performClick();
        assertNull(shown("AgreementTip1"));
        // Polled rather than asserted once, because the agreement is reported asynchronously after
        // the click.
        waitFor(() -> !agreementUpdated(token));
    }

    @Test
    public void agreementDetailsDeclinedThenAgreed() {
        String token = login();
        AgreementTip1DialogFragment.show(activity, AgreementTip1DialogFragment.TYPE_FIRST, "https://cdn.example/a.html", "WDXDEMO", token);
        // Cancelling the first tip replaces it with the detail dialog, whose WebView has loaded
        // the agreement URL passed to show.
        shown("AgreementTip1").findViewById(R.id.cancel).performClick();
        assertNull(shown("AgreementTip1"));
        Dialog detail = shown("AgreementDetail");
        assertEquals("https://cdn.example/a.html", shadowOf((WebView) detail.findViewById(R.id.content_wb)).getLastLoadedUrl());

        // Declining the details opens a second tip. Closing that tip leaves the same detail dialog
        // showing and the flag still set, so declining on its own never records agreement.
        detail.findViewById(R.id.cancel).performClick();
        shown("AgreementTip2").findViewById(R.id.close).performClick();
        assertNull(shown("AgreementTip2"));
        assertEquals(detail, shown("AgreementDetail"));
        assertTrue(agreementUpdated(token));

        detail.findViewById(R.id.positive).performClick();
        assertNull(shown("AgreementDetail"));
        waitFor(() -> !agreementUpdated(token));
    }

    @Test
    public void privacyTipAgreedDirectlyOrAfterDetails() {
        // Set by the agree callback. getAndSet resets it, so the second round starts from false.
        AtomicBoolean agreed = new AtomicBoolean();
        PrivacyTip1DialogFragment.show(activity, "https://cdn.example/p.html", () -> agreed.set(true));
        shown("PrivacyTip1").findViewById(R.id.positive).performClick();
        assertTrue(agreed.getAndSet(false));

        PrivacyTip1DialogFragment.show(activity, "https://cdn.example/p.html", () -> agreed.set(true));
        // Cancel leads to the detail dialog, the detail's cancel leads to PrivacyTip2 with the
        // refusal message, and closing that tip returns to the open detail without calling the
        // callback.
        shown("PrivacyTip1").findViewById(R.id.cancel).performClick();
        assertNull(shown("PrivacyTip1"));
        Dialog detail = shown("PrivacyDetail");
        detail.findViewById(R.id.cancel).performClick();
        Dialog refused = shown("PrivacyTip2");
        assertEquals(activity.getString(R.string.cx_privacy_tip_c_message),
                ((TextView) refused.findViewById(R.id.message)).getText().toString());
        refused.findViewById(R.id.close).performClick();
        assertFalse(agreed.get());
        detail.findViewById(R.id.positive).performClick();
        assertNull(shown("PrivacyDetail"));
        assertTrue(agreed.get());
    }

    /**
     * Runs a ShareActivity through its full lifecycle with the game key, an Order holding only
     * orderId, and a pay URL on the local host that carries the same id. The page's outcome is
     * read afterwards from its result code and result intent.
     */
    private ShareActivity payPage(String orderId) {
        Order order = new Order();
        order.setOrderId(orderId);
        Intent intent = new Intent(activity, ShareActivity.class)
                .putExtra(SharePresenter.EXTRA_GAME_KEY, "WDXDEMO")
                .putExtra(SharePresenter.EXTRA_ORDER, order)
                .putExtra(SharePresenter.EXTRA_URL, "http://127.0.0.1/pay/page?order_id=" + orderId);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Places an order of price 600 for a fixed game account and returns the order id the server
     * assigned.
     */
    private String placeOrder() {
        PaymentParams params = new PaymentParams(activity, "WDXDEMO", "wdx_u1");
        params.setPrice("600");
        return this.<PreOrderResult>call(cb -> ActionCenter.toGetPayInfo(params, cb)).getOrderId();
    }

    @Test
    public void payPageEndsWithTheOrdersStateOnLinkOrBack() {
        String paid = placeOrder();
        TestHost.server().markOrder(paid, IOConstant.PAY_STATE_SUCCESS);
        // The page opens for a placeholder id. The order id in the result comes from the
        // custom-scheme link that follows, as the assert on the result intent shows.
        ShareActivity page = payPage("placeholder");
        WebView web = page.findViewById(R.id.content_wb);
        // The link carries the order id as host and the state as a query. Following it finishes
        // the page with RESULT_OK and the paid order.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cxwdxdemo://" + paid + "?state=2");
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(paid, ((Order) shadowOf(page).getResultIntent().getParcelableExtra(SharePresenter.EXTRA_ORDER)).getOrderId());

        String failed = placeOrder();
        TestHost.server().markOrder(failed, IOConstant.PAY_STATE_FAIL);
        page = payPage(failed);
        // Leaving through the back button while the order is marked failed gives RESULT_CANCELED.
        page.findViewById(R.id.back).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

        // An id the server does not know gives RESULT_FIRST_USER and a toast with the server's
        // message.
        page = payPage("WDX-UNKNOWN");
        page.onBackPressed();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(page).getResultCode());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        ShareActivity refused = payPage(failed);
        // The back press and the wait for finishing both run inside the block passed with 502, so
        // whatever the page sends on leaving falls within it. The result is RESULT_FIRST_USER with
        // a toast different from the unknown-order case.
        TestHost.answeringWith(502, () -> {
            refused.onBackPressed();
            waitFor(refused::isFinishing);
        });
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(refused).getResultCode());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleEventIsReportedAndUniversalCallReachesItsPath() {
        ReportRoleEventParams event = new ReportRoleEventParams(activity, "WDXDEMO");
        event.setRoleId("r1001");
        event.setRoleLevel(12);
        event.setReportType(IOConstant.ROLE_CHANGE_EVENT_ROLE_UPGRADE);
        assertEquals(200, this.<ReportRoleEventResult>call(cb -> ActionCenter.toReportRoleEvent(event, cb)).getCode());
        // The tests read the newest entries rather than fixed indexes, so events stored before
        // this test do not matter.
        List<JsonObject> events = TestHost.server().roleEvents();
        assertEquals("r1001", events.get(events.size() - 1).get("role_id").getAsString());
        assertEquals(12, events.get(events.size() - 1).get("role_level").getAsInt());
        event.setReportType(IOConstant.ROLE_CHANGE_EVENT_QUIT_GAME);
        assertEquals(200, this.<ReportRoleEventResult>call(cb -> ActionCenter.toReportRoleEvent(event, cb)).getCode());
        events = TestHost.server().roleEvents();
        // The same params object is sent again with only the report type changed, so the two
        // newest stored events must differ in report_type.
        assertNotEquals(events.get(events.size() - 2).get("report_type"), events.get(events.size() - 1).get("report_type"));

        // toUniversal posts a map of fields to the given path. An unknown order comes back through
        // onSuccess with code 404, so call does not fail on it.
        CommonResult query = this.<CommonResult>call(cb -> ActionCenter.toUniversal("app/sdk/v1/pay/query",
                Collections.singletonMap("order_id", "WDX-UNKNOWN"), cb));
        assertEquals(404, query.getCode());
    }
}
