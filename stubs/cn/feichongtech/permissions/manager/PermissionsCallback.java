/*
 * Small working replacement for the feichongtech permissions manager (cn.feichongtech.permissions),
 * written for this project: the answer of PermissionsManager.request. The return value is ignored
 * (callers return null).
 */
package cn.feichongtech.permissions.manager;

public interface PermissionsCallback {

    Object invoke(Boolean allowed);
}
