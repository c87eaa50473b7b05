// The io library's example (com.welbedex.io), run in its host, Robolectric, against the platform server
// stand-in: from a plain Activity it starts CXIOCenter, checks for an update, shows the billboards, the
// agreement (asking the server before and after whether it has been updated) and privacy tips, reports a
// role event and makes one call by path, printing each result and the dialog that shows. While a dialog
// waits for the player it reads standard input: click <text> | back | screenshot <file.png>.
package com.welbedex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.CXIOCenter;
import com.welbedex.io.IOConstant;
import com.welbedex.io.data.remote.req.CheckUpdateParams;
import com.welbedex.io.data.remote.req.GetBillboardsParams;
import com.welbedex.io.data.remote.req.InitParams;
import com.welbedex.io.data.remote.req.ReportRoleEventParams;
import com.welbedex.io.data.remote.req.ThirdLoginParams;
import com.welbedex.io.data.remote.req.TokenParams;
import com.welbedex.io.data.remote.res.CheckAgreementUpdatedResult;
import com.welbedex.io.data.remote.res.CommonResult;
import com.welbedex.io.data.remote.res.InitResult;
import com.welbedex.io.data.remote.res.ReportRoleEventResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;
import com.welbedex.io.ui.agreement.AgreementTip1DialogFragment;
import com.welbedex.io.ui.privacy.PrivacyTip1DialogFragment;
import com.welbedex.io.util.UUIDSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IoExample {

    private static final String GAME_KEY = "WDXDEMO";

    public static void main(String[] args) {
        Screen.start(IoExample.class);
    }

    private Screen screen;
    private Activity activity;

    @Test
    public void run() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new Screen(activity);
        CXIOCenter io = CXIOCenter.getInstance();
        io.onApplicationCreate(activity.getApplication());
        screen.runUntil(io::isIOInitFinish, 5000);
        System.out.println("isIOInitFinish: true");

        InitResult init = call(cb -> ActionCenter.toInit(new InitParams(activity, GAME_KEY), cb));
        ThirdLoginParams login = new ThirdLoginParams(activity, GAME_KEY, 1);
        login.setChannelUid(UUIDSP.getUUID(activity));
        ThirdLoginResult user = call(cb -> ActionCenter.to3rdLogin(login, cb));
        System.out.println("login: uid " + user.getUid());

        step("checkUpdate", next -> io.checkUpdate(activity, GAME_KEY, next));

        GetBillboardsParams billboards = new GetBillboardsParams(activity, GAME_KEY);
        billboards.setToken(user.getToken());
        billboards.setTiming(IOConstant.BILLBOARD_TIMING_LAUNCHED);
        step("loadAndShowBillboard", next -> io.loadAndShowBillboard(activity, user.getUid(), billboards, next));

        TokenParams agreement = new TokenParams(activity, GAME_KEY);
        agreement.setToken(user.getToken());
        System.out.println("agreement update: " + agreementUpdated(agreement));
        AgreementTip1DialogFragment.show(activity, AgreementTip1DialogFragment.TYPE_FIRST,
                init.getGameAgreementHtmlUrl(), GAME_KEY, user.getToken());
        // a dialog that a click opens shows once the looper has run its transaction
        waitForPlayer(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return dialogFragments().isEmpty();
        });
        System.out.println("agreement: closed");
        // 同意 sends its request without a callback: ask until the server has it, for up to 2 s
        long end = System.currentTimeMillis() + 2000;
        boolean updated;
        do {
            updated = agreementUpdated(agreement);
        } while (updated && System.currentTimeMillis() < end);
        System.out.println("agreement update: " + updated);

        AtomicReference<Boolean> agreed = new AtomicReference<>(false);
        PrivacyTip1DialogFragment.show(activity, init.getGameAgreementHtmlUrl(), () -> agreed.set(true));
        waitForPlayer(agreed::get);
        System.out.println("privacy: onAgreed");

        ReportRoleEventParams event = new ReportRoleEventParams(activity, GAME_KEY);
        event.setGameAccount(user.getAccount());
        event.setRoleId("r1001");
        event.setRoleName("剑客");
        event.setRoleLevel(1);
        event.setServerId("s1");
        event.setReportType(IOConstant.ROLE_CHANGE_EVENT_ENTER_GAME);
        this.<ReportRoleEventResult>call(cb -> ActionCenter.toReportRoleEvent(event, cb));

        CheckUpdateParams update = new CheckUpdateParams(GAME_KEY, 1, 0);
        System.out.print("toUniversal update/check -> ");
        call(cb -> ActionCenter.toUniversal("update/check", update, cb));
    }

    private boolean agreementUpdated(TokenParams agreement) {
        return this.<CheckAgreementUpdatedResult>call(cb -> ActionCenter.toCheckAgreementUpdated(agreement, cb)).isUpdate();
    }

    /** Makes one server call and prints its result. */
    private <T extends CommonResult> T call(java.util.function.Consumer<ActionCenter.ResultCallback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new ActionCenter.ResultCallback<T>() {
            @Override
            public void onSuccess(T r) {
                result.set(r);
            }

            @Override
            public void onFailure(String message) {
                throw new IllegalStateException(message);
            }
        });
        screen.runUntil(() -> result.get() != null, 5000);
        System.out.println(result.get().getClass().getSimpleName() + ": " + result.get().getCode() + " " + result.get().getMessage());
        return result.get();
    }

    /** Runs one CXIOCenter call until its onNext or onFail, letting the player answer its dialogs. */
    private void step(String name, java.util.function.Consumer<CXIOCenter.CallbackOnNext> call) throws IOException {
        AtomicReference<String> outcome = new AtomicReference<>();
        call.accept(new CXIOCenter.CallbackOnNext() {
            @Override
            public void onNext() {
                outcome.set("onNext");
            }

            @Override
            public void onFail(String msg) {
                outcome.set("onFail " + msg);
            }
        });
        waitForPlayer(() -> outcome.get() != null);
        System.out.println(name + ": " + outcome.get());
    }

    /** Until done: prints the dialog that shows, then takes one line of input for it. */
    private void waitForPlayer(BooleanSupplier done) throws IOException {
        while (!screen.runUntil(done, 1000)) {
            for (DialogFragment fragment : dialogFragments()) {
                System.out.println("dialog: " + fragment.getClass().getSimpleName());
            }
            screen.play(Screen.readLine());
        }
    }

    private java.util.List<DialogFragment> dialogFragments() {
        java.util.List<DialogFragment> showing = new java.util.ArrayList<>();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                showing.add((DialogFragment) fragment);
            }
        }
        return showing;
    }
}
