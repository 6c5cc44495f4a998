/*
 * Runs continuous decoding with the camera preview active between resume and pause. Each decoded
 * code replaces the text in tvResult. Camera permission is requested in onCreate when it has not
 * been granted.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.raltevik.xxviplayer.R;

import java.util.List;

/**
 * Scans QR codes with the camera preview of DecoratedBarcodeView and shows the text of the last
 * one decoded. The activity itself is the decode callback.
 */
public class QRScannerActivity extends AppCompatActivity implements BarcodeCallback {
    DecoratedBarcodeView barcodeView;
    TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);

        barcodeView = findViewById(R.id.barcode_scanner);
        tvResult = findViewById(R.id.tv_scan_result);
        // decodeContinuous keeps decoding after each hit, so barcodeResult may fire many times for
        // the same code.
        barcodeView.decodeContinuous(this);

        // The preview opens on resume, which follows the permission dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera and preview; it runs on every return to the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while this screen is not in the foreground.
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // The library delivers results on the main thread, so the TextView is set directly.
        tvResult.setText(result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
