// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): a small working replacement
// written from this project's calls, not the vendor's code.
package com.bun.miitmdid.interfaces;

/**
 * The device identifiers handed to IIdentifierListener.OnSupport.
 */
public interface IdSupplier {
    /** Open anonymous device id. */
    String getOAID();

    /** Vendor anonymous device id. */
    String getVAID();

    /** Application anonymous device id. */
    String getAAID();
}
