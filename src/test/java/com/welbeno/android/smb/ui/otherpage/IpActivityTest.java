/*
 * Checks the server-address screen and the first-start flow. The first test shows that IpActivity
 * fills in the saved address over the default host, and that submitting a new address updates the
 * host constant and the saved preference before WelcomeActivity starts. The second test runs
 * welcome, the guide pages and the move to login. It then shows that the first-start flag is
 * cleared, so a second welcome goes straight to the login screen.
 */
package com.welbeno.android.smb.ui.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.kq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PreferenceUtils;

/** Jobs: set the server address; welcome and guide. */
@RunWith(RobolectricTestRunner.class)
public class IpActivityTest extends StartScreens {

    @Test
    public void theAddressTypedIsUsedAndKeptForTheNextStart() throws Exception {
        Constant.HttpCode.DEFAULHTTP = "backend.checkin-host.example";
        IpActivity ip = start(IpActivity.class, new Intent());
        // the saved address is shown
        assertEquals("127.0.0.1", ((EditText) ip.findViewById(R.id.ip)).getText().toString());
        assertEquals("127.0.0.1", Constant.HttpCode.DEFAULHTTP);

        type(ip, R.id.ip, "localhost");
        click(ip, R.id.submit);

        assertEquals("localhost", Constant.HttpCode.DEFAULHTTP);
        // Typing an address leaves the port alone: it still matches the stub server's port, which
        // the set-up saved under "count".
        assertEquals(String.valueOf(server.port()), Constant.HttpCode.DEFAULTPORT);
        assertEquals("localhost", PreferenceUtils.getValue(ip, "ip", ""));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(ip).getComponent().getClassName());
    }

    @Test
    public void theFirstStartShowsTheGuideThenLogin() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        Intent guideIntent = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // Welcome clears the first-login flag as it sends the user to the guide. This is what
        // makes the second welcome at the end take the login branch.
        assertFalse(PreferenceUtils.isFirstLogin(RuntimeEnvironment.getApplication()));

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        View startButton = guide.findViewById(R.id.guide_ib_start);
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        // The guide has three pages. The start button is hidden on page 1 and visible on page 2,
        // the last page, and it is clicked only there.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, startButton.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        click(guide, R.id.guide_ib_start);
        assertEquals(EnterActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the next start goes to login at once
        WelcomeActivity again = start(WelcomeActivity.class, new Intent());
        assertEquals(EnterActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
