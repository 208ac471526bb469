package com.cyvaren.mobile.sdk.capture.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * Runs a bill capture workflow: starts the bill capture and hands back its result (the captured
 * image's id) together with the workflow's parameters, for the extraction that follows; a cancelled
 * capture cancels the workflow.
 */
public class BillWorkflowActivity extends Activity {

    public static final String EXTRA_PARAMETERS = "com.cyvaren.mobile.sdk.capture.PARAMETERS";
    private static final int REQUEST_CAPTURE = 1;

    IParameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, BillCaptureActivity.class), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            setResult(resultCode, resultCode == RESULT_OK ? new Intent(data).putExtra(EXTRA_PARAMETERS, parameters) : null);
            finish();
        }
    }
}
