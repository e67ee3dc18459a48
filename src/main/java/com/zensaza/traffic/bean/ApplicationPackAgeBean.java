/*
 * The package info, app info and stored identity fields are kept in step through the setters.
 * setPackageInfo also sets the app info, and setApplicationInfo copies its package name and uid
 * into the stored fields. When the transient info is null, getApplicationInfo lazily rebuilds a
 * bare ApplicationInfo from those fields. Parcelable writes all seven fields in one fixed order,
 * and the Parcel constructor reads them back in that order.
 */
package com.zensaza.traffic.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app with its traffic limit (MB) and its edit/selection state in the app-control list.
 * Kept with Hawk (Gson), which can't store Android's package objects: those are transient, the app's package
 * name and uid are stored, and the application info is rebuilt from them when read back.
 */
public class ApplicationPackAgeBean implements Parcelable {
    private transient PackageInfo packageInfo;
    private transient ApplicationInfo applicationInfo;
    /**
     * Stored copy of the app's package name. When it is null, getApplicationInfo has nothing to
     * rebuild from and returns null.
     */
    private String packageName;
    private int uid;
    /**
     * The app's limit in MB.
     */
    private float traffic;
    private boolean select;
    private boolean edit;

    public ApplicationPackAgeBean() {
    }

    protected ApplicationPackAgeBean(Parcel in) {
        // The read order must match writeToParcel exactly: package info, app info, name, uid,
        // traffic, select, edit.
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        packageName = in.readString();
        uid = in.readInt();
        traffic = in.readFloat();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        select = in.readByte() != 0;
        edit = in.readByte() != 0;
    }

    public static final Creator<ApplicationPackAgeBean> CREATOR = new Creator<ApplicationPackAgeBean>() {
        @Override
        public ApplicationPackAgeBean createFromParcel(Parcel in) {
            return new ApplicationPackAgeBean(in);
        }

        @Override
        public ApplicationPackAgeBean[] newArray(int size) {
            return new ApplicationPackAgeBean[size];
        }
    };

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // Keeps both infos in step; a null package info also clears the app info, the package name
        // and the uid.
        setApplicationInfo(packageInfo == null ? null : packageInfo.applicationInfo);
    }

    public ApplicationInfo getApplicationInfo() {
        // Rebuilt once and then cached. For example, after a Hawk read packageName is set and
        // applicationInfo is null, so a stub holding only packageName and uid is created. Callers
        // that need the icon or label must look the app up again.
        if (applicationInfo == null && packageName != null) {
            applicationInfo = new ApplicationInfo();
            applicationInfo.packageName = packageName;
            applicationInfo.uid = uid;
        }
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
        // Overwrites the stored name and uid, so those fields always follow the last info set;
        // null resets the uid to 0.
        this.packageName = applicationInfo == null ? null : applicationInfo.packageName;
        this.uid = applicationInfo == null ? 0 : applicationInfo.uid;
    }

    public float getTraffic() {
        return traffic;
    }

    public void setTraffic(float traffic) {
        this.traffic = traffic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(packageInfo, flags);
        dest.writeParcelable(applicationInfo, flags);
        dest.writeString(packageName);
        dest.writeInt(uid);
        dest.writeFloat(traffic);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeByte((byte) (edit ? 1 : 0));
    }
}
