/*
 * Click handler for one selector button of the Kyoto delivery-statement view. Its index selects
 * the master entry and target field from arrays shared with the other buttons.
 */
package zallavan.kensyuu;

import android.view.ContextMenu;
import android.view.View;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import java.util.ArrayList;

class ClickListenner implements View.OnClickListener {
    final dfSmzInterData[] datas;
    /**
     * Set after construction to a value from 0 to 13, matching the row in both arrays.
     */
    public int index;
    final int[] textIds;
    final Br2KyotoZokuNouhinmeisaiView parentView;
    ClickListenner(Br2KyotoZokuNouhinmeisaiView view,dfSmzInterData[] datas,int[] textIds)      {
        this.parentView =view;
        this.datas = datas;
        this.textIds =textIds;
        index =0;
    }

    @Override
    public void onClick(View v) {
        // A null entry means no master selector list was found for this row, so a toast appears
        // instead of a menu.
        if(datas[index] == null){
            Toast.makeText(parentView.pappPointa,"選択肢はありません",Toast.LENGTH_SHORT).show();
        }else{
            v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    ArrayList<String> pzokuSelecters = datas[index].m_zokuSelecters;
                    parentView.SelectorSelListMenuStting(menu,pzokuSelecters,textIds[index]);
                }
            });
            // The long click builds the menu through the parent's SelectorSelListMenuStting. The
            // listener is removed right afterwards so plain long presses show nothing.
            v.performLongClick();
            v.setOnCreateContextMenuListener(null);
        }
    }
}
