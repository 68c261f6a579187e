/*
 * On a first start with no stored flags the app shows GuideFragment, whose three pages show the
 * start button only on the last one. Tapping that button opens the login and clears the
 * first-login flag, so the next start goes straight to LoginFragment.
 */
package com.welbeno.attendance.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.login.LoginFragment;

import org.junit.Test;

import app.util.PreferenceUtils;

/** Job: the guide pages on the first start, once. */
public class GuideFragmentTest extends ScreenTest {

    @Test
    public void theFirstStartShowsTheGuideOnceThenTheLogin() throws Exception {
        start();
        GuideFragment guide = waitForScreen(GuideFragment.class);
        assertEquals(3, guide.vp.getAdapter().getCount());
        assertEquals(View.GONE, guide.ib_start.getVisibility());

        // Index 2 is the last of the three pages, 0 to 2.
        guide.vp.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.ib_start.getVisibility());
        // paging back hides the start button again
        guide.vp.setCurrentItem(1);
        assertEquals(View.GONE, guide.ib_start.getVisibility());
        guide.vp.setCurrentItem(2);
        click(R.id.guide_btn_start);

        waitForScreen(LoginFragment.class);
        // The flag is cleared before the second start, which is why that start skips the guide.
        assertFalse(PreferenceUtils.isFirstLogin(app));
        start();
        waitForScreen(LoginFragment.class);
    }
}
