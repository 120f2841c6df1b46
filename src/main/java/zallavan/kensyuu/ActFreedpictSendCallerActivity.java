/*
 * Activity whose onCreate does nothing beyond what MainActivity2 already does.
 */
package zallavan.kensyuu;

import android.os.Bundle;

import app.core.MainActivity2;

public class ActFreedpictSendCallerActivity extends MainActivity2 {

    //############
    //          ##
    // Send     ##
    //############
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
