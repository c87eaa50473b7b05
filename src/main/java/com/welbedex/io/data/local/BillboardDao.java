/*
 * Declares the queries over the billboards table that stores seen billboards: an insert that
 * replaces on conflict, a lookup by id, and lists filtered by frequency or showed date. Each list
 * query comes in two forms, one for a given user and one for rows with no user.
 */
package com.welbedex.io.data.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.welbedex.io.data.model.BillboardEntity;

import java.util.List;

@Dao
public interface BillboardDao {
    /**
     * Every entity in one call is written; a row that conflicts with an existing one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBillboards(BillboardEntity... billboards);

    @Query("select * from billboards where id = :id")
    BillboardEntity getBillboard(int id);

    /**
     * SQL's = never matches NULL, so a null userUid here returns an empty list; the IsNull
     * variants below cover rows stored without a user.
     */
    @Query("select * from billboards where frequency = :frequency and userUid = :userUid")
    List<BillboardEntity> getBillboardsByFrequencyAndUid(String userUid, String frequency);

    /**
     * date must be in the exact string form it was stored in, since it is compared as text.
     */
    @Query("select * from billboards where showedDate = :date and userUid = :userUid")
    List<BillboardEntity> getBillboardsByDateAndUid(String userUid, String date);

    @Query("select * from billboards where frequency = :frequency and userUid is null")
    List<BillboardEntity> getBillboardsByFrequencyAndUidIsNull(String frequency);

    @Query("select * from billboards where showedDate = :date and userUid is null")
    List<BillboardEntity> getBillboardsByDateAndUidIsNull(String date);


}
