/*
 * Lists paired Bluetooth devices by name, with a final cancel row, and returns the chosen device's
 * address and name as the activity result. serviceList holds names and serviceMACList holds
 * addresses; the two are kept index-aligned so one click position reads both.
 */
package zallavan.kensyuu;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Set;

//BlueToothデバイスのリスト
public class BlueToothListActivity extends ListActivity {
    ArrayList<String> serviceList = new ArrayList<String>();
    ArrayList<String> serviceMACList = new ArrayList<String>();

    //BlueToothデバイスのペア済みリスト
    void GetBlueToothPairingList(ArrayList<String> array) {
        // Both lists are cleared first. The method leaves them empty when there is no adapter or
        // getBondedDevices throws.
        array.clear();
        serviceMACList.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return;
        Set<BluetoothDevice> bondedDevices;
        try {
            bondedDevices = adapter.getBondedDevices();
        } catch (Exception e) {
            Log.e("123", e.toString());
            return;
        }
        for (BluetoothDevice d : bondedDevices) {
            array.add(d.getName());
            serviceMACList.add(d.getAddress());
        }
    }

    //ペア済みデバイスとキャンセルを一覧表示
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetBlueToothPairingList(serviceList);
        // Added last so its index equals count-1, e.g. with two paired devices the cancel row is
        // position 2.
        serviceList.add("キャンセル");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, serviceList);
        setListAdapter(adapter);
    }

    //リストアイテムのクリックアクション
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        getListView();
        //最後の項目はキャンセル
        if (position == l.getCount() - 1) {
            setResult(RESULT_CANCELED);
        } else {
            // Despite its name, this takes the device name from serviceList. The address goes out
            // as SUB_MACADDRESS_INPUT_STRING and the name as SUB_MACADDRESS_INPUT_STRING2.
            String strMacAddress = serviceList.get(position);
            String ss = serviceMACList.get(position);
            Intent intent = new Intent();
            intent.putExtra("SUB_MACADDRESS_INPUT_STRING", ss);
            intent.putExtra("SUB_MACADDRESS_INPUT_STRING2", strMacAddress);
            setResult(RESULT_OK, intent);
        }
        finish();
        super.onListItemClick(l, v, position, id);
    }
}
