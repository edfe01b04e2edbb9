/*
 * Opens the goods list screen when an entry is tapped, passing the host's city and coordinates and
 * the entry's category as intent extras.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class EntryItemClickListener implements OnItemClickListener
{

    final GroupBuyEntryActivity hostActivity;
    private final String[] suggestions;

    EntryItemClickListener(GroupBuyEntryActivity hostActivity, String[] suggestions)
    {
        this.hostActivity = hostActivity;
        this.suggestions = suggestions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        Intent intent = new Intent(hostActivity.getApplicationContext(), GroupBuyGoodsListActivity.class);
        if (hostActivity.searchConditions != null)
        {
            // These are the keys GroupBuyGoodsListActivity.readIntentExtras reads when it has no
            // click parameters; it reads latitude and longitude there with getFloatExtra.
            intent.putExtra("group_buy_city_name", hostActivity.searchConditions.city);
            intent.putExtra("group_buy_latitude", hostActivity.searchConditions.latitude);
            intent.putExtra("group_buy_longitude", hostActivity.searchConditions.longitude);
        }

        // The parts are name, category and drawable name, as in EntryAdapter; an entry without
        // three parts opens the list with no category extra.
        String[] itemDetail = suggestions[position].split("#");
        if (itemDetail.length == 3) // 第二个元素必须是分类名称
        {
            intent.putExtra("group_buy_category", itemDetail[1]);
        }
        
        hostActivity.startActivity(intent);
    }
}
