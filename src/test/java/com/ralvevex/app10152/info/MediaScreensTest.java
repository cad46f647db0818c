/*
 * Launches the fullscreen viewers, the gallery, crop, trim and map screens from the menu activity,
 * and checks what each screen shows and the result it returns. follow() moves activity to the
 * screen just started. Tests that launch several screens therefore keep the menu in a local and
 * set activity back to it before each new launch. result reads the finishing screen's result
 * intent; map and button pull the GoogleMap and a labelled button out of the current screen.
 */
package com.ralvevex.app10152.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.FullscreenExoVideoPlayerActivity;
import com.ralvevex.app10152.activity.FullscreenImageActivity;
import com.ralvevex.app10152.activity.FullscreenWebViewActivity;
import com.ralvevex.app10152.activity.ImageCropActivity;
import com.ralvevex.app10152.activity.VideoTrimmerActivity;
import com.ralvevex.app10152.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity;
import com.ralvevex.app10152.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity;
import com.ralvevex.app10152.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity;
import com.ralvevex.app10152.activity.maps.MapActivity;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.model.about.Coordinates;
import com.ralvevex.app10152.model.file.ServerAttachmentType;
import com.ralvevex.app10152.model.serverattachment.ServerAttachment;
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** I5 fullscreen media, I6 image crop, I7 video trim, I8 map. */
public class MediaScreensTest extends InfoTestBase {


    /**
     * Meaningful only once the screen has finished. The assert makes a missing finish fail here
     * rather than show up later as a null result.
     */
    private Intent result() {
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void fullscreenImageVideoAndHostedVideo() {
        startApp();
        Activity menu = activity;
        // The thumbnail is added to the menu's content view before it is handed to
        // goImageFullScreen, so it is attached to a window when passed.
        ImageView thumb = new ImageView(menu);
        ((ViewGroup) menu.findViewById(android.R.id.content)).addView(thumb);
        ((MenuController) menu).getNavigationController().goImageFullScreen(thumb, "cafe.png");
        assertEquals(FullscreenImageActivity.class, follow().getClass());
        assertNotNull(((ImageView) view(R.id.image)).getDrawable());
        view(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());

        // follow() left activity on the fullscreen screen. Pointing it back at the menu makes the
        // next launch start from there.
        activity = menu;
        ((MenuController) menu).getNavigationController().goVideoFullScreen(null, "clip.png", "clip.mp4");
        assertEquals(FullscreenExoVideoPlayerActivity.class, follow().getClass());
        view(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());

        activity = menu;
        ServerAttachment video = new ServerAttachment();
        video.setUrl("https://www.youtube.com/watch?v=abc123");
        video.setType(ServerAttachmentType.YOUTUBE);
        // A YouTube watch URL is loaded in its embed form: watch?v=abc123 becomes /embed/abc123.
        FullscreenWebViewActivity.startMe(menu, video);
        assertEquals(FullscreenWebViewActivity.class, follow().getClass());
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf((android.webkit.WebView) view(R.id.videoHostingView)).getLastLoadedUrl());
    }

    @Test
    public void sectionPhotosOpenTheGalleryOfTheShopTemplate() {
        for (String template : new String[]{"BLUEBERRY", "VIOLET_DREAMS"}) {
            // shop_template_type picks the gallery screen: BLUEBERRY opens the Essential gallery
            // and VIOLET_DREAMS the Violet one.
            config("app_style", "shop_template_type", template);
            startApp();
            openItem(MenuType.ADDONS, 1);
            waitForText("Pancakes");
            ((ViewPager) view(R.id.pages_view_pager)).setCurrentItem(1);
            waitForText("Coffee");
            view(R.id.section_photos_view_pager).performClick();
            assertEquals(template.equals("BLUEBERRY") ? EssentialFullscreenImageGalleryActivity.class
                    : VioletFullscreenImageGalleryActivity.class, follow().getClass());
            ViewPager pager = (ViewPager) view(R.id.viewPager);
            assertEquals(2, pager.getAdapter().getCount());
            // Paging to image 1 and pressing back returns that index in POSITION_EXTRA. The
            // default of -1 makes a missing extra fail the check.
            pager.setCurrentItem(1);
            idle();
            activity.onBackPressed();
            assertEquals(1, result().getIntExtra(BaseFullscreenImageGalleryActivity.POSITION_EXTRA, -1));
        }
    }

    @Test
    public void cropReturnsTheCroppedImage() throws Exception {
        File original = new File(app().getCacheDir(), "photo.png");
        // A blank 100 by 50 PNG in the cache dir is the crop screen's input.
        ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", original);
        startApp();
        ImageCropActivity.show(shown(), Uri.fromFile(original));
        assertEquals(ImageCropActivity.class, follow().getClass());
        view(R.id.done).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries both URIs: the original one echoed back, and the cropped file, which
        // must not be empty.
        assertEquals(Uri.fromFile(original).toString(), result().getStringExtra(ImageCropActivity.EXTRA_ORIGINAL_IMAGE));
        File cropped = new File(Uri.parse(result().getStringExtra(ImageCropActivity.EXTRA_CROPPED_IMAGE)).getPath());
        assertTrue(cropped.length() > 0);
    }

    @Test
    public void trimmerSavesTheKeptPartOrCancels() throws Exception {
        File video = new File(app().getCacheDir(), "clip.mp4");
        assertTrue(video.createNewFile());
        // The clip file itself is empty. ShadowMediaExtractor is given a 320 by 240 video/avc
        // track with four bytes of sample data for that path, so the trimmer has a track to read.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[]{1, 2, 3, 4});
        startApp();
        Activity menu = activity;
        VideoTrimmerActivity.startForResult(shown(), 7, Uri.fromFile(video));
        assertEquals(VideoTrimmerActivity.class, follow().getClass());
        // OK is expected to write the kept part to a file whose name starts with trimmed_ and to
        // return its URI as the result data.
        button(activity.getWindow().getDecorView(), "OK").performClick();
        waitFor(() -> activity.isFinishing());
        File trimmed = new File(result().getData().getPath());
        assertTrue(trimmed.getName().startsWith("trimmed_") && trimmed.exists());

        activity = menu;
        // The second run uses request code 7 again; pressing Cancel finishes with RESULT_CANCELED.
        VideoTrimmerActivity.startForResult(shown(), 7, Uri.fromFile(video));
        follow();
        button(activity.getWindow().getDecorView(), "Cancel").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search for the first Button whose text equals the label exactly, or null.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private GoogleMap map() {
        // The array carries the map out of the callback lambda, and idle() runs the callback
        // before the map is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    @Test
    public void mapShowsALocationWithTheAppStyle() throws Exception {
        startApp();
        // In SHOW_LOCATION_MODE the map shows one marker at the location at zoom 18, and the send
        // button is hidden.
        MapActivity.start(activity, new com.ralvevex.app10152.model.Location("1 Main Street", new Coordinates(39.7817, -89.6501)), MapActivity.SHOW_LOCATION_MODE);
        assertEquals(MapActivity.class, follow().getClass());
        GoogleMap map = map();
        assertEquals(1, map.getMarkers().size());
        assertEquals(-89.6501, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(18f, map.getCameraPosition().zoom, 0f);
        assertEquals(View.GONE, view(R.id.send_location_tv).getVisibility());
        // Every rule in the raw style JSON must have at least one styler.
        for (JsonElement rule : new JsonParser().parse(new InputStreamReader(app().getResources().openRawResource(R.raw.style_json))).getAsJsonArray()) {
            assertTrue(rule.getAsJsonObject().getAsJsonArray("stylers").size() > 0);
        }
    }

    @Test
    public void mapPicksTheCurrentLocationOrClosesWithoutPermission() {
        LocationManager locations = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Enabling the network provider lets the simulateLocation call below reach the screen.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        startApp();
        Activity menu = activity;
        shown().startActivityForResult(new Intent(menu, MapActivity.class).putExtra(MapActivity.MODE_PREF, MapActivity.PICK_LOCATION_MODE), 3);
        follow();
        assertEquals(View.VISIBLE, view(R.id.root_view).getVisibility());
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-88.25);
        // The simulated fix at 40.5, -88.25 moves the camera there and fills in the address.
        shadowOf(locations).simulateLocation(here);
        idle();
        assertEquals(40.5, map().getCameraPosition().target.latitude, 1e-6);
        assertTrue(((TextView) view(R.id.address_tv)).getText().length() > 0);
        // Panning at the same zoom picks the place the map stops on.
        map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(41.0, -87.5)));
        idle();
        view(R.id.send_location_tv).performClick();
        com.ralvevex.app10152.model.Location picked = MapActivity.getLocation(result());
        assertEquals(41.0, picked.getCoordinates().getLatitude(), 1e-6);
        assertEquals(-87.5, picked.getCoordinates().getLongitude(), 1e-6);

        // The second launch has no mode extra and runs with location permissions denied. The
        // permission request's own code is answered with two denials, which is expected to show a
        // toast, cancel and finish the screen.
        shadowOf(app()).denyPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        activity = menu;
        shown().startActivityForResult(new Intent(menu, MapActivity.class), 3);
        follow();
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(toasted("Allow location access to pick a place"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
