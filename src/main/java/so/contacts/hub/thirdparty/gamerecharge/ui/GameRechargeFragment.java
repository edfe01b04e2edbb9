/*
 * Drives a game recharge order form: the user picks a game type, goods, region, denomination and
 * voucher, types an account, and submits a payment order through the embedded PaymentViewGroup.
 * Loading is chained: loadGoods reads cached catalogs or requests them, addGameTypes fills the
 * game type lists, and handler message 1 then 2 fetch the goods list and its detail through
 * NotifyManager callbacks. initParvalueOptions picks a denomination and voucher, and
 * setPaymentPrices shows the resulting prices. The selected* indexes are shared state that index
 * the parallel lists below; dialog listeners and callbacks update them, and onClick checks them
 * before submitOrder reads them. The goods and game type indexes are saved after payment feedback
 * and restored in onCreateView.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.account.QqInputWatcher;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.citydb.VoucherDao;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.core.Config;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.payment.PaymentCallback;
import so.contacts.hub.payment.PaymentCallback2;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.payment.ui.PaymentActionView;
import so.contacts.hub.thirdparty.gamerecharge.notify.NotifyManager;
import so.contacts.hub.thirdparty.gamerecharge.parse.Catalog;
import so.contacts.hub.thirdparty.gamerecharge.parse.CatalogListData;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp;
import so.contacts.hub.thirdparty.gamerecharge.parse.RechargeTemplate;
import so.contacts.hub.ui.BaseFragment;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.yellow.data.Voucher;

/**
 * Serves as the click listener for every bound view and as the account field's text watcher; the
 * login and payment callbacks other than onPaymentFeedback have empty bodies.
 */
public class GameRechargeFragment extends BaseFragment implements View.OnClickListener, TextWatcher,
		LoginCallback, PaymentCallback, PaymentCallback2
{
	private final String logTag = GameRechargeFragment.class.getSimpleName();

	private View rootView;

	LinearLayout regionLayout;
	private QqInputWatcher accountInputHelper;
	private EditText accountInput;
	private ImageView clearButton;
	TextView gameTypeText;
	TextView goodsText;
	TextView priceHintText;
	TextView denominationText;
	private TextView voucherText;
	private TextView submitButtonText;
	TextView loadingText;
	TextView gameTypeHintText;
	private RelativeLayout submitLayout;

	/**
	 * Preference keys under which onPaymentFeedback saves, and onCreateView restores, the selected
	 * goods and game type indexes.
	 */
	private final String gameIndexKey = "key_game_index";
	private final String gameTypeIndexKey = "key_game_type_index";

	private SharedPreferences preferences;

	/**
	 * Message codes for GameRechargeHandler, which switches on the literal values 1, 2, 3 and 5,
	 * so these constants must keep matching those literals.
	 */
	private final int MSG_LOAD_PLAN = 1;
	private final int MSG_LOAD_GOODS_DETAIL = 2;
	private final int MSG_LOADING_DOTS = 3;
	private final int MSG_UNUSED = 4;
	private final int MSG_INIT_COUPON = 5;

	/**
	 * Incremented by the handler on each message 3; its value mod 4 selects how many loading dots
	 * are shown.
	 */
	int dotCount = 0;

	/** 充值所需参数 */
	int selectedGoodsIndex = 0;
	/**
	 * Reset to 0 in onActivityResult when new goods are chosen, because the old region may not
	 * exist for them.
	 */
	int selectedRegionIndex = 0;
	int selectedGameTypeIndex = 0;
	/**
	 * Index-aligned with goodsList: submitOrder reads both with selectedGoodsIndex, and onClick
	 * checks both sizes before paying.
	 */
	ArrayList<String> productNames;
	ArrayList<String> regionNames;
	/**
	 * Starts non-null and is only cleared and refilled, so size checks in onClick need no null
	 * guard in practice; it stays aligned with gameTypeList.
	 */
	ArrayList<String> gameTypeNames = new ArrayList<String>();
	ArrayList<GoodsListResp.Goods> goodsList;
	RechargeTemplate rechargeInfo;
	/**
	 * Each entry is a denomination followed by rechargeInfo's unit; submitOrder strips the unit
	 * before parsing, and initParvalueOptions assumes this list is index-aligned with
	 * parvalueArray.
	 */
	ArrayList<String> parvalueNames;

	private List<Catalog> gameTypeList = new ArrayList<Catalog>();

	/** 代金券相关 */
	private LinearLayout voucherLayout;
	/**
	 * Amount deducted in calcPayPrice; 0 means no voucher applies, which also switches
	 * setPaymentPrices to the single-price display.
	 */
	float voucherMoney;
	int selectedParvalueIndex = 0;
	/**
	 * Row in the voucher dialog: 0 is the leading "unavailable" row, and row i + 1 stands for
	 * vouchers[i].
	 */
	int selectedVoucherIndex = 0;
	/**
	 * Set by updateVouchers before sorting, because VoucherComparator2 reads it to decide which
	 * vouchers meet their minimum.
	 */
	float payAmount;

	/**
	 * Preselected voucher id; 0 means none, and loadDefaultVoucher fills it from Config.voucherId.
	 */
	private long voucherId;
	List<Voucher> vouchers = null;
	Voucher selectedVoucher = null;

	private PaymentViewGroup paymentView;

	private int paymentType = 1;

	// 可用代金券
	private Voucher defaultVoucher = null;

	/** 游戏充值面值选项 */
	private String[] parvalueArray;

	/**
	 * Created during field initialization, so it is bound to the thread that constructs the
	 * fragment.
	 */
	Handler handler = new GameRechargeHandler(this);

	@Override
	public Integer getAdId()
	{
		return CmsResultCodes.CODE_10022;
	}

	/**
	 * Rebuilds gameTypeList and gameTypeNames from a catalog list, skipping entries, so validIndex
	 * counts only kept entries and selectedGameTypeIndex refers to the filtered position. If the
	 * saved index is past the kept count, gameTypeText is left unchanged.
	 */
	final void addGameTypes(List<Catalog> catalogList)
	{
		int validIndex = 0;
		gameTypeList.clear();
		gameTypeNames.clear();

		for (Catalog gameType : catalogList)
		{
			// Null or unnamed catalogs are dropped so that every kept entry has a displayable
			// name.
			if (gameType == null || TextUtils.isEmpty(gameType.getCatalogname()))
			{
				continue;
			}
			// Any catalog whose name contains "QQ" is left out of the choices.
			if (gameType.getCatalogname().contains("QQ"))
			{
				continue;
			}

			// Both lists, cleared above, grow together and stay index-aligned.
			gameTypeList.add(gameType);
			gameTypeNames.add(gameType.getCatalogname());

			if (validIndex == selectedGameTypeIndex)
			{
				gameTypeText.setText(gameType.getCatalogname());
				// The hint is hidden when the selected name contains the tv_game string and shown
				// for every other name.
				if (gameType.getCatalogname().contains(getContext().getString(R.string.tv_game)))
				{
					gameTypeHintText.setVisibility(View.GONE);
				}
				else
				{
					gameTypeHintText.setVisibility(View.VISIBLE);
				}
			}

			validIndex++;
		}

	}

	/**
	 * While an order is pending, the pay button is dimmed to alpha 80 out of 255 and made
	 * unclickable; onPaymentFeedback calls this with false to restore it.
	 */
	private void setSubmitLoading(boolean isLoading)
	{
		if (isLoading)
		{
			submitLayout.getBackground().setAlpha(80);
			submitLayout.setClickable(false);
			submitButtonText.setText(R.string.payment_hub_dialog_waiting);
			loadingText.setVisibility(View.VISIBLE);
		}
		else
		{
			submitLayout.getBackground().setAlpha(255);
			submitLayout.setClickable(true);
			submitButtonText.setText(R.string.payment_hub_pay);
			loadingText.setVisibility(View.GONE);
		}

	}

	/**
	 * The parameter shadows the field of the same name. With a zero amount the text reads
	 * "unavailable"; with a nonzero amount but no selectedVoucher the previous text stays.
	 */
	final void updateVoucherDisplay(boolean isVisible, float voucherMoney)
	{

		if (isVisible)
		{
			if (voucherMoney == 0.0)
			{
				voucherText.setText(R.string.game_recharge_voucher_unvailabe);
			}
			else if (selectedVoucher != null)
			{
				if (TextUtils.isEmpty(selectedVoucher.consume_remark))
				{
					voucherText.setText(selectedVoucher.description);
				}
				else
				{
					voucherText.setText(selectedVoucher.description + selectedVoucher.consume_remark);
				}
			}
			voucherLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			voucherLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Subtracts the voucher and rounds HALF_UP to 2 decimals, e.g. 9.50 - 2.0 gives 7.50. When the
	 * voucher covers the whole amount, e.g. 1.50 - 2.0, the price becomes 0.01, so an order never
	 * has a zero or negative price.
	 */
	private double calcPayPrice(double currentAmount)
	{
		if (currentAmount - voucherMoney > 0)
		{
			return new BigDecimal(currentAmount - voucherMoney).setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
		}
		else
		{
			return 0.01;
		}
	}

	/**
	 * Must run before bindListeners and initPaymentType, which use the views assigned here.
	 */
	private void initViews()
	{
		voucherLayout = (LinearLayout) rootView
				.findViewById(R.id.game_recharge_voucher_layout);
		regionLayout = (LinearLayout) rootView.findViewById(R.id.game_recharge_region_layout);
		accountInput = (EditText) rootView.findViewById(R.id.game_recharge_account_input_text);
		clearButton = (ImageView) rootView.findViewById(R.id.game_recharge_account_input_clear);
		gameTypeText = (TextView) rootView.findViewById(R.id.game_recharge_game_type);
		goodsText = (TextView) rootView.findViewById(R.id.game_recharge_goods_select_text);
		priceHintText = (TextView) rootView.findViewById(R.id.game_recharge_price_hint_text);
		denominationText = (TextView) rootView
				.findViewById(R.id.game_recharge_denomination_text);
		voucherText = (TextView) rootView.findViewById(R.id.game_recharge_voucher_text);
		submitButtonText = (TextView) rootView
				.findViewById(R.id.payment_hub_pay_action_text);
		loadingText = (TextView) rootView
				.findViewById(R.id.payment_hub_pay_action_progress_text);
		submitLayout = (RelativeLayout) rootView.findViewById(R.id.payment_hub_pay_action_layout);
		gameTypeHintText = (TextView) rootView.findViewById(R.id.game_recharge_game_type_hint_text);

		paymentView = (PaymentViewGroup) rootView.findViewById(R.id.payment_gridview);

		accountInputHelper = new QqInputWatcher(getContext(), accountInput, 7);
		accountInputHelper.setInputType(102);
	}

	/**
	 * Hiding is attempted only when the input method manager reports itself active.
	 */
	private void toggleSoftInput(boolean turnOn)
	{
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (turnOn)
		{
			imm.showSoftInput(accountInput, InputMethodManager.SHOW_IMPLICIT);
		}
		else if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(accountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 计算商品总额
	 */
	private double calcOriginalPrice(double scale)
	{
		// sellprice is in hundredths: it is divided by 100 and rounded to 2 decimals, then
		// multiplied by scale without rounding again. For example, 95 with scale 10 gives 0.95 ×
		// 10 = 9.5.
		double costprice = goodsList.get(selectedGoodsIndex).getSellprice();
		BigDecimal bg = new BigDecimal(costprice / 100.0);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * scale;
	}

	private void bindListeners()
	{
		rootView.findViewById(R.id.game_recharge_game_type_layout).setOnClickListener(this);
		rootView.findViewById(R.id.game_recharge_game_select_layout).setOnClickListener(this);
		rootView.findViewById(R.id.game_recharge_region_layout).setOnClickListener(this);
		rootView.findViewById(R.id.game_recharge_denomination_layout).setOnClickListener(this);
		rootView.findViewById(R.id.game_recharge_common_problem).setOnClickListener(this);
		clearButton.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		voucherText.setOnClickListener(this);
		paymentView.setOnPaymentActionSelectedListener(this);
		paymentView.setPaymentCallback(this);
		accountInput.addTextChangedListener(this);
		accountInput.setOnClickListener(this);
	}

	/**
	 * Assumes the host is a GameRechargeActivity; payType 1 keeps type 1, and any other value maps
	 * to 2.
	 */
	private void initPaymentType()
	{
		if (((GameRechargeActivity) getActivity()).payType == 1)
		{
			paymentType = 1;
		}
		else
		{
			paymentType = 2;
		}
		paymentView.setDefaultPayType(paymentType);
	}

	/**
	 * Picks the voucher for a total of denomination. It sorts with VoucherComparator2 and takes
	 * the head, or the voucherId match if that voucher meets its minimum. The pick is dropped if
	 * it still misses its minimum. For example, with payAmount 20 and vouchers (5 off, min 10) and
	 * (8 off, min 30), the mixed pair sorts by minimum, so the 5 voucher is chosen. With payAmount
	 * 5 both miss, and no voucher is applied.
	 */
	final void updateVouchers(double denomination)
	{
		payAmount = (float) denomination;

		if (vouchers == null || vouchers.isEmpty())
		{ // 无券
			DebugLog.logInfo(logTag, "initCouponData coupon is null or 0.");
			// An empty list is normalised to null, so showVoucherDialog then shows no rows.
			vouchers = null;
			voucherMoney = 0.0f;
			selectedVoucher = null;
			selectedVoucherIndex = 0;
			updateVoucherDisplay(false, voucherMoney);
			return;
		}
		// 有券
		Collections.sort(vouchers, new VoucherComparator2(this));

		// 推荐券
		selectedVoucher = vouchers.get(0);
		selectedVoucherIndex = 1;

		if (voucherId != 0)
		{
			// 从券列表中找到该券
			for (int i = 0; i < vouchers.size(); i++)
			{
				// A preselected id wins only if its minimum fits payAmount; otherwise the sorted
				// head is kept.
				if (voucherId == vouchers.get(i).id && vouchers.get(i).min_consume <= payAmount)
				{
					selectedVoucher = vouchers.get(i);
					selectedVoucherIndex = i + 1;
					break;
				}
			}
		}
		else
		{
			selectedVoucherIndex = 1;
		}

		voucherMoney = selectedVoucher.money;
		// Even the head can miss its minimum when no voucher qualifies, so the selection falls
		// back to the "unavailable" row 0.
		if (selectedVoucher.min_consume > payAmount)
		{
			selectedVoucherIndex = 0;
			voucherMoney = 0.0f;
			selectedVoucher = null;
		}

		updateVoucherDisplay(true, voucherMoney);
	}

	private void fillLastAccount()
	{
		// Pre-fills the most recent account stored by saveAccount, cut to 20 characters, with the
		// cursor at the end.
		List<String> list = UserHabitManager.getInstance().getGameAccounts();
		if (list != null && list.size() > 0)
		{
			String accountStr = "" + list.get(0);
			if (!TextUtils.isEmpty(accountStr) && accountStr.length() > 20)
			{
				accountStr = accountStr.substring(0, 20);
			}
			accountInput.setText(accountStr);
			accountInput.setSelection(accountStr.length());
		}
	}

	private void loadGameTypes()
	{
		// Also rerun from onPaymentFeedback after a voucher was used, so the data shown is
		// reloaded.
		Config.execute(new VoucherLoader(this));
	}

	/**
	 * Reads game-scope vouchers from the database and picks the first after a MoneyComparator
	 * sort, or the voucherId match. The minimum is not checked here; updateVouchers applies it
	 * once an amount is known. If voucherId is set but not found, selectedVoucherIndex keeps its
	 * earlier value.
	 */
	final void loadVouchers()
	{
		vouchers = Config.getDatabaseHelper().getVoucherDao()
				.queryVouchersByScope(Voucher.VoucherScope.Game, 0, 0, 1);
		if (vouchers == null || vouchers.size() <= 0)
		{
			vouchers = null;
			voucherMoney = 0.0f;
			selectedVoucher = null;
			selectedVoucherIndex = 0;
			updateVoucherDisplay(false, voucherMoney);
			return;
		}
		Collections.sort(vouchers, new Voucher.MoneyComparator());
		selectedVoucher = vouchers.get(0);
		if (voucherId != 0)
		{
			// 从券列表中找到该券
			for (int i = 0; i < vouchers.size(); i++)
			{
				if (voucherId == vouchers.get(i).id)
				{
					selectedVoucher = vouchers.get(i);
					selectedVoucherIndex = i + 1;
					break;
				}
			}
		}
		else
		{
			selectedVoucherIndex = 1;
		}

		voucherMoney = selectedVoucher.money;
		updateVoucherDisplay(true, voucherMoney);
	}

	/**
	 * When logged out, opens the login screen and re-enables the button. Otherwise it builds the
	 * order and starts payment. The amount is the denomination divided by the goods parvalue,
	 * priced by calcOriginalPrice and calcPayPrice, then turned into hundredths. For example,
	 * denomination 100 with goods parvalue 10 gives a count of 10; sellprice 95 gives 9.5; a 2.0
	 * voucher gives 7.50, so amount is 750.
	 */
	private void submitOrder()
	{
		if (!AccountManager2.getInstance().isLoggedIn())
		{
			startActivity(new Intent(getContext(), LoginByCaptureActivity.class));
			setSubmitLoading(false);
		}

		else
		{
			AnalyticsUtil.onEvent(getActivity(), "cnt_gr_game_gopay");
			if (paymentView.getCurrentSelectPay().payType == 1)
			{
				AnalyticsUtil.onEvent(getActivity(), "cnt_gr_game_alipay");
			}
			else if (paymentView.getCurrentSelectPay().payType == 2)
			{
				AnalyticsUtil.onEvent(getActivity(), "cnt_gr_game_weixinpay");
			}
			// Starts the dot animation, which reposts itself until onPaymentFeedback removes
			// message 3.
			handler.sendEmptyMessageDelayed(MSG_LOADING_DOTS, 500);

			String parNameStr = parvalueNames.get(selectedParvalueIndex);
			// Removes the unit text so the remainder parses as a number.
			parNameStr = parNameStr.replace(rechargeInfo.getUnit(), "");
			double parvalue = AmountCalculator.parseDouble(parNameStr);
			double chargeNumVal = parvalue / goodsList.get(selectedGoodsIndex).getParvalue();
			double currentAmount = calcPayPrice(calcOriginalPrice(chargeNumVal));

			int amount = new BigDecimal(currentAmount * 100).setScale(0, BigDecimal.ROUND_HALF_UP)
					.intValue();

			GetOrderParam getOrderObj = new GetOrderParam();

			getOrderObj.setServiceType(17);

			getOrderObj.setProductType(22);

			// 代金券
			if (selectedVoucher != null && selectedVoucher.money > 0)
			{
				getOrderObj.setVoucherId(selectedVoucher.id);
			}

			// 游戏充值信息
			getOrderObj.putOrderExtra("cp_id", String.valueOf(goodsList.get(selectedGoodsIndex).getCpid()));
			getOrderObj.putOrderExtra("product_name", productNames.get(selectedGoodsIndex));
			// The region is optional: it is added only when regionNames covers the selected index.
			if (regionNames != null && regionNames.size() > selectedRegionIndex)
			{
				getOrderObj.putOrderExtra("game_region", regionNames.get(selectedRegionIndex));
			}
			getOrderObj.putOrderExtra("account", accountInput.getText().toString());
			getOrderObj.putOrderExtra("charge_num",
					String.valueOf(chargeNumVal));
			getOrderObj.putOrderExtra("charge_unit", rechargeInfo.getUnit());
			getOrderObj.putOrderExtra("parvalue", String.valueOf(goodsList.get(selectedGoodsIndex).getParvalue()));
			// charge_type is 2 when the game type name contains the tv_qqgame string and 3 for
			// every other name.
			if (gameTypeNames.get(selectedGameTypeIndex).contains(getActivity().getResources().getString(R.string.tv_qqgame)))
			{
				getOrderObj.putOrderExtra("charge_type", String.valueOf(2));
			}
			else
			{
				getOrderObj.putOrderExtra("charge_type", String.valueOf(3));
			}

			getOrderObj.putOrderExtra("product_id", String.valueOf(goodsList.get(selectedGoodsIndex).getId()));
			getOrderObj.putOrderExtra("sell_price", String.valueOf(goodsList
					.get(selectedGoodsIndex).getSellprice()));
			((GameRechargeActivity) getActivity()).putProvider(getOrderObj, "game_charge");

			// Space-separated summary of game type, product and, if present, region, sent as the
			// pay extra charge_type.
			String payStat = "";
			payStat += gameTypeNames.get(selectedGameTypeIndex) + " ";
			payStat += productNames.get(selectedGoodsIndex) + " ";
			if (regionNames != null && regionNames.size() > selectedRegionIndex)
			{
				payStat += regionNames.get(selectedRegionIndex) + " ";
			}

			getOrderObj.putPayExtra("charge_account", accountInput.getText().toString());
			getOrderObj.putPayExtra("charge_type", payStat);
			getOrderObj.putPayExtra("charge_pervalue", parvalueNames
					.get(selectedParvalueIndex));

			getOrderObj.setAmount(amount);
			paymentView.startPayment(getOrderObj);
			// The account is stored as soon as payment starts, before any payment result arrives.
			saveAccount();
		}
	}

	private void saveAccount()
	{
		String accountStr = accountInput.getText().toString();
		// fillLastAccount later reads the first entry of the accounts kept by UserHabitManager.
		UserHabitManager.getInstance().addGameAccount(accountStr);

	}

	final void loadGoods()
	{

		// The dialog stays up until a fetch step finds nothing to request and dismisses it.
		showLoadingDialog(true);

		// 顺便读取游戏数据
		CatalogListData catalogListData = Config
				.getDatabaseHelper().getGameRechargeDao().queryCatalogs();

		List<Catalog> gameTypes = null;
		if (catalogListData != null)
		{
			gameTypes = catalogListData.getList();
		}

		// With no cached catalogs, they are requested remotely through ParsedListCallback.
		// Otherwise they are used directly, and message 1 continues the chain to fetchGoodsList.
		if (gameTypes == null || gameTypes.size() <= 0)
		{
			NotifyManager.getInstance().requestCatalogs(new ParsedListCallback(this));
		}
		else
		{
			addGameTypes(gameTypes);
			handler.sendEmptyMessage(MSG_LOAD_PLAN);
		}

	}

	final void fetchGoodsList()
	{
		long gameId = 0L;
		// gameId stays 0 when the saved index is out of range or the catalog id is 0; then nothing
		// is requested, and only the loading dialog is closed.
		if (gameTypeList != null && gameTypeList.size() > selectedGameTypeIndex)
		{
			gameId = gameTypeList.get(selectedGameTypeIndex).getId();
		}

		if (gameId != 0)
		{
			NotifyManager.getInstance().requestGoodsList(gameId, new GoodsListCallback(this));
		}
		else
		{
			dismissLoadingDialog();
		}

	}

	final void fetchGoodsDetail()
	{
		long id = 0L;
		// The template request is keyed by the selected goods' tempid; as with the goods list, a 0
		// id skips the request and closes the loading dialog.
		if (goodsList != null && goodsList.size() > selectedGoodsIndex)
		{
			id = goodsList.get(selectedGoodsIndex).getTempid();
		}

		if (id != 0)
		{
			NotifyManager.getInstance().requestTemplate(id, new GoodsDetailCallback(this));
		}
		else
		{
			dismissLoadingDialog();
		}

	}

	/**
	 * The list dialogs follow one pattern: fill rows from a name list, check the current index,
	 * and hand the fragment and dialog to a listener class that updates the selection.
	 */
	private void showGameTypeDialog()
	{
		final CommonDialog dialog = CommonDialogFactory.getListCommonDialog(getActivity());
		dialog.setTitle(R.string.game_recharge_game_dialog_title);
		dialog.setSingleChoiceListViewDatas(gameTypeNames);
		CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
		dialog.getListView().setItemChecked(selectedGameTypeIndex, true);
		// 设置点击回调
		dialog.setListViewItemClickListener(new GameTypeClickListener(GameRechargeFragment.this, dialog));
		dialog.show();
	}

	private void showRegionDialog()
	{
		final CommonDialog dialog = CommonDialogFactory.getListCommonDialog(getActivity());
		dialog.setTitle(R.string.game_recharge_region_dialog_title);
		dialog.setSingleChoiceListViewDatas(regionNames);
		CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
		dialog.getListView().setItemChecked(selectedRegionIndex, true);
		// 设置点击回调
		dialog.setListViewItemClickListener(new RegionClickListener(GameRechargeFragment.this, dialog));
		dialog.show();

	}

	private void showParvalueDialog()
	{
		final CommonDialog dialog = CommonDialogFactory.getListCommonDialog(getActivity());
		dialog.setTitle(R.string.game_recharge_parvalue_dialog_title);
		dialog.setSingleChoiceListViewDatas(parvalueNames);
		CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
		dialog.getListView().setItemChecked(selectedParvalueIndex, true);
		// 设置点击回调
		dialog.setListViewItemClickListener(new AmountClickListener(this, dialog));
		dialog.show();
	}

	private void showVoucherDialog()
	{
		final CommonDialog dialog = CommonDialogFactory.getListCommonDialog(getActivity());
		// Row 0 is the "unavailable" entry and row i + 1 is vouchers[i] in its current sorted
		// order, which matches selectedVoucherIndex.
		ArrayList<String> voucherNames = new ArrayList<String>();

		if (vouchers != null)
		{
			voucherNames.add(getActivity().getResources().getString(R.string.game_recharge_voucher_unvailabe));
			for (Voucher voucher : vouchers)
			{
				if (TextUtils.isEmpty(voucher.consume_remark))
				{
					voucherNames.add(voucher.description);
				}
				else
				{
					voucherNames.add(voucher.description + voucher.consume_remark);
				}

			}
		}

		dialog.setTitle(R.string.payment_hub_coupon_header_text);
		dialog.setSingleChoiceListViewDatas(voucherNames);

		dialog.getListView().setItemChecked(selectedVoucherIndex, true);
		CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
		// 设置点击回调
		dialog.setListViewItemClickListener(new VoucherClickListener2(GameRechargeFragment.this, dialog));
		dialog.show();
	}

	private void loadDefaultVoucher()
	{
		// An id already set is kept; otherwise Config.voucherId is used, and onDestroy resets that
		// value to 0.
		if (voucherId == 0)
		{
			voucherId = Config.voucherId;
		}

		if (voucherId != 0)
		{
			VoucherDao voucherDao = Config.getDatabaseHelper().getVoucherDao();
			defaultVoucher = voucherDao.queryVoucherById(voucherId);
		}

	}

	/**
	 * 初始化货币选项
	 * 1.如果默认代金券用了游戏之外的，重新确定一张默认代金券
	 * 2.根据代金券和选择的商品类件初始化面值选项
	 * 3.设置面值控件显示值和支付控件选项的的支付价
	 * 4.更新代金券信息
	 */
	public void initParvalueOptions()
	{
		// --------------------------------step 1
		VoucherDao voucherDao = Config.getDatabaseHelper().getVoucherDao();
		// The replacement default is a game-scope voucher from the database and may itself be
		// null.
		if (defaultVoucher == null || !defaultVoucher.scope.equals(Voucher.VoucherScope.Game.value()))
		{
			defaultVoucher = voucherDao.queryDefaultVoucher(Voucher.VoucherScope.Game, 0, 0, 1);
		}

		// --------------------------------step 2
		if (rechargeInfo != null && !TextUtils.isEmpty(rechargeInfo.getSelectnum()))
		{
			// The pipe is escaped because split takes a regex, where a bare | means alternation.
			// When there is no selectnum, the previous array is kept.
			parvalueArray = rechargeInfo.getSelectnum().split("\\|");
		}

		GoodsListResp.Goods selectedGoods = null;
		if (goodsList != null && goodsList.size() > selectedGoodsIndex)
		{
			selectedGoods = goodsList.get(selectedGoodsIndex);
		}
		double sellPrice = 0.00;
		if (selectedGoods != null)
		{
			sellPrice = selectedGoods.getSellprice() / 100.0;
		}

		// Nothing changes unless both a default voucher and denomination options exist.
		if (defaultVoucher != null && parvalueArray != null)
		{// 重置充值默认面值选项
			// Takes the first option whose total meets the voucher minimum, falling back to the
			// last option. For example, options 1|5|10 with sellPrice 0.95 and minimum 5 give
			// totals of 0.95, 4.75 and 9.5, so index 2 is chosen.
			selectedParvalueIndex = parvalueArray.length - 1;
			for (int i = 0; i < parvalueArray.length; i++)
			{
				if (defaultVoucher.min_consume <= AmountCalculator.parseDouble(parvalueArray[i])
						* sellPrice)
				{
					selectedParvalueIndex = i;
					break;
				}
			}

			if (parvalueNames != null && parvalueNames.size() > selectedParvalueIndex)
			{
				denominationText.setText(parvalueNames.get(selectedParvalueIndex));
			}

			// updateVouchers must run first, since setPaymentPrices reads the voucherMoney it
			// sets.
			updateVouchers(AmountCalculator.parseDouble(parvalueArray[selectedParvalueIndex])
					* sellPrice);
			setPaymentPrices(AmountCalculator
					.parseDouble(parvalueArray[selectedParvalueIndex]));
		}

	}

	/**
	 * denomination is the count passed to calcOriginalPrice. Each payment channel gets the
	 * voucher-reduced price, plus the original price when a voucher applies; for example, count 10
	 * at sellprice 95 with a 2.0 voucher shows 9.50 and 7.50. Nothing is set while the fragment is
	 * detached.
	 */
	final void setPaymentPrices(double denomination)
	{
		double currentAmount = calcOriginalPrice(denomination);

		currentAmount = calcPayPrice(currentAmount);
		int length = PaymentChannel.CHANNEL_TYPES.length;
		for (int i = 0; i < length; i++)
		{
			if (getActivity() != null)
			{
				if (voucherMoney == 0.0f)
				{
					paymentView.setPayPrice(
							PaymentChannel.CHANNEL_TYPES[i],
							String.format(
									getActivity().getResources().getString(
											R.string.paybill_payment_unit),
									String.format("%.2f", currentAmount)));
				}
				else
				{
					paymentView
							.setPayPriceWithDiscount(PaymentChannel.CHANNEL_TYPES[i],
									String.format(
											getActivity().getResources().getString(
													R.string.paybill_payment_unit),
											String.format("%.2f", calcOriginalPrice(denomination))),
									String.format(
											getActivity().getResources().getString(
													R.string.paybill_payment_unit),
											String.format("%.2f", currentAmount)));
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.game_main, null);

		preferences = getActivity().getSharedPreferences(
				"Shared_prefs_yellow_page", 0);

		// Restores the indexes saved by onPaymentFeedback; addGameTypes and the fetch steps treat
		// them as positions that may be out of range.
		selectedGoodsIndex = preferences.getInt(gameIndexKey, 0);
		selectedGameTypeIndex = preferences.getInt(gameTypeIndexKey, 0);

		initViews();
		bindListeners();
		initPaymentType();

		// Sets voucherId before the loading chain starts, so later voucher selection can honour
		// it.
		loadDefaultVoucher();
		loadGameTypes();
		fillLastAccount();
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 4 matches the startActivityForResult call for GameSelectActivity in
		// onClick.
		if (requestCode == 4)
		{
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				selectedGoodsIndex = data.getIntExtra("goods_select_index", 0);
				// Region and denomination are reset only when the returned index is valid, but the
				// template fetch is posted either way.
				if (productNames != null && productNames.size() > selectedGoodsIndex)
				{
					goodsText.setText(productNames.get(selectedGoodsIndex));
					selectedRegionIndex = 0;
					selectedParvalueIndex = 0;
				}
				handler.sendEmptyMessage(MSG_LOAD_GOODS_DETAIL);
				showLoadingDialog(true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Login results are not handled; submitOrder checks the login state again on each pay tap.
	 */
	@Override
	public void onSuccess()
	{
	}

	@Override
	public void onFail(int result)
	{
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
		case R.id.game_recharge_game_type_layout:
			if (gameTypeNames == null || gameTypeNames.size() <= selectedGameTypeIndex)
			{
				CommonUtils.showToast(getActivity(), R.string.game_recharger_adaptor_game_err, false);
			}
			else
			{
				if (!NetworkUtil.isNetworkAvailable(getActivity()))
				{
					CommonUtils.showToast(getActivity(), R.string.no_network, false);
				}
				else
				{
					showGameTypeDialog();
				}
			}
			break;
		case R.id.game_recharge_game_select_layout:
			AnalyticsUtil.onEvent(getActivity(), "cnt_gr_game_selectgame");

			if (!NetworkUtil.isNetworkAvailable(getActivity()))
			{
				CommonUtils.showToast(getActivity(), R.string.no_network, false);
				break;
			}

			intent = new Intent(getActivity(), GameSelectActivity.class);
			// With no goods loaded, the tap does nothing and shows no message.
			if (goodsList != null && !goodsList.isEmpty())
			{
				intent.putExtra("goods_list", goodsList);
				startActivityForResult(intent, 4);
			}
			break;
		case R.id.game_recharge_region_layout:
			if (regionNames == null || regionNames.size() <= selectedRegionIndex)
			{
				CommonUtils.showToast(getActivity(), R.string.game_recharger_adaptor_game_err, false);
			}
			else
			{
				if (!NetworkUtil.isNetworkAvailable(getActivity()))
				{
					CommonUtils.showToast(getActivity(), R.string.no_network, false);
				}
				else
				{
					showRegionDialog();
				}
			}
			break;
		case R.id.game_recharge_account_input_text:
			accountInputHelper.show();
			break;
		case R.id.game_recharge_denomination_layout:
			if (parvalueNames == null || parvalueNames.size() <= selectedParvalueIndex)
			{
				CommonUtils.showToast(getActivity(), R.string.game_recharger_adaptor_game_err, false);
			}
			else
			{
				if (!NetworkUtil.isNetworkAvailable(getActivity()))
				{
					CommonUtils.showToast(getActivity(), R.string.no_network, false);
				}
				else
				{
					showParvalueDialog();
				}
			}
			break;
		case R.id.game_recharge_account_input_clear:
			accountInput.setText("");
			break;
		case R.id.game_recharge_voucher_text:
			AnalyticsUtil.onEvent(getActivity(), "cnt_gr_game_voucher");
			showVoucherDialog();
			break;
		case R.id.game_recharge_common_problem:
			intent = new Intent(getActivity(), GameRechargeQuestionActivity.class);
			intent.putExtra("tab", 1);

			startActivity(intent);
			break;

		case R.id.payment_hub_pay_action_layout:
			// The checks run in order: game type, goods with product names, denomination, account,
			// then network. The first failure shows its toast and stops.
			toggleSoftInput(false);
			if (gameTypeNames == null || gameTypeNames.size() <= selectedGameTypeIndex)
			{
				CommonUtils.showToast(getActivity(), R.string.game_charge_adaptor_game_type_err, false);
			}
			else if (goodsList == null || goodsList.size() <= selectedGoodsIndex || productNames == null
					|| productNames.size() <= selectedGoodsIndex)
			{
				CommonUtils.showToast(getActivity(), R.string.game_charge_adaptor_goods_err, false);
			}
			else if (parvalueNames == null || parvalueNames.size() <= selectedParvalueIndex)
			{
				CommonUtils.showToast(getActivity(), R.string.game_recharge_parvalue_err, false);
			}
			else if (TextUtils.isEmpty(accountInput.getText()))
			{
				CommonUtils.showToast(getActivity(), R.string.game_recharge_account_err_empty, false);
			}
			else
			{
				if (!NetworkUtil.isNetworkAvailable(getActivity()))
				{
					CommonUtils.showToast(getActivity(), R.string.no_network, false);
					// The return leaves onClick, so the button stays enabled and no order is
					// built.
					return;
				}

				setSubmitLoading(true);
				submitOrder();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// The clear button is shown only while the account field has text.
		if (TextUtils.isEmpty(s))
		{
			clearButton.setVisibility(View.GONE);
		}
		else
		{
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cleared so that loadDefaultVoucher in a later instance does not reuse this preselected
		// voucher.
		Config.voucherId = 0;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onActionSelected(PaymentChannel action, PaymentActionView actionView)
	{

	}

	/**
	 * Runs for every outcome; the amount, error and success arguments are not read.
	 */
	@Override
	public void onPaymentFeedback(int billAmount, Throwable orderError, int paySuccess,
			Map<String, String> paymentInfo)
	{
		setSubmitLoading(false);
		// Without this removal, message 3 would keep reposting itself every 500 ms.
		handler.removeMessages(MSG_LOADING_DOTS);

		if (preferences != null)
		{
			// Each edit is committed separately and synchronously.
			preferences.edit().putInt(gameIndexKey, selectedGoodsIndex).commit();
			preferences.edit().putInt(gameTypeIndexKey, selectedGameTypeIndex).commit();
		}

		if (selectedVoucher != null)
		{
			loadGameTypes();
		}
	}

	@Override
	public void onCancel()
	{

	}
}
