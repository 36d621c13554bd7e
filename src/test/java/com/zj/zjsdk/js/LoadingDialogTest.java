/*
 * Checks that constructing a LoadingDialog on an activity shows a dialog at once, with no separate
 * show call, and that its layout holds a ZzHorizontalProgressBar under zj_dialog_pb and a view
 * under zj_load_tv.
 */
package com.zj.zjsdk.js;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zj.zjsdk.R;
import com.zj.zjsdk.core.download.ZzHorizontalProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsItsDialogWithTheProgressBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new LoadingDialog(activity);

        // getLatestDialog returns the most recently shown dialog, which is how the test reaches
        // it, since the constructed object is not kept.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.zj_dialog_pb) instanceof ZzHorizontalProgressBar);
        assertTrue(dialog.findViewById(R.id.zj_load_tv) != null);
    }
}
