/*
 * Immutable value that holds one permission result: its name, whether it was granted, and whether
 * a rationale should be shown. equals, hashCode and toString all use the same three fields, so
 * instances with equal values behave the same as map or set keys.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {

    /**
     *  权限名称
     */
    public final String name;

    /**
     *  是否授予了权限
     */
    public final boolean granted;

    /**
     *  是否应向用户显示申请此权限的理由
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison rather than instanceof means a subclass instance is never equal
        // to a Permission.
        if (o == null || Permission.class != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme; for example, granted true and rationale false give
        // (name.hashCode()*31 + 1)*31 + 0.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
