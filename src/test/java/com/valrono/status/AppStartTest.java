/*
 * Runs the whole start path on a 360x640 dp screen with native graphics, so the layout and Glide
 * drawables are real. Splash is driven by advancing the main looper; its first started intent is
 * then handed unchanged to a new `MainActivity`. The test waits until the Home list holds exactly
 * one page and every laid-out row shows a Glide thumbnail. Next it rebinds each position itself to
 * check the titles and the second line against the server's videos. Last, it renders the decor
 * view twice into a bitmap.
 */
package com.valrono.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valrono.status.category.MainActivity;
import com.valrono.status.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host runs it: the stub server up, SplashActivity launched with the storage
 * permission granted, through to MainActivity, whose Home tab lists the first page of videos. It
 * prints the rows and saves the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest extends TestSupport {

    @Test
    public void splashOpensMainWhoseHomeTabListsTheFirstPage() throws Exception {
        // The grant comes before setup, so splash goes straight on instead of asking for
        // permission, which is the path `SplashActivityTest` checks.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric's main looper runs only when told to, so splash's start of `MainActivity`
        // appears only after 1500 ms of looper time have been advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the very intent splash started means any extras it put there reach
        // `MainActivity` as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView list = main.findViewById(R.id.aVideoList_rvVideoList);
        waitUntil("the Home tab's first page and its thumbnails", () -> {
            int shown = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                Drawable thumb = ((ImageView) list.getChildAt(i).findViewById(R.id.iVideo_ivThumbVideo)).getDrawable();
                // Glide cross-fades from the placeholder to the loaded thumbnail.
                shown += thumb instanceof TransitionDrawable || thumb instanceof GlideBitmapDrawable ? 1 : 0;
            }
            // All three terms are needed: an adapter count equal to `PAGE_SIZE` means no loading
            // footer has been appended yet; `shown` equal to the child count means every visible
            // row has its thumbnail; `shown > 0` stops an empty, not yet laid out list from
            // passing as 0 == 0.
            return list.getAdapter().getItemCount() == StubServer.PAGE_SIZE && shown == list.getChildCount() && shown > 0;
        });

        for (int i = 0; i < StubServer.PAGE_SIZE; i++) {
            // Rows are created and bound through the adapter rather than taken from the list's
            // children, so positions beyond the screen are checked too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            View row = holder.itemView;
            String title = ((TextView) row.findViewById(R.id.iVideo_txtVideoTitle)).getText().toString();
            String line = ((TextView) row.findViewById(R.id.iVideo_txtCategoryAndViewCount)).getText().toString();
            System.out.println(title + " | " + line);
            // Home lists newest first, so position i holds video 48 - i: position 0 is video 48
            // and position 9 is video 39.
            assertEquals(mServer.video(48 - i).get("title").getAsString(), title);
            // The line must be one word, a bullet, digits and "views", for example "Festival • 120
            // views"; the line itself is the failure message.
            assertTrue(line, line.matches("\\w+ • \\d+ views"));
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows from the w360dp-h640dp
        // qualifier above.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Glide's cross-fade from the placeholder starts at the first draw: let it finish, then draw again.
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The second draw overwrites the same bitmap, so the saved image shows the state after the
        // 500 ms advance.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
