/*
 * Coordinates the SDK's client-side startup steps on one lazily created singleton.
 * onApplicationCreate must run first: it starts device-id collection through MiitHelper and
 * creates the BillboardDataSource that the billboard flow reads, which would otherwise be null.
 * isIOInitFinish lets callers poll until MiitHelper finishes or a wait cap passes.
 * loadAndShowBillboard fetches billboards and then shows them one after another. checkUpdate asks
 * the server whether an update applies and shows a dialog when one does. Both flows report through
 * CallbackOnNext, where onNext means continue and onFail carries a message.
 */
package com.welbedex.io;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.welbedex.io.data.BillboardDataSource;
import com.welbedex.io.data.model.BillboardEntity;
import com.welbedex.io.data.remote.req.CheckUpdateParams;
import com.welbedex.io.data.remote.req.GetBillboardsParams;
import com.welbedex.io.data.remote.res.CheckUpdateResult;
import com.welbedex.io.ui.billboard.BillboardDialogFragment;
import com.welbedex.io.ui.update.UpdateDialogFragment;
import com.welbedex.io.util.MiitHelper;

import java.util.List;

/**
 * 渠道 SDK 服务本地 <br>
 */
public class CXIOCenter {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile CXIOCenter instance;

    private BillboardDataSource billboardDataSource;
    private String uid;

    private CXIOCenter() {
    }

    public static CXIOCenter getInstance() {
        if (instance == null) {
            synchronized (CXIOCenter.class) {
                // Checked again under the lock, because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new CXIOCenter();
                }
            }
        }
        return instance;
    }

    public void onApplicationCreate(Application application) {
        new MiitHelper().getDeviceIds(application);
        billboardDataSource = BillboardDataSource.getInstance(application);
    }

    /**
     * The first call stamps the time. From then on it returns true once MiitHelper reports it is
     * done, or once more than LONGEST_WAIT_INIT_TIME has passed since that stamp. For example, a
     * first call at 10000 ms stores 10000; a call at 11600 ms gives 1600 > 1500 and returns true
     * even if MiitHelper is unfinished.
     */
    public boolean isIOInitFinish() {
        Log.d(TAG, "isIOInitFinish: " + MiitHelper.getOAID());
        long nowTime = System.currentTimeMillis();
        if (initFinishFirstAsk == 0) {
            initFinishFirstAsk = nowTime;
        }
        return MiitHelper.isInitFinish() || nowTime - initFinishFirstAsk > LONGEST_WAIT_INIT_TIME;
    }

    /**
     * onNext tells the caller the step is done and the next step can start; onFail ends the step
     * with a message.
     */
    public interface CallbackOnNext {
        void onNext();

        void onFail(String msg);
    }

    /**
     * Stores uid for the recursive showBillboard calls, which mark each shown billboard under it.
     * The list passed to onSuccess is ignored, because showBillboard rereads the pending list from
     * the data source.
     */
    public void loadAndShowBillboard(final Activity activity, String uid, GetBillboardsParams params, final CallbackOnNext callback) {
        this.uid = uid;
        billboardDataSource.loadBillboards(uid, params, new BillboardDataSource.LoadCallback() {
            @Override
            public void onSuccess(List<BillboardEntity> billboardEntityList) {
                showBillboard(activity, callback);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * Shows one billboard at a time; dismissing it recurses here, with the activity that the
     * dialog is in by then, to pick the next one, and onNext fires only when none are left. The
     * billboard is marked shown right after the dialog is queued, so the next call's list no
     * longer contains it.
     */
    private void showBillboard(final Activity activity, final CallbackOnNext callback) {
        List<BillboardEntity> billboardsToShow = billboardDataSource.getBillboardsToShow();
        Log.d(TAG, "showBillboard: billboardsToShow-->" + billboardsToShow);
        if (billboardsToShow.isEmpty()) {
            callback.onNext();
            return;
        }
        // Only the first pending entry is shown, in whatever order getBillboardsToShow returns.
        final BillboardEntity billboardToShow = billboardsToShow.get(0);
        AppExecutors.getInstance().mainThread().execute(() -> BillboardDialogFragment.show(activity, billboardToShow, shownIn -> showBillboard(shownIn, callback)));
        billboardDataSource.updateShowedBillboard(billboardToShow, uid);
    }

    /**
     * Reads this app's version code and release-time meta-data, asks the server, and then either
     * continues the flow or shows the update dialog.
     */
    public void checkUpdate(final Activity activity, String channel, final CallbackOnNext callback) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            int versionCode = info.versionCode;
            ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle appMeta = appInfo.metaData;
            String releaseTimeStr = appMeta == null ? null : appMeta.getString(IOConstant.RELEASE_TIME);
            // Without the release-time meta-data the server is not contacted and the step fails.
            if (TextUtils.isEmpty(releaseTimeStr)) {
                callback.onFail("releaseTime not found");
                return;
            }
            // The first character of the meta-data value is dropped before parsing; for example
            // "r42" becomes 42.
            long releaseTime = Long.parseLong(releaseTimeStr.substring(1));

            ActionCenter.toCheckUpdate(new CheckUpdateParams(channel, versionCode, releaseTime), new ActionCenter.ResultCallback<CheckUpdateResult>() {
                @Override
                public void onSuccess(CheckUpdateResult result) {
                    if (result == null) {
                        callback.onFail("返回结果错误");
                        return;
                    }
                    int code = result.getCode();
                    String packageName = result.getPackageName();
                    int versionCode = result.getVersionCode();
                    long releaseTime = result.getReleaseTime();
                    // A null result, as with an error status, fails; any non-success code, no
                    // update flag, or the target already installed with matching version and
                    // release time all simply continue the flow.
                    if (code != IOConstant.RESPONSE_CODE_SUCCESS || !result.isUpdate()
                            || hasInstalled(activity, packageName, versionCode, releaseTime)) {
                        callback.onNext();
                        return;
                    }
                    boolean isForce = result.isForce();
                    String updateTip = result.getUpdateTip();
                    String url = result.getUrl();
                    // callback::onNext is handed to the dialog, so the flow continues only when
                    // the dialog invokes it; the force flag, tip and URL go to the dialog
                    // unchanged.
                    UpdateDialogFragment.show(activity, isForce, updateTip, url, callback::onNext);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFail(message);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            callback.onFail(e.getMessage());
        }
    }

    /**
     * The arguments come from the server reply, whatever the parameter names say. Returns true
     * only when that package is installed and both its version code and its release time match. A
     * missing or unparsable release time on the installed app counts as 0, so it matches a server
     * release time of 0.
     */
    private boolean hasInstalled(Context context, String localPackageName, int localVersionCode, long localReleaseTime) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(localPackageName, 0);
            ApplicationInfo appInfo = pm.getApplicationInfo(localPackageName, PackageManager.GET_META_DATA);
            Bundle appMeta = appInfo.metaData;
            String releaseTimeStr = appMeta == null ? null : appMeta.getString(IOConstant.RELEASE_TIME);
            int versionCode = info.versionCode;
            if (localVersionCode != versionCode) {
                return false;
            }
            long releaseTime = 0;
            if (!TextUtils.isEmpty(releaseTimeStr)) {
                try {
                    releaseTime = Long.parseLong(releaseTimeStr.substring(1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return localReleaseTime == releaseTime;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // Reached when the package is not installed.
        return false;
    }

    private static final long LONGEST_WAIT_INIT_TIME = 1500L;//最长等待IO初始化完成的时间
    private static final String TAG = "CXIOCenter";

    /**
     * Zero means no one has asked yet; only isIOInitFinish writes this field.
     */
    long initFinishFirstAsk;

}
