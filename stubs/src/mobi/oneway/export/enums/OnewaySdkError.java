// Stand-in for the Oneway ad SDK (mobi.oneway.export): a small working replacement written from
// this project's calls, not the vendor's code.
package mobi.oneway.export.enums;

/**
 * Error kinds passed to the error callbacks together with a message.
 */
public enum OnewaySdkError {
    /** OnewaySdk.configure was not called with a non-empty app id. */
    INITIALIZE_FAILED,
    /** The placement id is empty. */
    INVALID_ARGUMENT,
    /** The ad could not be loaded (e.g. it was destroyed). */
    LOAD_ERROR,
    /** The ad could not be shown (not ready, destroyed, nowhere to show). */
    SHOW_ERROR
}
