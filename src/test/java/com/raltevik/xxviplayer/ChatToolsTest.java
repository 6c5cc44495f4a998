/*
 * Robolectric tests for the chat tool hub and the screens its tiles open: web client, status
 * saver, direct chat, stylish fonts, QR maker and QR scanner. The open helper clicks a tile, takes
 * the intent the hub started and builds the target activity from it, so each screen starts as the
 * app would start it. The direct-chat tests register apps in the shadow package manager with
 * activity checking on, so only intents those apps can take resolve. The QR maker test decodes the
 * generated bitmap with ZXing to prove the text comes back intact.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.Wa_MainActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.GenrateQRActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.QRScannerActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.WaWebActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.WhatsappDirectActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.WhatzappwebActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.stylishfonts.StylishFontsActivity;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat tools, opened from the WaWebActivity hub as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {

    private Application app;
    private WaWebActivity hub;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tiles' ad calls go through the interstitial helper that the splash creates.
        Robolectric.buildActivity(App_SlashActivity.class).setup();
        // Setting up the hub asks for storage permission at once;
        // hubAsksStorageAndClosesWhenDenied reads that request back.
        hub = Robolectric.buildActivity(WaWebActivity.class).setup().get();
    }

    private <T extends Activity> T open(int tile, Class<T> type) {
        hub.findViewById(tile).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees the hub's latest
        // start only once.
        return Robolectric.buildActivity(type, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachTileOpensItsScreen() {
        int[] tiles = {R.id.img_whatsscan, R.id.img_statussaver, R.id.img_directchat,
                R.id.img_stylishfont, R.id.img_qrgenerator, R.id.img_qrscanner};
        Class<?>[] screens = {WhatzappwebActivity.class, Wa_MainActivity.class, WhatsappDirectActivity.class,
                StylishFontsActivity.class, GenrateQRActivity.class, QRScannerActivity.class};
        // Tile i must open screens[i], and each click's intent is taken before the next click.
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void hubAsksStorageAndClosesWhenDenied() {
        String[] asked = shadowOf(hub).getLastRequestedPermission().requestedPermissions;
        // The first permission asked for must be write access to external storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        // A granted result leaves the hub open, and a denied result finishes it.
        hub.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(hub.isFinishing());
        hub.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(hub.isFinishing());
    }

    // Makes an app with a VIEW activity for the scheme resolvable, and unresolvable intents fail.
    private void install(String pkg, String scheme) throws Exception {
        // With checkActivities on, starting an intent that no registered activity can take throws
        // ActivityNotFoundException, which is how a missing chat app shows up in these tests.
        shadowOf(app).checkActivities(true);
        // Only the intent filter decides resolution, so any class name under the package works.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents match only filters that carry CATEGORY_DEFAULT, so it is added.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private WhatsappDirectActivity directChat() {
        // Picker index 2 supplies the country prefix seen in the expected URI, joined to the
        // number by a space.
        WhatsappDirectActivity direct = open(R.id.img_directchat, WhatsappDirectActivity.class);
        ((CountryCodePicker) direct.findViewById(R.id.ccp)).setSelection(2);
        ((EditText) direct.findViewById(R.id.etphonenumber)).setText("7700900123");
        ((EditText) direct.findViewById(R.id.edt_message)).setText("Hi there & bye");
        direct.findViewById(R.id.btn_send).performClick();
        return direct;
    }

    @Test
    public void directChatOpensChatWithEncodedMessage() throws Exception {
        install("com.whatsapp", "whatsapp");
        // The message is form-encoded: spaces become + and & becomes %26, with the phone parameter
        // after the text.
        Intent sent = shadowOf(directChat()).getNextStartedActivity();
        assertEquals("whatsapp://send/?text=Hi+there+%26+bye&phone=44 7700900123", sent.getDataString());
    }

    @Test
    public void directChatWithoutChatAppOpensStore() throws Exception {
        // Only the store app is installed, so the chat-scheme intent cannot resolve; the screen
        // falls back to the store page and a toast.
        install("com.android.vending", "market");
        Intent sent = shadowOf(directChat()).getNextStartedActivity();
        assertEquals("market://details?id=com.whatsapp", sent.getDataString());
        assertEquals("Please install WhatsApp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webClientLoadsItsPage() {
        WhatzappwebActivity web = open(R.id.img_whatsscan, WhatzappwebActivity.class);
        WebView webView = web.findViewById(R.id.web_chat);
        // JavaScript must be on for the web client page to work.
        assertEquals("https://web.whatsapp.com/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void stylishFontsListsStylesAndCopies() {
        StylishFontsActivity fonts = open(R.id.img_stylishfont, StylishFontsActivity.class);
        ((EditText) fonts.findViewById(R.id.edt_font_text)).setText("Hello");
        // Six styles are listed, each rendering the typed text, and index 2 is the script style.
        ListView list = fonts.findViewById(R.id.list_fonts);
        assertEquals(6, list.getAdapter().getCount());
        // Script: H, e and o come from Letterlike Symbols, l from the math block.
        String script = "\u210B\u212F\uD835\uDCC1\uD835\uDCC1\u2134";
        assertEquals(script, list.getAdapter().getItem(2));

        // Tapping row 2 copies that styled text to the clipboard and shows the copied toast.
        list.performItemClick(null, 2, 2);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(script, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.chat_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrMakerImageDecodesToTypedText() throws Exception {
        GenrateQRActivity maker = open(R.id.img_qrgenerator, GenrateQRActivity.class);
        // Generating with an empty field shows the enter-text toast instead of an image.
        maker.findViewById(R.id.btn_generate).performClick();
        assertEquals(app.getString(R.string.chat_enter_text), ShadowToast.getTextOfLatestToast());

        ((EditText) maker.findViewById(R.id.edt_qr_text)).setText("Hello QR 123");
        maker.findViewById(R.id.btn_generate).performClick();
        // The image view's drawable is a BitmapDrawable holding the generated code.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) maker.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The ARGB pixels become a luminance source, and HybridBinarizer with QRCodeReader decodes
        // them back to the text.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        assertEquals("Hello QR 123", result.getText());
    }

    @Test
    public void scannerShowsDecodedText() {
        QRScannerActivity scanner = open(R.id.img_qrscanner, QRScannerActivity.class);
        // Calls the scanner's result callback directly with a QR result built in the test, so no
        // camera is involved.
        scanner.barcodeResult(new BarcodeResult(new Result("https://example.com/qr", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals("https://example.com/qr", ((TextView) scanner.findViewById(R.id.tv_scan_result)).getText().toString());
    }
}
