// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.enums;

/**
 * How a full-screen ad ended.
 */
public enum OnewayAdCloseType {
    COMPLETED,
    SKIPPED,
    ERROR
}
