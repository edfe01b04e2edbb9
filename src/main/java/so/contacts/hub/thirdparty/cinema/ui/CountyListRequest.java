/*
 * Fetches the counties for the selected city when the county dialog has none. On success it stores
 * them in the SelectedCity singleton, saves it, and calls showCountyDialog again, which now finds
 * counties and builds the dialog. An empty list shows a toast instead, so the dialog is not
 * reopened and no further request follows.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.CountyListResp;
import so.contacts.hub.widget.CommEmptyView;

class CountyListRequest extends CinemaBaseRequest<CountyListResp> {
	
	CinemaListFragment outerFragment;
	
	CountyListRequest(CinemaListFragment outerFragment, String address,
			Map<String, String> params, Class<CountyListResp> clz,
			Context ctx, CommEmptyView emptyView) {
		super(address, params, clz, ctx, emptyView);
		this.outerFragment = outerFragment;
	}
	
	@Override
	public boolean handleResponse(final CountyListResp result) {
		// Error paths return true, while the no-county and success paths return false.
		if (super.handleResponse(result)) {
			// 错误以super处理为主
			return true;
		}
		if (!"0000".equals(result.getRetCode())) {
			// 服务端返回的错误
			return true;
		}
		
		if (result.getCounties() == null || result.getCounties().isEmpty()) {
			// no county
			Toast.makeText(context,
					R.string.movie_cinema_county_none, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		// county request OK
		SelectedCity.getInstance().setCounties(result.getCounties());
		SelectedCity.getInstance().save();
		outerFragment.showCountyDialog();
		
		return false;
	}

	@Override
	public void showLoading() {
		outerFragment.showLoadingDialog();
	}

	@Override
	public void dismissLoading() {
		outerFragment.dismissLoadingDialog();
	}

	@Override
	public int getCacheType() {
		return 3;
	}
}
