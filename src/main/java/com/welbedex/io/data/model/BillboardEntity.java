/*
 * Holds one billboard both as a Room row in `billboards` and as a Gson-mapped object, and it can
 * be passed between components as a Parcelable. Rows are keyed by id together with userUid, so the
 * same billboard id can be stored once per user. writeToParcel and the private Parcel constructor
 * must stay in step field by field.
 */
package com.welbedex.io.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * These key columns and index names must match the schema that CXDatabase_Impl creates and
 * validates; renaming one here without changing it there makes validation fail on open.
 */
@Entity(tableName = "billboards", primaryKeys = {"id", "userUid"},
        indices = { @Index(name = "index_billboards_showedDate", value = {"showedDate"}, unique = false),
                    @Index(name = "index_billboards_frequency", value = {"frequency"}, unique = false)})
public class BillboardEntity implements Parcelable {

    // First part of the composite key; it is a primitive, so an unset id is 0.
    private int id;

    private String title;

    // Maps the JSON key html_content onto this camelCase field when Gson reads or writes the
    // object; the next two fields work the same way.
    @SerializedName("html_content")
    private String htmlContent;

    @SerializedName("txt_content")
    private String txtContent;

    @SerializedName("button_txt")
    private String buttonTxt;

    //公告主题
    private String theme;

    //优先级
    private int priority;

    //公告播放频率
    private String frequency;

    // Gson honours @Expose only when it is built with excludeFieldsWithoutExposeAnnotation. With
    // such a Gson this field is neither read nor written, so it must be filled locally. It is the
    // second key column and must not be null when the row is inserted.
    @Expose(deserialize = false, serialize = false)
    @NonNull
    private String userUid;

    //公告当天播放时间
    @Expose(deserialize = false, serialize = false)
    private String showedDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    @NonNull
    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(@NonNull String userUid) {
        this.userUid = userUid;
    }

    public String getShowedDate() {
        return showedDate;
    }

    public void setShowedDate(String showedDate) {
        this.showedDate = showedDate;
    }

    // The public no-argument constructor lets Room build a row and then fill it through the
    // setters.
    public BillboardEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must equal the read order in the private constructor: ints at positions
        // 1 and 7 and strings everywhere else. Adding a field here without the matching read
        // shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.htmlContent);
        dest.writeString(this.txtContent);
        dest.writeString(this.buttonTxt);
        dest.writeString(this.theme);
        dest.writeInt(this.priority);
        dest.writeString(this.frequency);
        dest.writeString(this.userUid);
        dest.writeString(this.showedDate);
    }

    /**
     * 规定了如何恢复数据
     */
    private BillboardEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.htmlContent = in.readString();
        this.txtContent = in.readString();
        this.buttonTxt = in.readString();
        this.theme = in.readString();
        this.priority = in.readInt();
        this.frequency = in.readString();
        this.userUid = in.readString();
        this.showedDate = in.readString();
    }

    // Required by Parcelable; newArray only allocates an array of nulls of the requested size.
    public static final Creator<BillboardEntity> CREATOR = new Creator<BillboardEntity>() {
        @Override
        public BillboardEntity createFromParcel(Parcel in) {
            return new BillboardEntity(in);
        }

        @Override
        public BillboardEntity[] newArray(int size) {
            return new BillboardEntity[size];
        }
    };

    @Override
    public String toString() {
        return "BillboardEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", htmlContent='" + htmlContent + '\'' +
                ", txtContent='" + txtContent + '\'' +
                ", buttonTxt='" + buttonTxt + '\'' +
                ", theme='" + theme + '\'' +
                ", priority=" + priority +
                ", frequency='" + frequency + '\'' +
                ", userUid='" + userUid + '\'' +
                ", showedDate='" + showedDate + '\'' +
                '}';
    }
}
