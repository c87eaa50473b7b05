/*
 * Implements BillboardDao on top of a RoomDatabase. Inserts bind every BillboardEntity field to a
 * prepared INSERT OR REPLACE statement inside one transaction. Each query binds its arguments to a
 * pooled RoomSQLiteQuery, runs it, and copies each cursor row into a new BillboardEntity through
 * its setters. Column positions are looked up by name once per query, so the table's physical
 * column order does not matter. Every query closes its cursor and releases its statement in a
 * finally block, including when mapping throws.
 */
package com.welbedex.io.data.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbedex.io.data.model.BillboardEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillboardDao_Impl implements BillboardDao {
  // The database every statement here runs against; also given to the insertion adapter.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertBillboards call.
  private final EntityInsertionAdapter<BillboardEntity> __insertionAdapterOfBillboardEntity;

  public BillboardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies only the SQL text and the per-entity binding; the actual
    // writes happen when insertBillboards calls insert.
    this.__insertionAdapterOfBillboardEntity = new EntityInsertionAdapter<BillboardEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in the listed column order. bind must fill positions 1 to 10 in that
        // same order, so adding a column means changing both places.
        return "INSERT OR REPLACE INTO `billboards` (`id`,`title`,`htmlContent`,`txtContent`,`buttonTxt`,`theme`,`priority`,`frequency`,`userUid`,`showedDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillboardEntity value) {
        // Id and priority are bound as numbers with no null check. Each text field is bound as SQL
        // NULL when absent rather than being passed to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getHtmlContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHtmlContent());
        }
        if (value.getTxtContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTxtContent());
        }
        if (value.getButtonTxt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getButtonTxt());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTheme());
        }
        stmt.bindLong(7, value.getPriority());
        if (value.getFrequency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFrequency());
        }
        // userUid and showedDate are the fields the per-user and per-date queries match on.
        // BillboardDataSource sets both before it inserts.
        if (value.getUserUid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserUid());
        }
        if (value.getShowedDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShowedDate());
        }
      }
    };
  }

  @Override
  public void insertBillboards(BillboardEntity... billboards) {
    __db.assertNotSuspendingTransaction();
    // All entities from one call share one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      // With no arguments nothing is inserted and the empty transaction still commits.
      __insertionAdapterOfBillboardEntity.insert(billboards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BillboardEntity getBillboard(int id) {
    final String _sql = "select * from billboards where id = ?";
    // Takes a statement from a shared pool sized for one argument. The release in finally returns
    // it, so it must not be kept past this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails if a column is absent from the result, so a schema change that
      // drops a column fails here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
      final int _cursorIndexOfTxtContent = CursorUtil.getColumnIndexOrThrow(_cursor, "txtContent");
      final int _cursorIndexOfButtonTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTxt");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
      final int _cursorIndexOfShowedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showedDate");
      final BillboardEntity _result;
      // Only the first matching row is mapped and any further rows are ignored. When no row
      // matches, the method returns null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new BillboardEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpHtmlContent;
        _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        _result.setHtmlContent(_tmpHtmlContent);
        final String _tmpTxtContent;
        _tmpTxtContent = _cursor.getString(_cursorIndexOfTxtContent);
        _result.setTxtContent(_tmpTxtContent);
        final String _tmpButtonTxt;
        _tmpButtonTxt = _cursor.getString(_cursorIndexOfButtonTxt);
        _result.setButtonTxt(_tmpButtonTxt);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        _result.setTheme(_tmpTheme);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _result.setFrequency(_tmpFrequency);
        final String _tmpUserUid;
        _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
        _result.setUserUid(_tmpUserUid);
        final String _tmpShowedDate;
        _tmpShowedDate = _cursor.getString(_cursorIndexOfShowedDate);
        _result.setShowedDate(_tmpShowedDate);
      } else {
        _result = null;
      }
      // The entity is built completely before it is returned, so the caller never sees a
      // half-filled object.
      return _result;
    } finally {
      // Runs on both normal return and exception, so a failed mapping leaks neither the cursor nor
      // the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillboardEntity> getBillboardsByDateAndUid(String userUid, String date) {
    // Placeholders are bound in the order they appear in the SQL: date first, then userUid. That
    // is the reverse of the method's parameter order.
    final String _sql = "select * from billboards where showedDate = ? and userUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null date binds NULL, and showedDate = NULL is never true, so the result is an empty list
    // rather than rows with no date.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    // Same rule for the user: a null userUid yields no rows, even for rows whose userUid is NULL.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read fully below while the pooled statement is still held, and both are freed
    // only after the list is built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
      final int _cursorIndexOfTxtContent = CursorUtil.getColumnIndexOrThrow(_cursor, "txtContent");
      final int _cursorIndexOfButtonTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTxt");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
      final int _cursorIndexOfShowedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showedDate");
      // Presized to the row count so the list does not grow while filling. No matching rows gives
      // an empty list, never null.
      final List<BillboardEntity> _result = new ArrayList<BillboardEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row, including the
      // first, exactly once.
      while(_cursor.moveToNext()) {
        final BillboardEntity _item;
        _item = new BillboardEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpHtmlContent;
        _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        _item.setHtmlContent(_tmpHtmlContent);
        final String _tmpTxtContent;
        _tmpTxtContent = _cursor.getString(_cursorIndexOfTxtContent);
        _item.setTxtContent(_tmpTxtContent);
        final String _tmpButtonTxt;
        _tmpButtonTxt = _cursor.getString(_cursorIndexOfButtonTxt);
        _item.setButtonTxt(_tmpButtonTxt);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        _item.setTheme(_tmpTheme);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final String _tmpUserUid;
        _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
        _item.setUserUid(_tmpUserUid);
        final String _tmpShowedDate;
        _tmpShowedDate = _cursor.getString(_cursorIndexOfShowedDate);
        _item.setShowedDate(_tmpShowedDate);
        // Each row becomes its own new entity, so changing one returned object does not affect the
        // others or the stored rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing happen even if a setter throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillboardEntity> getBillboardsByFrequencyAndUid(String userUid, String frequency) {
    // Same mapping as the date query; here frequency fills the first placeholder and userUid the
    // second, again the reverse of the parameter order.
    final String _sql = "select * from billboards where frequency = ? and userUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (frequency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, frequency);
    }
    _argIndex = 2;
    // A null userUid matches no rows here; rows stored without a user are read through
    // getBillboardsByFrequencyAndUidIsNull instead.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
      final int _cursorIndexOfTxtContent = CursorUtil.getColumnIndexOrThrow(_cursor, "txtContent");
      final int _cursorIndexOfButtonTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTxt");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
      final int _cursorIndexOfShowedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showedDate");
      // An empty list comes back when this user has no rows of the given frequency.
      final List<BillboardEntity> _result = new ArrayList<BillboardEntity>(_cursor.getCount());
      // Rows are mapped in whatever order the database returns them, since the query has no ORDER
      // BY.
      while(_cursor.moveToNext()) {
        final BillboardEntity _item;
        _item = new BillboardEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpHtmlContent;
        _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        _item.setHtmlContent(_tmpHtmlContent);
        final String _tmpTxtContent;
        _tmpTxtContent = _cursor.getString(_cursorIndexOfTxtContent);
        _item.setTxtContent(_tmpTxtContent);
        final String _tmpButtonTxt;
        _tmpButtonTxt = _cursor.getString(_cursorIndexOfButtonTxt);
        _item.setButtonTxt(_tmpButtonTxt);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        _item.setTheme(_tmpTheme);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final String _tmpUserUid;
        _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
        _item.setUserUid(_tmpUserUid);
        final String _tmpShowedDate;
        _tmpShowedDate = _cursor.getString(_cursorIndexOfShowedDate);
        _item.setShowedDate(_tmpShowedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Every exit path closes the cursor and returns the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillboardEntity> getBillboardsByDateAndUidIsNull(String date) {
    // Only one placeholder: the user condition is the literal IS NULL test. Unlike = ?, that test
    // does match rows whose userUid was stored as NULL.
    final String _sql = "select * from billboards where showedDate = ? and userUid is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date still binds NULL and matches nothing, because only the user side uses IS NULL.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
      final int _cursorIndexOfTxtContent = CursorUtil.getColumnIndexOrThrow(_cursor, "txtContent");
      final int _cursorIndexOfButtonTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTxt");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
      final int _cursorIndexOfShowedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showedDate");
      // Sized from the row count; zero rows gives an empty list.
      final List<BillboardEntity> _result = new ArrayList<BillboardEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BillboardEntity _item;
        _item = new BillboardEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpHtmlContent;
        _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        _item.setHtmlContent(_tmpHtmlContent);
        final String _tmpTxtContent;
        _tmpTxtContent = _cursor.getString(_cursorIndexOfTxtContent);
        _item.setTxtContent(_tmpTxtContent);
        final String _tmpButtonTxt;
        _tmpButtonTxt = _cursor.getString(_cursorIndexOfButtonTxt);
        _item.setButtonTxt(_tmpButtonTxt);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        _item.setTheme(_tmpTheme);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final String _tmpUserUid;
        // userUid is NULL for every row this query returns, so the entity's userUid is read back
        // from a NULL column.
        _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
        _item.setUserUid(_tmpUserUid);
        final String _tmpShowedDate;
        _tmpShowedDate = _cursor.getString(_cursorIndexOfShowedDate);
        _item.setShowedDate(_tmpShowedDate);
        _result.add(_item);
      }
      // The list belongs to the caller; nothing here keeps a reference to it.
      return _result;
    } finally {
      // Frees the cursor and returns the pooled statement on every exit.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillboardEntity> getBillboardsByFrequencyAndUidIsNull(String frequency) {
    // Mirrors the date variant with frequency as the single bound value and the same IS NULL test
    // on userUid.
    final String _sql = "select * from billboards where frequency = ? and userUid is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null frequency binds NULL and returns no rows, because frequency is compared with =.
    if (frequency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, frequency);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
      final int _cursorIndexOfTxtContent = CursorUtil.getColumnIndexOrThrow(_cursor, "txtContent");
      final int _cursorIndexOfButtonTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTxt");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
      final int _cursorIndexOfShowedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showedDate");
      // Zero matching rows gives an empty list, never null.
      final List<BillboardEntity> _result = new ArrayList<BillboardEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BillboardEntity _item;
        _item = new BillboardEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpHtmlContent;
        _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        _item.setHtmlContent(_tmpHtmlContent);
        final String _tmpTxtContent;
        _tmpTxtContent = _cursor.getString(_cursorIndexOfTxtContent);
        _item.setTxtContent(_tmpTxtContent);
        final String _tmpButtonTxt;
        _tmpButtonTxt = _cursor.getString(_cursorIndexOfButtonTxt);
        _item.setButtonTxt(_tmpButtonTxt);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        _item.setTheme(_tmpTheme);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final String _tmpUserUid;
        _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
        _item.setUserUid(_tmpUserUid);
        final String _tmpShowedDate;
        _tmpShowedDate = _cursor.getString(_cursorIndexOfShowedDate);
        _item.setShowedDate(_tmpShowedDate);
        // Each mapped row is appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is always closed and the statement always released, whether the query returns
      // normally or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
