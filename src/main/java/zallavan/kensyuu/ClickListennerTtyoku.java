/*
 * Click handler for one selector button of the direct-shipment form: index picks the button's
 * entry in the shared choice and field arrays. A null entry shows a "no choices" toast; otherwise
 * a one-shot context menu is filled from that entry's m_zokuSelecters through the owner's
 * SelectorSelListMenuStting.
 */
package zallavan.kensyuu;

import android.view.ContextMenu;
import android.view.View;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import java.util.ArrayList;

class ClickListennerTtyoku implements View.OnClickListener {
    /**
     * Must be set after construction and before the first click; the default 0 would point at the
     * first choice list and field.
     */
    public int index = 0;
    final Br2KyotoZokuSyukkahoukokuTtyokuView owner;
    final dfSmzInterData[] dataList;
    final int[] viewIds;

    //プライマリコンストラクタ
    ClickListennerTtyoku(Br2KyotoZokuSyukkahoukokuTtyokuView owner, dfSmzInterData[] dataList, int[] viewIds) {
        this.owner = owner;
        this.dataList = dataList;
        this.viewIds = viewIds;
    }

    @Override
    public void onClick(View v) {
        int num = index;
        if (dataList[num] == null) {
            Toast.makeText(owner.pappPointa, "選択肢はありません", Toast.LENGTH_SHORT).show();
        } else {
            v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                                                ContextMenu.ContextMenuInfo menuInfo) {
                    // The index is read when the menu is built, so the choices and target field
                    // always belong to this button.
                    ArrayList<String> selecters = dataList[index].m_zokuSelecters;
                    owner.SelectorSelListMenuStting(menu, selecters, viewIds[index]);
                }
            });
            v.performLongClick();//コンテキストメニュー起動
            // Cleared right after the menu opens, so a plain long press on the button shows
            // nothing.
            v.setOnCreateContextMenuListener(null);
        }
    }
}
