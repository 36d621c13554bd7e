// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): a small working replacement
// written from this project's calls, not the vendor's code.
package com.bun.miitmdid.interfaces;

/**
 * Receives the identifiers once MdidSdkHelper.InitSdk has read them.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
