/*
 * Binds a movie's details to the detail activity when the cinema request succeeds. Binding happens
 * only when the parent has not handled the reply, the code is "0000" and the data is non-null.
 * Every other case returns true without touching the screen.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.CinemaResponse;
import so.contacts.hub.widget.CommEmptyView;

class MovieDetailCallback extends CinemaBaseRequest<CinemaResponse> {
	final MovieDetailActivity activity;
	
	MovieDetailCallback(MovieDetailActivity activity, String url,
				   Map<String, String> params, 
			
				   Class<CinemaResponse> clz,
				   Context ctx, CommEmptyView v) 
	{
		super(url, params, clz, ctx, v);
		
		this.activity = activity;
	}

	@Override 
	public boolean handleResponse(CinemaResponse r) 
	{
		if (super.handleResponse(r))				// HTTP失败时，父类的 onResponse 会被调用到。 
		{
			return true;
		}

		if (! "0000".equals(r.getCode()))
		{
			return true;
		}
		
		if (r.getData() != null)
			activity.bindDetail(r.getData());
		
		return true;
	}
	
}
