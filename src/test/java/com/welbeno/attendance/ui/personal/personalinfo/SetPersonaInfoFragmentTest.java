/*
 * Drives the profile page through choosing a gallery image. The pick result starts a crop request.
 * The test then writes a 37×37 PNG into the page's crop file, as the crop app would, and the crop
 * result leads to an upload. Finally it reads the account's stored path from the stub server and
 * checks that the head view shows a bitmap the image loader cached under that URL.
 */
package com.welbeno.attendance.ui.personal.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.List;

/** The profile page: a photo from the gallery, cropped, becomes the avatar the server shows back. */
public class SetPersonaInfoFragmentTest extends PersonalScreenTest {

    @Test
    public void aCroppedGalleryPhotoIsUploadedAndShownBackAsTheAvatar() throws Exception {
        openPersonalTab();
        click(R.id.ll_head);
        final SetPersonaInfoFragment page = waitForScreen(SetPersonaInfoFragment.class);
        waitForText("甲公司");
        click(R.id.rl_photo);
        clickDialog(R.id.tv_choose_pic);

        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick's result carries the chosen image as the intent data, and the page answers it
        // with the crop request fetched next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes the square picture where it was asked to
        try (FileOutputStream out = new FileOutputStream(page.mCropImageFile)) {
            Bitmap.createBitmap(37, 37, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data, so the page reads the picture from the file written
        // above, which must exist before this call.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitForText("上传成功");

        final String url = server.store.accounts.get(PHONE).path;
        assertTrue(url.startsWith(server.fileUrl("/files/")));
        // Passes once the head view's bitmap is among those the loader keeps in memory under the
        // server's URL, tying the shown avatar to the uploaded path.
        waitFor("the avatar the image loader got from the server", () -> {
            List<Bitmap> loaded = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
            return loaded.contains(((BitmapDrawable) page.head.getDrawable()).getBitmap());
        });
    }
}
