// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement written from this project's calls, not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A content (short video feed) page obtained from {@link KsLoadManager#loadContentPage}. */
public interface KsContentPage {

    interface PageListener {
        void onPageEnter();

        void onPageLeave();
    }

    /** Builds the page view; onPageEnter is posted when it is attached to a window, onPageLeave when detached. */
    View getView(Context context);

    void setPageListener(PageListener listener);
}
