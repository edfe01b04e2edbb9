/*
 * Edits the user's list of common services. onCreate loads that list from CmsDataDao into a
 * DragGridView and builds one grid section below it for each category config. The grids get
 * ServiceGridClickListener instances: false for the user grid and true for the category grids.
 * addService and removeService change mUserServices in place and refresh the drag adapter; they
 * are package-private. The list is written back with replaceUserCommonServices on every onPause,
 * and every adapter is released in onDestroy.
 */
package so.contacts.hub.ui.yellowpage;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.adapter.DragAdapter;
import so.contacts.hub.adapter.FunViewAdapter;
import so.contacts.hub.citydb.CmsDataDao;
import so.contacts.hub.cms.bean.CategoryConfig;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.widget.DragGridView;

/**
 * The service manager: the user's services (drag to reorder, tap to remove) above the services
 * of each category (tap to add). The user's list is saved whenever the screen is left.
 */
public class YellowPageServerManagerActivity extends BaseActivity implements View.OnClickListener {

    private CmsDataDao mCmsDataDao;
    /**
     * Shared by the DragAdapter, addService and removeService. After onCreate it is changed in
     * place and never replaced, so the adapter always shows the current list.
     */
    private List<FunView> mUserServices;
    private DragAdapter mUserAdapter;
    private List<FunViewAdapter> mCategoryAdapters = new ArrayList<FunViewAdapter>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_server_manager);
        setTitle(R.string.server_manager_title);
        findViewById(R.id.back_arrow).setOnClickListener(this);

        mCmsDataDao = Config.getDatabaseHelper().getCmsDataDao();
        // A null from the DAO becomes an empty list, so services can still be added.
        mUserServices = mCmsDataDao.getUserCommonServices(false);
        if (mUserServices == null) {
            mUserServices = new ArrayList<FunView>();
        }
        mUserAdapter = new DragAdapter(this, mUserServices);
        DragGridView userGrid = (DragGridView) findViewById(R.id.server_manager_grid);
        userGrid.setAdapter(mUserAdapter);
        userGrid.setOnItemClickListener(new ServiceGridClickListener(this, false));

        LinearLayout container = (LinearLayout) findViewById(R.id.server_manager_categories);
        List<CategoryConfig> categories = mCmsDataDao.getCategoryConfigs();
        if (categories == null || categories.isEmpty()) {
            // No category data stored: all services form the one list to add from.
            addCategory(container, getString(R.string.server_manager_all),
                    mCmsDataDao.getCommonServiceViews());
        } else {
            // One section per category, in the order the DAO returns them.
            for (CategoryConfig category : categories) {
                addCategory(container, category.getName(), category.getFun_views());
            }
        }
    }

    /**
     * Each section's adapter is kept in mCategoryAdapters so that onDestroy can release it.
     */
    private void addCategory(LinearLayout container, String name, List<FunView> services) {
        View section = getLayoutInflater().inflate(R.layout.yp_server_manager_category,
                container, false);
        ((TextView) section.findViewById(R.id.server_manager_category_name)).setText(name);
        FunViewAdapter adapter = new FunViewAdapter(this, services);
        GridView grid = (GridView) section.findViewById(R.id.server_manager_category_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new ServiceGridClickListener(this, true));
        mCategoryAdapters.add(adapter);
        container.addView(section);
    }

    void addService(FunView funView) {
        // Duplicates are matched by id, not by object identity. A service already present is
        // refused with a toast even if it arrives as a different FunView object.
        for (FunView userService : mUserServices) {
            if (userService.getId() == funView.getId()) {
                Toast.makeText(this, R.string.server_manager_added, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mUserServices.add(funView);
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * position must be a valid index into mUserServices; otherwise List.remove throws
     * IndexOutOfBoundsException.
     */
    void removeService(int position) {
        mUserServices.remove(position);
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            // The back arrow goes through the same path as the system back key.
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Saving on every pause, and not only on destroy, keeps the stored order and contents
        // current even if the process is killed in the background.
        super.onPause();
        mCmsDataDao.replaceUserCommonServices(this, mUserServices);
    }

    @Override
    protected void onDestroy() {
        mUserAdapter.release();
        for (FunViewAdapter adapter : mCategoryAdapters) {
            adapter.release();
        }
        super.onDestroy();
    }
}
