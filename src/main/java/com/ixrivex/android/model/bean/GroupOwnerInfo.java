/*
 * Record of a group's owner or applicant: the alias, the application and ownership periods, a
 * status, a uuid, three alias lists, a notice and the user profile. GroupDetail reads the alias
 * and status to decide whether the current user owns or is applying for the group. It appends to
 * the remove list and stores the notice here. The object is passed on as a Parcel, whose write and
 * read orders must match, or by Java serialization.
 */
package com.ixrivex.android.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GroupOwnerInfo implements Parcelable, Serializable {

    private String alias;
    private Date applyBeginDate;
    private Date applyEndDate;
    private Date ownerBeginDate;
    private Date ownerEndDate;
    /**
     * GroupDetail compares this status with 2 in its owner checks and with 1 in
     * isGroupOwnerApplying; 0 is the value in a newly constructed record.
     */
    private int status;
    private String uuid;
    /**
     * The agree and oppose lists are only stored and parceled here.
     */
    private List<String> agree;
    private List<String> oppose;
    /**
     * Filled by GroupDetail.addRemoved and searched by GroupDetail.isRemove; it may hold
     * duplicates.
     */
    private List<String> remove;
    private String notice;
    private PersonInfo userDto;

    public GroupOwnerInfo() {
    }

    public List<String> getAgree() {
        return agree;
    }

    public String getAlias() {
        return alias;
    }

    public Date getApplyBeginDate() {
        return applyBeginDate;
    }

    public Date getApplyEndDate() {
        return applyEndDate;
    }

    public String getNotice() {
        return notice;
    }

    public List<String> getOppose() {
        return oppose;
    }

    public Date getOwnerBeginDate() {
        return ownerBeginDate;
    }

    public Date getOwnerEndDate() {
        return ownerEndDate;
    }

    public List<String> getRemove() {
        return remove;
    }

    public int getStatus() {
        return status;
    }

    public PersonInfo getUserDto() {
        return userDto;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAgree(List<String> agree) {
        this.agree = agree;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setApplyBeginDate(Date applyBeginDate) {
        this.applyBeginDate = applyBeginDate;
    }

    public void setApplyEndDate(Date applyEndDate) {
        this.applyEndDate = applyEndDate;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOppose(List<String> oppose) {
        this.oppose = oppose;
    }

    public void setOwnerBeginDate(Date ownerBeginDate) {
        this.ownerBeginDate = ownerBeginDate;
    }

    public void setOwnerEndDate(Date ownerEndDate) {
        this.ownerEndDate = ownerEndDate;
    }

    public void setRemove(List<String> remove) {
        this.remove = remove;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserDto(PersonInfo userDto) {
        this.userDto = userDto;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alias);
        dest.writeLong(this.applyBeginDate != null ? this.applyBeginDate.getTime() : -1);
        dest.writeLong(this.applyEndDate != null ? this.applyEndDate.getTime() : -1);
        dest.writeLong(this.ownerBeginDate != null ? this.ownerBeginDate.getTime() : -1);
        dest.writeLong(this.ownerEndDate != null ? this.ownerEndDate.getTime() : -1);
        dest.writeInt(this.status);
        dest.writeString(this.uuid);
        dest.writeStringList(this.agree);
        dest.writeStringList(this.oppose);
        dest.writeStringList(this.remove);
        dest.writeString(this.notice);
        // userDto goes in as a Serializable, so the constructor casts it back to PersonInfo.
        dest.writeSerializable(this.userDto);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a -1 for any of the four dates gives
     * null.
     */
    protected GroupOwnerInfo(Parcel in) {
        this.alias = in.readString();
        long tmpApplyBeginDate = in.readLong();
        this.applyBeginDate = tmpApplyBeginDate == -1 ? null : new Date(tmpApplyBeginDate);
        long tmpApplyEndDate = in.readLong();
        this.applyEndDate = tmpApplyEndDate == -1 ? null : new Date(tmpApplyEndDate);
        long tmpOwnerBeginDate = in.readLong();
        this.ownerBeginDate = tmpOwnerBeginDate == -1 ? null : new Date(tmpOwnerBeginDate);
        long tmpOwnerEndDate = in.readLong();
        this.ownerEndDate = tmpOwnerEndDate == -1 ? null : new Date(tmpOwnerEndDate);
        this.status = in.readInt();
        this.uuid = in.readString();
        // createStringArrayList gives back an ArrayList, or null when a null list was written.
        this.agree = in.createStringArrayList();
        this.oppose = in.createStringArrayList();
        this.remove = in.createStringArrayList();
        this.notice = in.readString();
        this.userDto = (PersonInfo) in.readSerializable();
    }

    public static final Creator<GroupOwnerInfo> CREATOR = new Creator<GroupOwnerInfo>() {
        @Override
        public GroupOwnerInfo createFromParcel(Parcel source) {
            return new GroupOwnerInfo(source);
        }

        @Override
        public GroupOwnerInfo[] newArray(int size) {
            return new GroupOwnerInfo[size];
        }
    };

}
