/*
 * Shows a searchable list of currencies and returns the one the user taps to the calling activity.
 * onCreate binds the views and sets up the toolbar. It then builds one CurrencyItem per flag
 * resource by pairing index i of flagResIds with index i of four string-array resources. Typing in
 * the toolbar SearchView filters the full list and hands the result to CurrencyAdapter, which
 * updates its own copy with per-item notifications. A tapped row sends back its currency code,
 * plus the is_from_flag value read at startup as the from_flag result.
 */
package com.belrevia.unitconverter.currency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlarex.apptools.circleimageview.CircleImageView;
import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;

import java.util.ArrayList;
import java.util.List;

public class CurrencySelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

	List<CurrencyItem> currencies;
	/**
	 * Parallel arrays loaded from resources; entry i of each describes the same currency as
	 * flagResIds[i].
	 */
	String names[], codes[], abbreviations[], englishNames[];
	Toolbar toolBar;
	RecyclerView recyclerView;
    private CurrencyAdapter adapter;
    /**
     * Read from the launching intent's is_from_flag extra, defaulting to true, and sent back as
     * from_flag in the result.
     */
    boolean isFromFlag = true;
	/**
	 * The order here defines the currency list: entry i pairs with entry i of each string array in
	 * loadCurrencies, so reordering this array without the arrays mismatches flags and names. Some
	 * drawables appear at more than one index.
	 */
	public static final int[] flagResIds = {
			R.drawable.ic_flag_afn,
			R.drawable.ic_flag_all,
			R.drawable.ic_flag_dzd,
			R.drawable.ic_flag_aoa,
			R.drawable.ic_flag_xcd,
			R.drawable.ic_flag_ars,
			R.drawable.ic_flag_amd,
			R.drawable.ic_flag_awg,
			R.drawable.ic_flag_aud,
			R.drawable.ic_flag_eur,
			R.drawable.ic_flag_azn,
			R.drawable.ic_flag_bsd,
			R.drawable.ic_flag_bhd,
			R.drawable.ic_flag_bdt,
			R.drawable.ic_flag_bbd,
			R.drawable.ic_flag_byr,
			R.drawable.ic_flag_bzd,
			R.drawable.ic_flag_xof,
			R.drawable.ic_flag_bmd,
			R.drawable.ic_flag_btn,
			R.drawable.ic_flag_bob,
			R.drawable.ic_flag_bam,
			R.drawable.ic_flag_bwp,
			R.drawable.ic_flag_brl,
			R.drawable.ic_flag_bnd,
			R.drawable.ic_flag_bgn,
			R.drawable.ic_flag_bif,
			R.drawable.ic_flag_khr,
			R.drawable.ic_flag_xaf,
			R.drawable.ic_flag_cad,
			R.drawable.ic_flag_cve,
			R.drawable.ic_flag_kyd,
			R.drawable.ic_flag_clf,
			R.drawable.ic_flag_clf,
			R.drawable.ic_flag_cnh,
			R.drawable.ic_flag_cnh,
			R.drawable.ic_flag_cop,
			R.drawable.ic_flag_kmf,
			R.drawable.ic_flag_cdf,
			R.drawable.ic_flag_crc,
			R.drawable.ic_flag_hrk,
			R.drawable.ic_flag_cup,
			R.drawable.ic_flag_czk,
			R.drawable.ic_flag_dkk,
			R.drawable.ic_flag_djf,
			R.drawable.ic_flag_dop,
			R.drawable.ic_flag_egp,
			R.drawable.ic_flag_svc,
			R.drawable.ic_flag_ern,
			R.drawable.ic_flag_etb,
			R.drawable.ic_flag_fkp,
			R.drawable.ic_flag_fjd,
			R.drawable.ic_flag_xpf,
			R.drawable.ic_flag_gmd,
			R.drawable.ic_flag_gel,
			R.drawable.ic_flag_ghs,
			R.drawable.ic_flag_gip,
			R.drawable.ic_flag_gtq,
			R.drawable.ic_flag_gnf,
			R.drawable.ic_flag_gyd,
			R.drawable.ic_flag_htg,
			R.drawable.ic_flag_hnl,
			R.drawable.ic_flag_hkd,
			R.drawable.ic_flag_huf,
			R.drawable.ic_flag_isk,
			R.drawable.ic_flag_inr,
			R.drawable.ic_flag_idr,
			R.drawable.ic_flag_irr,
			R.drawable.ic_flag_iqd,
			R.drawable.ic_flag_iep,
			R.drawable.ic_flag_ils,
			R.drawable.ic_flag_jmd,
			R.drawable.ic_flag_jpy,
			R.drawable.ic_flag_jod,
			R.drawable.ic_flag_kzt,
			R.drawable.ic_flag_kes,
			R.drawable.ic_flag_kpw,
			R.drawable.ic_flag_krw,
			R.drawable.ic_flag_kwd,
			R.drawable.ic_flag_kgs,
			R.drawable.ic_flag_lak,
			R.drawable.ic_flag_lvl,
			R.drawable.ic_flag_lbp,
			R.drawable.ic_flag_lsl,
			R.drawable.ic_flag_lrd,
			R.drawable.ic_flag_lyd,
			R.drawable.ic_flag_ltl,
			R.drawable.ic_flag_mop,
			R.drawable.ic_flag_mkd,
			R.drawable.ic_flag_mga,
			R.drawable.ic_flag_mwk,
			R.drawable.ic_flag_myr,
			R.drawable.ic_flag_mvr,
			R.drawable.ic_flag_mro,
			R.drawable.ic_flag_mur,
			R.drawable.ic_flag_mxn,
			R.drawable.ic_flag_mxn,
			R.drawable.ic_flag_mdl,
			R.drawable.ic_flag_mnt,
			R.drawable.ic_flag_mad,
			R.drawable.ic_flag_mzn,
			R.drawable.ic_flag_mmk,
			R.drawable.ic_flag_nad,
			R.drawable.ic_flag_npr,
			R.drawable.ic_flag_ang,
			R.drawable.ic_flag_nzd,
			R.drawable.ic_flag_nio,
			R.drawable.ic_flag_ngn,
			R.drawable.ic_flag_nok,
			R.drawable.ic_flag_omr,
			R.drawable.ic_flag_pkr,
			R.drawable.ic_flag_pab,
			R.drawable.ic_flag_pgk,
			R.drawable.ic_flag_pyg,
			R.drawable.ic_flag_pen,
			R.drawable.ic_flag_php,
			R.drawable.ic_flag_pln,
			R.drawable.ic_flag_qar,
			R.drawable.ic_flag_ron,
			R.drawable.ic_flag_rub,
			R.drawable.ic_flag_rwf,
			R.drawable.ic_flag_std,
			R.drawable.ic_flag_sar,
			R.drawable.ic_flag_rsd,
			R.drawable.ic_flag_scr,
			R.drawable.ic_flag_sll,
			R.drawable.ic_flag_sgd,
			R.drawable.ic_flag_sbd,
			R.drawable.ic_flag_sos,
			R.drawable.ic_flag_zar,
			R.drawable.ic_flag_lkr,
			R.drawable.ic_flag_shp,
			R.drawable.ic_flag_sdg,
			R.drawable.ic_flag_srd,
			R.drawable.ic_flag_szl,
			R.drawable.ic_flag_sek,
			R.drawable.ic_flag_chf,
			R.drawable.ic_flag_syp,
			R.drawable.ic_flag_twd,
			R.drawable.ic_flag_tjs,
			R.drawable.ic_flag_tzs,
			R.drawable.ic_flag_thb,
			R.drawable.ic_flag_top,
			R.drawable.ic_flag_ttd,
			R.drawable.ic_flag_tnd,
			R.drawable.ic_flag_try,
			R.drawable.ic_flag_tmt,
			R.drawable.ic_flag_ugx,
			R.drawable.ic_flag_uah,
			R.drawable.ic_flag_aed,
			R.drawable.ic_flag_gbp,
			R.drawable.ic_flag_usd,
			R.drawable.ic_flag_uyu,
			R.drawable.ic_flag_uzs,
			R.drawable.ic_flag_vuv,
			R.drawable.ic_flag_vef,
			R.drawable.ic_flag_vnd,
			R.drawable.ic_flag_wst,
			R.drawable.ic_flag_yer,
			R.drawable.ic_flag_zmw,
			R.drawable.ic_flag_zwl
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout uses it.
		setTheme(R.style.common_list_theme);
		setContentView(R.layout.form_currency_select);

		// Views are bound first because setupToolbar and loadCurrencies both use toolBar and
		// recyclerView.
		bindViews();
		setupToolbar();
		loadCurrencies();
	}

	private void loadCurrencies() {
		// The intent must carry extras, since bundle is used without a null check; a missing color
		// key reads as 0.
		Bundle bundle = getIntent().getExtras();
		isFromFlag = getIntent().getBooleanExtra("is_from_flag", true);
		toolBar.setBackgroundColor(bundle.getInt("tool_bar_color"));
		// setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(bundle.getInt("status_color"));
		}

		names = getResources().getStringArray(R.array.currency_array);
		englishNames = getResources().getStringArray(R.array.currency_array_english);
		codes = getResources().getStringArray(R.array.currency_codes_array);
		abbreviations = getResources().getStringArray(R.array.currency_array_abbr);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		currencies = new ArrayList<>();
		// The loop length comes from flagResIds, so every string array needs at least that many
		// entries or an ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < flagResIds.length; i++) {
			currencies.add(
					new CurrencyItem(flagResIds[i], names[i], englishNames[i], codes[i], abbreviations[i])
			);
		}

		// The adapter copies this list, so filtering changes only the adapter's copy and
		// currencies stays the full source for every search.
		adapter = new CurrencyAdapter(this, currencies);
		recyclerView.setAdapter(adapter);
	}

	private void bindViews() {
		toolBar = (Toolbar) findViewById(R.id.tool_bar);
		recyclerView = (RecyclerView)findViewById(R.id.rec_currency);
	}

	private void setupToolbar() {
		setSupportActionBar(toolBar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
		toolBar.setTitleTextColor(Color.WHITE);
		toolBar.setTitle(getResources().getString(R.string.search_hint));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideKeyboard();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		// The search item's action view is the support SearchView; this activity becomes its query
		// listener below.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Keeps the search field expanded instead of collapsed to an icon, and requests focus
			// so typing can start at once.
			searchView.setIconifiedByDefault(false);
			searchView.requestFocus();
		}

		searchView.setOnQueryTextListener(this);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				break;

			// The toolbar back arrow hides the keyboard and closes the activity without setting a
			// result; the call then still reaches the superclass handler.
			case android.R.id.home:
				hideKeyboard();
				finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returning false leaves text changes unhandled here. Filtering runs only in onQueryTextChange.
	 */
	public boolean onQueryTextSubmit(String newText) {
		return false;
	}

	public boolean onQueryTextChange(String query)
	{
		// Filtering always starts from the full currencies list, so deleting characters brings
		// back items that an earlier query removed.
		List<CurrencyItem> filteredModelList = filterCurrencies(currencies, query);
		adapter.updateItems(filteredModelList);
		// Returns to the top so the first match is visible after the list shrinks or grows.
		recyclerView.scrollToPosition(0);
		return true;
	}

	private List<CurrencyItem> filterCurrencies(List<CurrencyItem> models, String query){
		// Matching is a case-insensitive substring test, lowercased with the default locale,
		// against the English name, the code and the localized name. An empty query matches every
		// item, because contains returns true for an empty string. Example: query "US" becomes
		// "us" and keeps an item whose code is USD, through "usd".
		final String lowerCaseQuery = query.toLowerCase();

		final List<CurrencyItem> filteredModelList = new ArrayList<>();
		for(CurrencyItem model : models){
			final String text = model.getEnglishName().toLowerCase();
			final String code = model.getCode().toLowerCase();
			final String name = model.getName().toLowerCase();
			if(text.contains(lowerCaseQuery) || code.contains(lowerCaseQuery) || name.contains(lowerCaseQuery)){
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}

	/**
	 * Keeps its own copy of the visible rows and turns each new filtered list into remove, insert
	 * and move notifications rather than a full reload. contains and indexOf rely on
	 * CurrencyItem's equals, which is not overridden, so matching is by instance; this works
	 * because filtered lists reuse the instances in currencies.
	 */
	class CurrencyAdapter extends RecyclerView.Adapter{

		private final LayoutInflater inflater;
		private final List<CurrencyItem> items;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindRow((CurrencyViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createRow(parent, viewType);
		}

		public CurrencyAdapter(Context context, List<CurrencyItem> items) {
			this.inflater = LayoutInflater.from(context);
			this.items = new ArrayList<>(items);
		}

		public CurrencyViewHolder createRow(ViewGroup parent, int viewType){
			View view = inflater.inflate(R.layout.row_currency_select, parent, false);
			return new CurrencyViewHolder(view);
		}

		public void bindRow(CurrencyViewHolder holder, int position){
			CurrencyItem model = items.get(position);
			holder.bind(model);
		}


		@Override
		public int getItemCount() {
			return items.size();
		}

		// Applies the filtered list with per-item remove/insert/move notifications
		public void updateItems(List<CurrencyItem> models){
			// The order matters. After removal, when addMissing reaches index i, every model
			// before i is already present, so insertItem(i) stays within range; reorder then fixes
			// any row left out of place. Example: rows [A, B, C] and models [B, D]: C and then A
			// are removed, giving [B]; D is inserted at 1, giving [B, D]; reorder moves nothing.
			removeMissing(models);
			addMissing(models);
			reorder(models);
		}

		private void removeMissing(List<CurrencyItem> currencies){
			// Walks backwards so removing index i does not shift the indices still to be visited.
			for(int i = items.size() - 1; i >= 0; i--){
				final CurrencyItem model = items.get(i);
				if(!currencies.contains(model)){
					removeAt(i);
				}
			}
		}

		private void addMissing(List<CurrencyItem> currencies){
			final int itemCount = currencies.size();
			for(int i = 0; i < itemCount; i++){
				final CurrencyItem model = currencies.get(i);
				if(!items.contains(model)){
					insertItem(i, model);
				}
			}
		}

		private void reorder(List<CurrencyItem> models){
			// Moves each model to its target index, walking from the end; rows already in place
			// are skipped.
			for(int toPosition = models.size() - 1; toPosition >= 0; toPosition--){
				final CurrencyItem model = models.get(toPosition);
				final int fromPosition = items.indexOf(model);
				if(fromPosition >= 0 && fromPosition != toPosition){
					moveItem(fromPosition, toPosition);
				}
			}
		}

		public CurrencyItem removeAt(int position){
			final CurrencyItem model = items.remove(position);
			// Each notification follows the list change, so the RecyclerView sees counts that
			// match getItemCount.
			notifyItemRemoved(position);
			return model;
		}


		public void insertItem(int position, CurrencyItem model){
			items.add(position, model);
			notifyItemInserted(position);
		}

		public void moveItem(int fromPosition, int toPosition){
			final CurrencyItem model = items.remove(fromPosition);
			items.add(toPosition, model);
			notifyItemMoved(fromPosition, toPosition);
		}
	}

	/**
	 * Looks up the row's views once per inflated row, so bind only sets data.
	 */
	class CurrencyViewHolder extends RecyclerView.ViewHolder{

		final RippleView rippleView;
		final CircleImageView flagImage;
		final TextViewRegular englishNameText;
		final TextViewMedium codeText, symbolText;
		final TextViewLight nameText;



		public CurrencyViewHolder(View itemView) {
			super(itemView);

			rippleView = (RippleView)itemView.findViewById(R.id.rv_currency_row_parent);
			flagImage = (CircleImageView)itemView.findViewById(R.id.civ_currency_flag);
			englishNameText = (TextViewRegular)itemView.findViewById(R.id.tv_currency_name_english);
			nameText = (TextViewLight)itemView.findViewById(R.id.tv_currency_name);
			codeText = (TextViewMedium)itemView.findViewById(R.id.tv_currency_code);
			symbolText = (TextViewMedium)itemView.findViewById(R.id.tv_currency_symbol);

		}

		public void bind(final CurrencyItem item) {
			flagImage.setImageResource(item.getFlagResId());
			nameText.setText(item.getName());
			codeText.setText(item.getCode());
			englishNameText.setText(item.getEnglishName());
			symbolText.setText(item.getSymbol());

			// A new listener is set on every bind because recycled rows show different currencies;
			// each listener captures its own item.
			rippleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The result is sent only when this 300 ms timer finishes; onTick fires at 150
					// ms intervals and does nothing.
					new CountDownTimer(300, 150) {
						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							// Both branches hide the keyboard, return RESULT_OK with the tapped
							// code and finish; they differ only in the from_flag value, which
							// equals isFromFlag.
							if (isFromFlag) {
								hideKeyboard();
								Intent data = new Intent();
								data.putExtra("from_flag", true);
								data.putExtra("currency_code_value", item.getCode());
								setResult(RESULT_OK, data);
								finish();
							} else {
								hideKeyboard();
								Intent data = new Intent();
								data.putExtra("from_flag", false);
								data.putExtra("currency_code_value", item.getCode());
								setResult(RESULT_OK, data);
								finish();
							}
						}
					}.start();
				}
			});
		}
	}

	protected void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) CurrencySelectActivity.this
				.getSystemService(INPUT_METHOD_SERVICE);
		View v = this.getCurrentFocus();
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (v == null)
			return;

		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
