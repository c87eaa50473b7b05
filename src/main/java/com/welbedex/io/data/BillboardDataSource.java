/*
 * Decides which billboards a user should see and records the ones that have been shown. A load
 * fetches billboards from the server and filters them against this user's seen records in the
 * local database. It moves from the network executor to the disk executor for the database reads,
 * then to the main thread for the callback. updateShowedBillboard trims the shared list at once
 * and writes a seen record on the disk executor. Later loads read those records back to skip
 * once-a-day and only-once entries.
 */
package com.welbedex.io.data;

import android.content.Context;
import android.util.Log;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.AppExecutors;
import com.welbedex.io.IOConstant;
import com.welbedex.io.WelbeDexService;
import com.welbedex.io.data.local.BillboardDao;
import com.welbedex.io.data.local.CXDatabase;
import com.welbedex.io.data.model.BillboardEntity;
import com.welbedex.io.data.remote.req.GetBillboardsParams;
import com.welbedex.io.data.remote.res.GetBillboardsResult;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillboardDataSource {
    private static final String TAG = "BillboardDataSource";
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built object.
     */
    private static volatile BillboardDataSource INSTANCE;
    private BillboardDao billboardDao;
    private WelbeDexService client;
    /**
     * Cleared and refilled by each load and trimmed by updateShowedBillboard. Callers of
     * getBillboardsToShow get this same list, not a copy; it is copied on each change so that
     * the network, disk and main threads can share it.
     */
    List<BillboardEntity> billboardsToShow = new CopyOnWriteArrayList<>();

    /**
     * Private, so getInstance is the only way to obtain one, wired to the app database's DAO and
     * the shared network client.
     */
    private BillboardDataSource(BillboardDao billboardDao, WelbeDexService welbeDexService) {
        this.billboardDao = billboardDao;
        this.client = welbeDexService;
    }

    public static BillboardDataSource getInstance(Context context) {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (INSTANCE == null) {
            synchronized (BillboardDataSource.class) {
                if (INSTANCE == null) {
                    CXDatabase db = CXDatabase.getInstance(context);
                    INSTANCE = new BillboardDataSource(db.billboardDao(), ActionCenter.getClient());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the live shared list, so later loads and updateShowedBillboard calls change what a
     * caller already holding it sees.
     */
    public List<BillboardEntity> getBillboardsToShow() {
        return billboardsToShow;
    }

    /**
     * Runs asynchronously and reports through callback on the main thread. If the call was
     * cancelled, neither callback method runs. uid selects whose seen records filter the result.
     */
    public void loadBillboards(String uid, GetBillboardsParams params, LoadCallback callback) {
        Runnable runnable = () -> {
            // The list is emptied before the request is sent, so until the response is handled
            // getBillboardsToShow returns an empty list.
            billboardsToShow.clear();
            client.doGetBillboards(params).enqueue(new Callback<GetBillboardsResult>() {
                @Override
                public void onResponse(Call<GetBillboardsResult> call, Response<GetBillboardsResult> response) {
                    // Handling moves to the disk executor because the seen-record lookups below
                    // query the database synchronously, which Room refuses on the main thread by
                    // default.
                    AppExecutors.getInstance().diskIO().execute(() -> {
                        if (!call.isCanceled()) {
                            GetBillboardsResult result = response.body();
                            // Retrofit leaves the body null for a non-success status, so such a
                            // response ends the load as a failure with the list still empty.
                            if (result == null) {
                                AppExecutors.getInstance().mainThread().execute(() -> callback.onFail("返回结果错误"));
                                return;
                            }

                            List<BillboardEntity> billboards = result.getBillboards();
                            Set<Integer> todayShowedSet = getTodayBillboardsIdFromDBSync(uid);
                            Set<Integer> onlyOnceShowedSet = getOnlyOnceBillboardsIdFromDBSync(uid);
                            // Example: id 1 is always, id 2 is once-a-day and in today's set, id 3
                            // is only-once and not yet seen; the list becomes [1, 3].
                            for (BillboardEntity billboard : billboards) {
                                String frequency = billboard.getFrequency();
                                int id = billboard.getId();
                                // The constant is the receiver of equals, so a null frequency is
                                // safe and falls through every branch. A billboard whose frequency
                                // matches none of the three is never shown.
                                if (IOConstant.BILLBOARD_FREQUENCY_ALWAYS.equals(frequency)) {
                                    billboardsToShow.add(billboard);
                                } else if (IOConstant.BILLBOARD_FREQUENCY_ONCE_A_DAY.equals(frequency)
                                        && !todayShowedSet.contains(id)) {
                                    billboardsToShow.add(billboard);
                                } else if (IOConstant.BILLBOARD_FREQUENCY_ONLY_ONCE.equals(frequency)
                                        && !onlyOnceShowedSet.contains(id)) {
                                    billboardsToShow.add(billboard);
                                }
                            }

                            AppExecutors.getInstance().mainThread().execute(() -> {
                                // The callback receives the shared list itself, not a snapshot.
                                callback.onSuccess(billboardsToShow);
                            });

                        }
                    });
                }

                @Override
                public void onFailure(Call<GetBillboardsResult> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    // A cancelled call only writes the error log and reports nothing.
                    if (!call.isCanceled()) {
                        AppExecutors.getInstance().mainThread().execute(() -> callback.onFail("网络连接失败"));
                    }

                }
            });

        };
        AppExecutors.getInstance().networkIO().execute(runnable);
    }


    /**
     * Removes only the first entry with the same id from the in-memory list, then records the
     * billboard as seen today for uid so later loads filter it out.
     */
    public void updateShowedBillboard(BillboardEntity billboard, String uid) {
        for (int i = 0; i < billboardsToShow.size(); i++) {
            BillboardEntity bb = billboardsToShow.get(i);
            if (bb.getId() == billboard.getId()) {
                billboardsToShow.remove(i);
                break;
            }
        }
        Runnable runnable = () -> {
            // The caller's entity itself is stamped with uid and today's date before being stored.
            // The REPLACE insert overwrites any conflicting row.
            billboard.setUserUid(uid);
            billboard.setShowedDate(getTodayDateStr());
            billboardDao.insertBillboards(billboard);
        };
        AppExecutors.getInstance().diskIO().execute(runnable);
    }

    // call it inside io thread.
    final Set<Integer> getTodayBillboardsIdFromDBSync(String uid) {
        List<BillboardEntity> todayBillboards = loadTodayBillboardsFromDBSync(uid);
        Set<Integer> idSet = new HashSet<>();
        for (BillboardEntity ele : todayBillboards) {
            idSet.add(ele.getId());
        }
        return idSet;
    }

    // call it inside io thread.
    final Set<Integer> getOnlyOnceBillboardsIdFromDBSync(String uid) {
        List<BillboardEntity> billboardEntities = loadOnlyOnceBillboardsFromDBSync(uid);
        Set<Integer> idSet = new HashSet<>();
        for (BillboardEntity ele : billboardEntities) {
            idSet.add(ele.getId());
        }
        return idSet;
    }


    private List<BillboardEntity> loadTodayBillboardsFromDBSync(String uid) {
        return billboardDao.getBillboardsByDateAndUid(uid, getTodayDateStr());
    }

    private List<BillboardEntity> loadOnlyOnceBillboardsFromDBSync(String uid) {
        return billboardDao.getBillboardsByFrequencyAndUid(uid, IOConstant.BILLBOARD_FREQUENCY_ONLY_ONCE);
    }

    private String getTodayDateStr() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the + 1. No field is zero-padded, so the string is
        // year-month-day with one-digit months and days left as single digits.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public interface LoadCallback {
        void onSuccess(List<BillboardEntity> billboards);

        void onFail(String reason);
    }



}
