/*
 * Abstract fragment that shows one web page in a WebView, with a loading progress bar, an error
 * panel that retries on tap, and an optional provider label. onCreateView resolves the page URL
 * and title from the activity intent, configures the WebView, starts the load and then queues an
 * egg lookup. Subclasses supply the WebView callbacks through createWebClientProxy. That proxy
 * receives the shared H5Handler, which owns the timeout, progress and error messages. The handler
 * reaches back into the package-visible fields progressBar, progressValue, webView, activity and
 * context, so these fields and the handler's message codes must stay in step.
 */
package so.contacts.hub.thirdparty.taxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.active.ActiveEggHelper;
import so.contacts.hub.active.ServiceInfo;
import so.contacts.hub.active.bean.ActiveEggBean;
import so.contacts.hub.core.Config;
import so.contacts.hub.ui.web.DrataviaWebClientProxy;
import so.contacts.hub.ui.yellowpage.bean.YellowParams;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.CheckCodeStore;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.ProgressDialog;
import so.dratavia.aidl.IDrataviaService;

public abstract class H5BaseFragment extends TaxiBaseFragment	implements OnClickListener,ServiceInfo, DrataviaWebClientProxy.IProgressChangedListener,
																	  DrataviaWebClientProxy.TitleChangedListener
{
		static final String TAG = H5BaseFragment.class.getSimpleName();
		
		/**
		 * 提醒码，默认-1
		 */
		protected int remindCode = -1;

		private int webType = 0;//网页类型
		public Activity activity = null;
		public Context context = null;
		protected View rootView = null;
		/**
		 * 对外的服务接口
		 */
		protected IDrataviaService apiClient = null;
		protected DrataviaWebClientProxy webClientProxy = null;
		/**
		 * webViewContainer
		 */
		private LinearLayout webContainer = null;
		public String url;
		/** 
		 * 区分链接来源 
		 */
		public String cpInfo;
		public String providerName;
		/**
		 * Package-visible so H5Handler can show, hide and update it; it may be null if the layout
		 * lacks loadProgressBar, although the handler dereferences it directly.
		 */
		ProgressBar progressBar = null;
		private RelativeLayout loadingLayout = null;
		private TextView errorText = null;
		protected WebView webView = null;
		
		/**
		 * 原始的Url，保存进入时的url地址
		 */
		protected String originalUrl = "";
		
		/**
		 * 服务提供者ID
		 */
		protected int provider = -1;
		
		protected ProgressDialog progressDialog = null;

		/**
		 * 用于存放加载网页的进度
		 */
		public int progressValue = 1;
		/**
		 * 点击Item传递过来的Intent的参数
		 */
		protected String clickIntentParams = null;

		/**
		 * 服务ID
		 */
		protected long serviceId = -1;

		/**
		 * 跳转到应用网页或者新闻网页传递过来的对象，包括了url,title,CP 等信息
		 */
		protected YellowParams targetParams = null;
		
		
		/**
		 * 加载网页的开始时间
		 */
		private long mStartTime = 0;
		
		/** 是否自动加载网页 */
		public boolean autoLoad = true;
		/**
		 * Set at the end of configWebSettings, so the retry click configures the WebView only if
		 * the first attempt skipped it, for example because there was no network.
		 */
		private boolean webSettingsApplied = false;
		
		/**
		 * Bound to this fragment at construction; every timeout, progress and error message for
		 * the page runs through it.
		 */
		public Handler handler = new H5Handler(this);
		
		private void loadActiveEgg()
		{
			// The egg lookup is handed to Config.execute rather than run inline; EggFinder opens
			// any match through this fragment's activity.
			Config.execute(new EggFinder(this));
		}
		
		public abstract DrataviaWebClientProxy createWebClientProxy(Context cxt , Handler handler);
		
		
		public void showCpInfo(){
			DebugLog.logDebug(TAG, "h5 cpInfo="+cpInfo);
			TextView cpInfoView = (TextView)rootView.findViewById(R.id.title_cp);
			if(null!=cpInfoView && !TextUtils.isEmpty(providerName)){
				cpInfoView.setText(providerName);
				cpInfoView.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * Values below 1 are ignored, and smaller values never lower the bar. For example, a
		 * report of 30 while at 10 sets 30, and the restarted 8197 message then steps it by 2
		 * every 100 ms until it reaches at least 60. Removing 8197 first keeps only one stepping
		 * chain alive.
		 */
		public void updateProgress(int newProgress)
		{
			if (newProgress >= 1)
			{
				if (progressValue < newProgress)
				{
					progressValue = newProgress;
				}
				handler.removeMessages(8197);
				handler.sendEmptyMessage(8197);
	
			}
		}
		
		
		/**
		 * 显示错误信息
		 * 
		 * @param err
		 *            错误字符串，直接显示
		 */
		protected void showError(String err)
		{
			// The error panel becomes a click target, so tapping it re-enters onClick's retry
			// branch; the web area is hidden instead of removed so a retry can show it again.
			loadingLayout.setVisibility(View.VISIBLE);
			errorText.setText(err);
			loadingLayout.setOnClickListener(this);
			if (webContainer != null)
			{
				webContainer.setVisibility(View.INVISIBLE);
			}
			else
			{
				webView.setVisibility(View.INVISIBLE);
			}
		}
		
		public ActiveEggBean getActiveEggByUrl(String url)
		{
			// Looks the egg up by URL in the local egg table and returns it only if
			// ActiveEggHelper accepts it as valid, otherwise null.
			ActiveEggBean egg = CheckCodeStore.getInstance().getDatabase().getActiveEggDao().queryByUrl(url);
			ActiveEggBean targetEgg = ActiveEggHelper.isValid(egg) ? egg : null;
			return targetEgg;
		}

		/**
		 * 配置网页属性
		 */
		protected void configWebSettings()
		{
			// Must run before loadUrl so that JavaScript, storage and the proxy's clients are in
			// place before the first request.
			DebugLog.logDebug(TAG, "configWebSettings");
			
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			
			//支持H5 window.open属性
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			
			// 设置是否缩放
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true); 
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setGeolocationEnabled(true);
			
			// Geolocation, app cache and web database each get their own private app directory
			// from getDir.
			File geoCacheFile = context.getDir("geocache", 0);
			String geoCachePath = geoCacheFile.getPath();
			webView.getSettings().setGeolocationDatabasePath(geoCachePath);
			
			//保存表单数据
			webView.getSettings().setSaveFormData(true);
			// 设置缓存
			webView.getSettings().setAppCacheEnabled(true);

			File cacheDir = context.getDir("appcache", 0);

			String cachePath = cacheDir.getPath();

			webView.getSettings().setAppCachePath(cachePath);

			webView.getSettings().setDatabaseEnabled(true);

			File databaseCacheDir = context.getDir("dbcache", 0);

			String databasePath = databaseCacheDir.getPath();

			webView.getSettings().setDatabasePath(databasePath);
			// 设置网页字体
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			// 使网页初次打开,获取焦点
			webView.requestFocus();
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			
			// 创建网页监听代理
			webClientProxy = createWebClientProxy(context, handler);
			
			// Without a proxy the WebView keeps its default clients, and progress and timeout
			// handling depend only on what else posts to the handler.
			if (webClientProxy != null)
			{
				// 设置监听器
				webView.setWebChromeClient(webClientProxy.getWebChromeClient());
				webView.setWebViewClient(webClientProxy.getWebViewClient());
			}
			
			webSettingsApplied = true;
		}

		public void loadUrl()
		{
			if (webView != null)
			{
				webView.loadUrl(url);
			}
		}

		@Override
		public void onBackPressed()
		{
			// Walks back through the WebView history first and only finishes the activity once
			// there is no earlier page.
			if (webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				activity.finish();
			}

		}


		@Override
		public void onClose()
		{
		}
		
		/**
		 * With expand matching on and target params present, the egg is matched by service name
		 * plus an expand id, trying the class name first and then the URL as the service name.
		 * Otherwise the lookup is by URL alone.
		 */
		public ActiveEggBean findValidEgg()
		{
			ActiveEggBean egg = null;
			if (needMatchExpandParam() && targetParams != null)
			{
				//优先使用Intent带过来的itemId
				Intent intent = this.activity.getIntent();
				long itemId = intent.getLongExtra("ItemId", 0L);
				DebugLog.logDebug(TAG, "ItemId: " + itemId);
				// For example, ItemId 0 with serviceId 42 gives expand 42, while any positive
				// ItemId overrides serviceId.
				long expand = itemId > 0 ? itemId : serviceId;
				DebugLog.logDebug(TAG, "expand: " + expand);
				//按serviceName和expand匹配彩蛋
				egg = ActiveEggHelper.findEgg(getServiceName(), String.valueOf(expand));
				if (egg == null)
				{
					egg = ActiveEggHelper.findEgg(getServiceNameByUrl(), String.valueOf(expand));
				}
			}
			else
			{
				egg = getActiveEggByUrl(getServiceNameByUrl());
			}
			
			return egg;
		}

		@Override
		public String getServiceName()
		{
			//默认使用这个
			return this.getClass().getName();
		}
		
		@Override
		public String getServiceNameByUrl()
		{
			return url;
		}
		
		@Override
		public boolean needMatchExpandParam()
		{
			return true;
		}


		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.error_page_label: // 从错误页面重来
					// Retries only when a URL is known; without network it redraws the error
					// panel, which stays clickable.
					if (url != null && !url.equals(""))
					{
						if (NetworkUtil.isNetworkAvailable(context))
						{
							loadingLayout.setOnClickListener(null);
							loadingLayout.setVisibility(View.INVISIBLE);
							webContainer.setVisibility(View.VISIBLE);							
							webView.setVisibility(View.VISIBLE);
							
							// 30秒后发送超时消息
							handler.sendEmptyMessageDelayed(8195, 30000L);
							if (!webSettingsApplied)
							{
								configWebSettings();
							}
							loadUrl();
						}
						else
						{
							// 没有网络
							showError(getResources().getString(R.string.connect_fali_label));
						}
					}
					break;
			}
		}
		
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			DebugLog.logDebug(TAG, "onCreateView");
			activity = this.getActivity();
			context = this.getActivity();

			// A saved layout_id lets a recreated fragment inflate that layout instead of the
			// default one, which also keeps its title bar visible.
			if (savedInstanceState != null && savedInstanceState.getInt("layout_id") != 0)
			{
				rootView = inflater.inflate(savedInstanceState.getInt("layout_id"), null);
			}
			else
			{
				rootView = inflater.inflate(R.layout.fragment_h5_base_layout, null);
				rootView.findViewById(R.id.title_bar).setVisibility(View.GONE);
			}
			
			mStartTime = System.currentTimeMillis();
			webContainer = (LinearLayout) rootView.findViewById(R.id.webContainer);
			progressBar = (ProgressBar) rootView.findViewById(R.id.loadProgressBar);
			if (progressBar != null)
			{
				progressBar.setProgress(progressValue);
			}
			webView = (WebView) rootView.findViewById(R.id.myWebView);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.error_page_label);
			errorText = (TextView) rootView.findViewById(R.id.error_text);
			loadingLayout.setOnClickListener(this);
			// The page comes from the first source present: a YellowParams under
			// TargetIntentParams, then the ClickIntentParams JSON, then plain url, title and
			// RemindCode extras.
			Intent intent = this.activity.getIntent();
			if (intent != null)
			{
				serviceId = intent.getLongExtra("ServiceIdParams", 0L);
				clickIntentParams = intent.getStringExtra("ClickIntentParams");

				targetParams = (YellowParams) intent.getSerializableExtra("TargetIntentParams");
				String title = "";
				if (targetParams != null)
				{
					// 如果是点击正常的View或者 应用和新闻网页的方法
					webType = targetParams.getWebtype();
					url = targetParams.getUrl();
					provider = targetParams.getProvider();
					title = targetParams.getTitle();
					remindCode = targetParams.getRemindCode();
				}
				else if (TextUtils.isEmpty(clickIntentParams) == false)
				{
					// 从ClickIntentParams解析
					JSONObject obj = null;
					try
					{
						obj = new JSONObject(clickIntentParams);
						title = obj.has("title") ? obj.getString("title") : "";

						if (obj.has("url"))
						{
							url = obj.getString("url"); 
						}
						
						if (obj.has("RemindCode"))
						{
							remindCode = obj.getInt("RemindCode"); 
						}
					}
					catch (Exception e)
					{
					}

				}
				else
				{
					// 处理直接从其它界面过来的跳转
					title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "";
					// Without a url extra the current url field is kept, so a value set on the
					// fragment before the view is created still counts.
					url = intent.getStringExtra("url") != null ? intent.getStringExtra("url") : H5BaseFragment.this.url;
					remindCode = intent.getIntExtra("RemindCode", -1);
				}
				
        		//保存原始的Url
				originalUrl = url;
				
				DebugLog.logDebug(TAG, "onCreate title: " + title + " url: " + url + " " + remindCode);

				/*--------------------区分链接来源--------------------------begin------------------*/
				cpInfo = intent.getStringExtra("CpInfoParams");
				DebugLog.logDebug(TAG, "cpInfo="+cpInfo);
				try {
					if(!TextUtils.isEmpty(cpInfo)){
						JSONObject jsonInfo = new JSONObject(cpInfo);
						if(jsonInfo.has("provider")){
							// Only the provider entry of CpInfoParams is used; showCpInfo displays
							// it in the title_cp view on resume.
							providerName = (String) jsonInfo.get("provider");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				/*--------------------区分链接来源--------------------------end------------------*/
			}

			// 检查url是否为空，如果为空，显示出错页面
			if (url == null || url.equals(""))
			{
				showError(getResources().getString(R.string.connect_fali_label));
				return null;
			}
			else
			{
				// 如果url不为null 就进行下列处理
				if (NetworkUtil.isNetworkAvailable(context))
				{
					// 有网络
					configWebSettings();
					// A saved state that has notload set skips the first load but still configures
					// the WebView and queues the egg lookup.
					if (savedInstanceState == null || !savedInstanceState.getBoolean("notload"))
					{
							loadUrl();
					}
					//加载网页后，加载彩蛋
					loadActiveEgg();
				}
				else
				{
					// 没有网络
					showError(getResources().getString(R.string.connect_fali_label));
				}
			}
			return rootView;
		}

		

		

		@Override
		public void onDestroy()
		{
			super.onDestroy();

			if (webView != null)
			{
				DebugLog.logDebug("kill_process",  "H5 onDestroy");
			}
		}

		@Override
		public void onDestroyView()
		{
			super.onDestroyView();
			DebugLog.logDebug(TAG, "onDestroyView");
			// The WebView is detached and its clients cleared before destroy, so no callbacks
			// reach this fragment or its handler after the view is gone.
			webContainer.removeView(webView);
			webView.setVisibility(View.GONE);// 不可见
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.removeAllViews();
			webView.destroy();
		}


		@Override
		public void onPause()
		{
			super.onPause();

			if (context == null)
				return;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			updateProgress(newProgress);
		}

		@Override
		public void onResume()
		{
			super.onResume();
			DebugLog.logDebug(TAG, "onResume");
			if(activity != null){
				showCpInfo();
			}
		}


		@Override
		public void onTitleChanged(WebView view, String title)
		{
			if (title == null || "".equals(title.trim()))
			{
				title = url;
			}
		}

}
