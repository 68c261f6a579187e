/*
 * Robolectric tests of the profile screen, run on a logged-in setup inherited from
 * LoggedInScreens, which supplies the stub server, PHONE and the company. One test follows the
 * avatar path: the photo row opens a popup, its first option starts a pick, the picked URI is
 * handed to a crop, and the cropped bitmap is uploaded. It then checks the saved path against the
 * server's account, the stored file and the image cache. The other test writes this month's punch
 * file and checks that the record list opened from it shows only the selected company's rows.
 */
package com.welbeno.android.smb.ui.personpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.welbeno.android.smb.kq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.PreferenceUtils;

/** Jobs: the profile with its companies and a new photo; the punches saved on this device. */
@RunWith(RobolectricTestRunner.class)
public class SetPersonInfoActivityTest extends LoggedInScreens {

    // where VerifyActivity saves this month's punches (the month of the server's clock)
    final File records = new File("/sdcard/sattendance/" + PHONE + "_"
            + new SimpleDateFormat("yyyy-MM").format(new Date()) + "-clockrecord.txt");

    /**
     * Deletes the file and then the two directories above it. File.delete removes a directory only
     * when it is empty and returns false for a missing file, so a test that never created the file
     * still passes.
     */
    @After
    public void removeRecords() {
        records.delete();
        records.getParentFile().delete();
        records.getParentFile().getParentFile().delete();
    }

    @Test
    public void theProfileListsMyCompaniesAndAPickedPhotoBecomesMyAvatar() throws Exception {
        SetPersonInfoActivity screen = start(SetPersonInfoActivity.class, new Intent());
        RecyclerView list = companies(screen);
        assertEquals("声纹科技", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comanyname)).getText().toString());

        // Tapping the photo row opens a dialog, and its first choice must start a pick activity
        // for a result.
        click(screen, R.id.rl_photo);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_tishi1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Feeds the picked URI back as if the gallery had answered; the screen must then ask to
        // crop that same URI.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result carries a 150x150 bitmap under the "data" extra, which the screen
        // uploads.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The upload finishes off the main thread. The wait ends once the preference "path"
        // differs from the default "0" used here, which means the screen has stored the returned
        // path.
        until(() -> !"0".equals(PreferenceUtils.getValue(RuntimeEnvironment.getApplication(), "path", "0")));
        String path = server.store.accounts.get(PHONE).path;
        assertEquals(path, PreferenceUtils.getValue(RuntimeEnvironment.getApplication(), "path", "0"));
        // The stored path is a URL. Uri.getPath drops the scheme and host, leaving the key under
        // which the stub server kept the uploaded bytes.
        assertTrue(server.store.files.get(Uri.parse(path).getPath()).length > 0);
        ImageView head = screen.findViewById(R.id.headImg);
        // The drawable must hold the very bitmap instance that ImageLoader cached for that URI,
        // not merely some bitmap.
        until(() -> head.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                path, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) head.getDrawable()).getBitmap()));
    }

    @Test
    public void thisMonthsPunchesOnTheDeviceAreListedForTheSelectedCompany() throws Exception {
        SetPersonInfoActivity screen = start(SetPersonInfoActivity.class, new Intent());
        // With no file on the device yet, the records row shows a toast instead of opening a list.
        click(screen, R.id.rl_kqinfo);
        toast("您在本机上还没有打卡的记录");

        // Creates the directories; the @After method removes them again.
        records.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(records)) {
            // as VerifyActivity writes them: time_result_empNumber_mac_companyId
            out.write(("2024-05-06 08:58:01_打卡成功_1_02:00:00:00:00:00_" + company.companyId + "\n"
                    + "2024-05-06 18:01:30_打卡成功_1_02:00:00:00:00:00_" + company.companyId + "\n"
                    + "2024-05-07 09:00:00_打卡成功_7_02:00:00:00:00:00_other\n").getBytes("UTF-8"));
        }
        // With the file present, the same click starts the record screen and passes the file's
        // path as "fileName".
        click(screen, R.id.rl_kqinfo);
        Intent open = nextStarted(screen);
        assertEquals(records.getPath(), open.getStringExtra("fileName"));

        // The click only recorded the intent, so it is replayed here into a fresh
        // TextRecordActivity.
        TextRecordActivity punches = start(TextRecordActivity.class, open);
        ListView list = punches.findViewById(R.id.listview);
        // Runs the posted work so the adapter is filled before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // the newest first, only those of the selected company
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position getHeaderViewsCount is the first data row. Of the two matching lines, 08:58:01
        // and 18:01:30 on 2024-05-06, newest first puts 18:01:30 on top. The third line is
        // excluded because its company id is "other".
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("18:01:30", ((TextView) row.findViewById(R.id.record_timer)).getText().toString());
        assertEquals("2024-05-06", ((TextView) row.findViewById(R.id.show_time)).getText().toString());
    }
}
