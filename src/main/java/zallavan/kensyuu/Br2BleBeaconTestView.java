/*
 * A test screen wires eight buttons to Bluetooth beacon actions: it starts and stops one reader
 * and one writer, runs a sequence of four extended writers, and asks the system to turn Bluetooth
 * on. The constructor inflates the layout and registers this view as the click listener for every
 * button. OnLayoutInitialAfter creates the four extended writers, and onClick dispatches on the
 * clicked view's id. The send-close button is the shared shutdown path: OK, OK2 and cancel all
 * trigger it with performClick before the view is popped.
 */
package zallavan.kensyuu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import be.solvifen.beacon.BeaconIO_Out;
import be.solvifen.beacon.BeaconIO_OutExt;
import be.solvifen.beacon.BeaconIO_Read;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.broadsupport2.AxViewBase2;

// ****************************************************************************************************
public class Br2BleBeaconTestView extends AxViewBase2 implements View.OnClickListener
// ****************************************************************************************************
{
    /**
     * Set by the constructor's cast of the context, and used as the activity for inflation, toasts
     * and every beacon call.
     */
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Single writer that the send-test button starts and the send-close button closes.
     */
    BeaconIO_Out m_beaconWrite =new BeaconIO_Out();
    /**
     * Four slots that OnLayoutInitialAfter fills; until then they are null, so the data-sequence
     * and send-close branches of onClick depend on that method having run.
     */
    BeaconIO_OutExt[] m_beaconWriteTest202212 = new BeaconIO_OutExt[4];
    /**
     * Receive-test replaces this with a fresh instance on each press, so receive-close acts only
     * on the most recent reader.
     */
    BeaconIO_Read m_beacon_read =new BeaconIO_Read();

    public Br2BleBeaconTestView(Context context)
    {
        super(context);
        // The cast requires an ActKensyuuSystemActivity context; any other Context throws
        // ClassCastException here, outside the try block.
        pappPointa = (ActKensyuuSystemActivity) context;
        try {
            // ↓　案件アプリの画面構築
            LayoutInflater layoutInflater = pappPointa.getLayoutInflater();
            // Inflating with this as the root attaches the layout's children to this view, so the
            // findViewById calls below can resolve.
            layoutInflater.inflate(R.layout.br2_ble_beacon_testview, this);
            this.findViewById(R.id.idok).setOnClickListener(this);
            this.findViewById(R.id.idok2).setOnClickListener(this);
            this.findViewById(R.id.bttest_receive_test).setOnClickListener(this);
            this.findViewById(R.id.bttest_send_test).setOnClickListener(this);
            this.findViewById(R.id.bttest_receive_test_close).setOnClickListener(this);
            this.findViewById(R.id.bttest_send_test_close).setOnClickListener(this);
            this.findViewById(R.id.bttest_setteigamen).setOnClickListener(this);
            this.findViewById(R.id.bttest_datahensoku).setOnClickListener(this);
        }
        catch (Exception errx)
        {
            // 画面構築の失敗は無視する
        }
    }
    @Override
    public void OnCancel() {
        // Like the OK buttons, cancelling stops the senders before popping the view.
        findViewById(R.id.bttest_send_test_close).performClick();
        m_parentKanriClass2.popView();
    }

    /**
     * レイアウト完了直後に呼ばれる
     */
    @Override
    protected void OnLayoutInitialAfter() {
        // Each slot gets its own BeaconIO_OutExt so that onClick can start and close each one
        // separately.
        try {

            // Test202212
            m_beaconWriteTest202212[0]=new BeaconIO_OutExt();
            m_beaconWriteTest202212[1]=new BeaconIO_OutExt();
            m_beaconWriteTest202212[2]=new BeaconIO_OutExt();
            m_beaconWriteTest202212[3]=new BeaconIO_OutExt();



        }
        catch (Throwable tx2) { AppData.SCH2(tx2.toString());}
    }

    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
    }

    // <-- ボタンをクリックしたとき
    @Override
    public void onClick(View v) {
        try 	{
            // Ids not matched by any branch fall through without action.
            int tmpid = v.getId();
            if (tmpid == R.id.idok || tmpid==R.id.idok2)
            {
                // 送信を止めてから閉じる
                findViewById(R.id.bttest_send_test_close).performClick();
                this.OnOK();
            }else if (tmpid ==  R.id.bttest_datahensoku)
            {
                StringBuilder sbErr = new StringBuilder();
                m_beaconWriteTest202212[0].m_onedat.makeTest1();
                // Only slot 0's result is tested. When it returns false, slot 0 is closed and the
                // text gathered in sbErr is shown. When it succeeds, slots 1 to 3 are prepared and
                // started with second arguments 2, 3 and 4 against the same 4.
                if (!m_beaconWriteTest202212[0].BT_Event_BeaconOut2(pappPointa, 1,4, sbErr))
                {
                    //失敗 ********************
                    m_beaconWriteTest202212[0].BT_Event_CloseBeaconOut();
                    Toast.makeText(pappPointa,sbErr.toString() ,Toast.LENGTH_SHORT).show();
                }else{
                    //開始しました ***********************
                    m_beaconWriteTest202212[1].m_onedat.makeTest2();
                    m_beaconWriteTest202212[2].m_onedat.makeTest3();
                    m_beaconWriteTest202212[3].m_onedat.makeTest4();
                    m_beaconWriteTest202212[1].BT_Event_BeaconOut2(pappPointa, 2,4, sbErr);
                    m_beaconWriteTest202212[2].BT_Event_BeaconOut2(pappPointa, 3,4, sbErr);
                    m_beaconWriteTest202212[3].BT_Event_BeaconOut2(pappPointa, 4,4, sbErr);
                }
            }
            else if (tmpid == R.id.bttest_setteigamen)
            {
                // On a device without Bluetooth getDefaultAdapter returns null, so that case shows
                // a message and returns before isEnabled is reached.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(pappPointa,"BlueToothがサポートされていません",Toast.LENGTH_SHORT).show();
                    return;
                }
                // If Bluetooth is already enabled nothing happens; otherwise the system enable
                // request is launched with startActivity, so no result comes back to this view.
                if ( (mBluetoothAdapter.isEnabled() == false) ){
                    // Bluetooth有効化のインテントを投げる
                    Intent BTenableIntent  = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    pappPointa.startActivity (BTenableIntent) ;
                }
            }
            else if (tmpid == R.id.bttest_receive_test)
            {
                m_beacon_read= new BeaconIO_Read();
                m_beacon_read.BT_Event_BeaconRead(pappPointa);
            }
            else if (tmpid == R.id.bttest_receive_test_close)
            {
                m_beacon_read.BT_Event_BeaconReadClose();
            }
            else if (tmpid == R.id.bttest_send_test)
            {
                m_beaconWrite.BT_Event_BeaconOut(pappPointa);
            }
            else if (tmpid == R.id.bttest_send_test_close)
            {
                // Closes the plain writer first, then the four slots in index order.
                m_beaconWrite.BT_Event_CloseBeaconOut();
                m_beaconWriteTest202212[0].BT_Event_CloseBeaconOut();
                m_beaconWriteTest202212[1].BT_Event_CloseBeaconOut();
                m_beaconWriteTest202212[2].BT_Event_CloseBeaconOut();
                m_beaconWriteTest202212[3].BT_Event_CloseBeaconOut();
            }
        } catch (Throwable tx) { AppData.SCH2(tx.toString());}
    }

    // ************************************************************************************************* -->
    //レイアウト後に自動リサイズを行う
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // super runs first so the children are positioned before LayoutAutoResizeing runs after
        // each layout pass.
        super.onLayout(changed, l, t, r, b);
        LayoutAutoResizeing();
    }

}
